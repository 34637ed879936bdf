package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/** Toasts, and hands an exported file to other apps (system share sheet, WeChat, QQ, a viewer). */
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
    public static void share(Context context, String path) {
        Intent send = sendIntent(context, path);
        start(context, Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareFile(Context context, String path) {
        share(context, path);
    }

    public static void openWithApp(Context context, String path) {
        share(context, path);
    }

    /** Opens the file in an app that views its type. */
    public static void openFile(Context context, String path) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri(context, path), mime(path));
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, view);
    }

    /** Sends the file straight to WeChat (TARGET_PRIMARY) or QQ (TARGET_SECONDARY). */
    public static void shareTo(Context context, String path, int target) {
        Intent send = sendIntent(context, path);
        send.setPackage(target == TARGET_PRIMARY ? "com.tencent.mm" : "com.tencent.mobileqq");
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (send.resolveActivity(context.getPackageManager()) == null) {
            show(context, target == TARGET_PRIMARY ? "请先安装微信" : "请先安装QQ");
            return;
        }
        start(context, send);
    }

    private static Intent sendIntent(Context context, String path) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mime(path));
        send.putExtra(Intent.EXTRA_STREAM, uri(context, path));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return send;
    }

    private static Uri uri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    private static String mime(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "*/*" : type;
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            show(context, "没有可打开此文件的应用");
        }
    }
}
