/*
 * Static wrapper that stores an IBinder in a Bundle under the given key by passing it straight to
 * Bundle.putBinder.
 */
package app.compat;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Puts an {@link IBinder} into a {@link android.os.Bundle}.
 */
public final class BundleBinderHelper {

    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
