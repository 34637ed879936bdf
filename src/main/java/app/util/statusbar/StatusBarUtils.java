/*
 * Adjusts an Android window's system bars: it makes the status or navigation bar transparent with
 * content laid out beneath it, sets bar colours, and switches status-bar icons between dark and
 * light. Most Activity overloads check for API 21 and pass the activity's window to a Window
 * overload marked @RequiresApi. Icon colour can go through setLightStatusBarIcons2, which tries
 * two reflection routes in turn and also sets the standard light-status-bar flag on API 23 and
 * above. Many of the later short methods combine these steps under other names.
 */
package app.util.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * a easy-to-use utilities class to manage status bar.
 */
public class StatusBarUtils {
    public static void setTransparentNavigationBar(Activity activity) {
        // Below API 21 the call does nothing, because Window.setNavigationBarColor does not exist
        // there.
        if (Build.VERSION.SDK_INT >= 21) {
            setTransparentNavigationBar(activity.getWindow());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentNavigationBar(Window window) {
        View decorView = window.getDecorView();
        // Reads the current flags and ORs the new bits into them, so flags set elsewhere, such as
        // the light-status-bar bit, are kept.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // LAYOUT_HIDE_NAVIGATION lets content be laid out behind the navigation bar, and
        // LAYOUT_STABLE keeps the insets the same whether the bars are shown or hidden.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            setTransparentStatusBar(activity.getWindow());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentStatusBar(Window window) {
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Same pattern as the navigation bar above, but for the status bar; the transparent colour
        // then lets the content beneath show through.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 使用6.0及以后自带的方法更改状态栏图标及文字颜色。
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return 不能用返回false，能用返回true
     */
    public static boolean setLightStatusBarIcons(Window window, boolean dark) {
        // Below API 23 the window is left untouched and false is returned, because
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is not available there.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = window.getDecorView();
            if (dark) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // ANDing with the complement clears only that bit and leaves every other
                // visibility flag as it was.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置小米状态栏图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkStatusBarIcons(Window window, boolean dark) {
        // The flag constant and setExtraFlags(int, int) are both found by reflection; where the
        // class, field or method is absent, the lookup throws and the method returns false.
        Class clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so getInt ignores the object it is given.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                // Both calls pass the flag as the second argument; the first argument is the flag
                // itself to set dark icons, or 0 to clear them.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
            return true;
        } catch (Exception e) {
            // Any failure ends here as false, including an exception thrown inside setExtraFlags,
            // which arrives wrapped by invoke.
            return false;
        }
    }

    public static boolean setMeizuDarkStatusBarIcons(Window window, boolean flag) {
        try {
            // Reads the window's attributes, edits an int field on them through reflection, and
            // then hands them back with setAttributes so the window applies the change.
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The constant is static, so null is passed as the target; meizuFlags is an instance
            // field read from lp.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (flag) {
                // Example: with value 0b0100 and bit 0b0001, setting gives 0b0101 and clearing
                // gives 0b0100 again, and the other bits are untouched.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            setNavigationBarColor(activity.getWindow(), color);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setNavigationBarColor(Window window, int color) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window draw the bar backgrounds itself;
        // without it the colour set next is not shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            setStatusBarColor(activity.getWindow(), color);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static boolean setLightStatusBarIcons(Activity activity, boolean dark) {
        // Unlike most Activity overloads here, there is no version check; the routes below handle
        // each API level themselves.
        return setLightStatusBarIcons2(activity.getWindow(), dark);
    }

    /**
     * Tries the MIUI way, then the Meizu way, and always applies the standard flag as well.
     */
    public static boolean setLightStatusBarIcons2(Window window, boolean dark) {
        // The standard flag is also applied after a reflection route succeeds, and true is
        // returned once any route worked. On API 22 with neither route available the result is
        // false; on API 23 it is true.
        if (setMiuiDarkStatusBarIcons(window, dark)) {
            setLightStatusBarIcons(window, dark);
            return true;
        }
        // The second route is tried only when the first has failed.
        if (setMeizuDarkStatusBarIcons(window, dark)) {
            setLightStatusBarIcons(window, dark);
            return true;
        }
        return setLightStatusBarIcons(window, dark);
    }


    /** Content under a transparent status bar. */
    public static void setTransparent(Context context) {
        // A context that is not an Activity, such as an application context, is silently ignored.
        if (context instanceof Activity) {
            setTransparentStatusBar((Activity) context);
        }
    }

    /** Dark status-bar icons (for a light page) or light ones. */
    public static void setLightMode(Activity activity, boolean light) {
        // activity.getWindow() selects the Window overload, so only the standard API 23 flag is
        // set and the reflection routes are not tried; the boolean result is discarded.
        setLightStatusBarIcons(activity.getWindow(), light);
    }

    public static void setLightMode(Activity activity) {
        setLightMode(activity, true);
    }

    /** A page with a light background: transparent bar, dark icons. */
    public static void setStatusBar(Activity activity) {
        // Order is harmless: both steps OR into the current visibility flags, so the icon bit does
        // not erase the layout bits.
        setTransparentStatusBar(activity);
        setLightMode(activity, true);
    }

    public static void applyStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyStatusBarStyle(Context context) {
        if (context instanceof Activity) {
            setStatusBar((Activity) context);
        }
    }

    public static void setStatusBarStyle(Activity activity) {
        setStatusBar(activity);
    }

    /** Content drawn under a transparent status bar. */
    public static void setTranslucent(Activity activity, Window window) {
        // There is no API-level check here, so the caller must be on API 21 or higher.
        setTransparentStatusBar(window);
    }

    /** A page under a transparent status bar. */
    public static void init(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setup(Activity activity) {
        setStatusBar(activity);
    }

    /** Status bar in the colour resource colorRes (darkColorRes is the same choice for a dark theme). */
    public static void setStatusBarColor(Activity activity, Window window, int colorRes, int darkColorRes) {
        // The resource id is resolved to a colour integer first; an unknown id throws
        // Resources.NotFoundException, and as above there is no version check.
        setStatusBarColor(window, activity.getResources().getColor(colorRes));
    }

    /** Dark status bar icons, for a light background. */
    public static void setLightStatusBar(Activity activity) {
        // This goes through setLightStatusBarIcons2, so unlike setLightMode the reflection routes
        // are tried.
        setLightStatusBarIcons(activity, true);
    }

    public static void setStatusBar(Activity activity, Window window) {
        setStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setup(activity);
    }

    /** Content under a transparent status bar, with dark icons. */
    public static void setImmersive(Activity activity) {
        // Same steps as setStatusBar, except that the icons go through the full chain in
        // setLightStatusBarIcons2 rather than only the standard flag.
        setTransparentStatusBar(activity);
        setLightStatusBarIcons(activity, true);
    }
}
