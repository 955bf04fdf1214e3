/*
 * Checks the app.compat and app.resources helpers under Robolectric against the application
 * context, judging each by its visible effect rather than by how it works inside. The drawable
 * test needs an appcompat vector to inflate with a real size. The bundle test reads values back
 * through the plain Bundle getters, so the helpers must store them under the given keys with the
 * platform's own types. The unlock test flips the shadowed UserManager flag, so the helper must
 * ask the system service on each call.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Size;
import android.util.SizeF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.compat.BundleBinderHelper;
import app.compat.BundleSizeHelper;
import app.compat.UserUnlockHelper;
import app.resources.DrawableLoader;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsAppcompatVectorDrawable() {
        Drawable drawable = DrawableLoader.loadDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // A width above zero shows the vector was actually inflated; a null result would fail here
        // with an exception.
        assertTrue(drawable.getIntrinsicWidth() > 0);
    }

    @Test
    public void putsBinderSizeAndSizeFIntoBundle() {
        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        BundleBinderHelper.putBinder(bundle, "binder", binder);
        BundleSizeHelper.putSize(bundle, "size", new Size(3, 4));
        BundleSizeHelper.putSizeF(bundle, "sizeF", new SizeF(1.5f, 2.5f));
        // assertSame needs the very Binder instance back, not an equal copy.
        assertSame(binder, bundle.getBinder("binder"));
        // Size and SizeF compare by value, so fresh objects with the same numbers must match what
        // was stored.
        assertEquals(new Size(3, 4), bundle.getSize("size"));
        assertEquals(new SizeF(1.5f, 2.5f), bundle.getSizeF("sizeF"));
    }

    @Test
    public void reportsWhetherUserIsUnlocked() {
        // Setting false and then true rules out a helper that returns a fixed answer.
        shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(false);
        assertFalse(UserUnlockHelper.isUserUnlocked2(context));
        shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(true);
        assertTrue(UserUnlockHelper.isUserUnlocked2(context));
    }
}
