package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

import filemanager.FileOpener;
import util.FileShareHelper;

/** Toasts, and hands an exported file on (util.FileShareHelper: chooser, WeChat or QQ; filemanager.FileOpener: a viewer). */
public final class ToastUtils2 {
    /** shareTo targets: WeChat and QQ. */
    public static final int TARGET_PRIMARY = 1;
    public static final int TARGET_SECONDARY = 2;
    public static final int SHARE_TARGET_A = TARGET_PRIMARY;
    public static final int SHARE_TARGET_B = TARGET_SECONDARY;
    /** showSavedPath styles: a short toast, or a long one for saves that ran in the background. */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_BACKGROUND = 1;

    private ToastUtils2() {
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSavedPath(Context context, String path) {
        showSavedPath(context, path, STYLE_NORMAL);
    }

    public static void showSavedPath(Context context, String path, int style) {
        Toast.makeText(context, "已保存至：" + path, style == STYLE_BACKGROUND ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showSavedFile(Context context, String path) {
        showSavedPath(context, path);
    }

    /** The system share sheet for the file. */
    public static void share(Activity activity, String path) {
        FileShareHelper.share(activity, path);
    }

    public static void shareFile(Activity activity, String path) {
        FileShareHelper.share(activity, path);
    }

    public static void openWithApp(Activity activity, String path) {
        FileShareHelper.share(activity, path);
    }

    public static void openFile(Context context, String path) {
        FileOpener.openFile(context, new File(path));
    }

    /** Sends the file straight to WeChat (TARGET_PRIMARY) or QQ (TARGET_SECONDARY); a toast when that app is missing. */
    public static void shareTo(Activity activity, String path, int target) {
        String app = target == TARGET_PRIMARY ? FileShareHelper.WECHAT : FileShareHelper.QQ;
        if (activity.getPackageManager().getLaunchIntentForPackage(app) == null) {
            show(activity, target == TARGET_PRIMARY ? "请先安装微信" : "请先安装QQ");
            return;
        }
        FileShareHelper.shareTo(activity, path, app);
    }
}
