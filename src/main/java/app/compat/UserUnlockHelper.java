/*
 * Reports whether the current user is unlocked. Below API 24 it answers true without asking;
 * otherwise the nested checker asks UserManager.
 */
package app.compat;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/**
 * Helper methods for reporting the user's unlock state.
 */
public final class UserUnlockHelper {

    /**
     * Returns {@code true} if the device's user is currently unlocked; below API 24 it always returns
     * {@code true}.
     */
    public static boolean isUserUnlocked2(Context context) {
        // UserManager.isUserUnlocked exists only from API 24, so older devices count as unlocked
        // and the checker class is never reached there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return UserUnlockChecker.queryUserUnlocked(context);
    }

    public static final class UserUnlockChecker {
        public static boolean queryUserUnlocked(Context context) {
            UserManager userManager = context.getSystemService(UserManager.class);
            return userManager.isUserUnlocked();
        }
    }
}
