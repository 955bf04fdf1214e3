/*
 * Static wrappers that store a Size or a SizeF in a Bundle under the given key, each passing the
 * value straight to the matching Bundle put method.
 */
package app.compat;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

/**
 * Puts {@link Size} and {@link SizeF} values into a {@link android.os.Bundle}.
 */
public final class BundleSizeHelper {

    public static final void putSize(Bundle bundle, String key, Size size) {
        bundle.putSize(key, size);
    }

    public static final void putSizeF(Bundle bundle, String key, SizeF sizeF) {
        bundle.putSizeF(key, sizeF);
    }
}
