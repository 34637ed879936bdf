/*
 * Two helpers: the version name read through the app context, with null or a failed lookup turned
 * into an empty string, and a dp-to-pixel scale.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.AppContext;

/** Version name of this build and dp conversion. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static String getVersionName() {
        Context context = AppContext.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static float dp2px(Context context, float dp) {
        // Scales by the display density factor. For example, 16 dp at density 2.75 gives 44 px,
        // and the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
