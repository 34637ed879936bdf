/*
 * Static helpers that answer from the running app: its version name from the package manager, the
 * package name of a given context (three methods return the same value), and the user's VIP flag
 * taken from UserManager.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.zenravio.audio.recording.app.App;

/** The app's package name and version. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getVersionName() {
        try {
            // The context is the App instance, so the version is always this app's own, whatever
            // screen asks.
            Context context = App.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isVip() {
        return user.UserManager.isVip();
    }
}
