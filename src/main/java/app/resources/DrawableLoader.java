/*
 * Loads a drawable by resource ID through AppCompat's internal ResourceManagerInternal singleton.
 * The class-level lint suppression allows this class, which the library marks as restricted, to be
 * called from app code.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

/**
 * Utility class for loading {@link Drawable}s.
 *
 */
@SuppressLint("RestrictedAPI")
public final class DrawableLoader {
    /**
     * Loads a {@link Drawable} for the given {@code resId} using the given {@code context}.
     *
     * @param context context where the {@link Drawable} will be used.
     * @param resId   resource ID for the drawable.
     * @return loaded drawable.
     */
    public static Drawable loadDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
