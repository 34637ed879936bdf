package util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import filemanager.FileOpener;

/** Hands a local file to another app: through the system chooser, or straight to WeChat or QQ. */
public final class FileShareHelper {
    public static final String WECHAT = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";

    private FileShareHelper() {
    }

    private static Intent sendIntent(Activity activity, File file) {
        return new Intent(Intent.ACTION_SEND)
                .setType("*/*")
                .putExtra(Intent.EXTRA_STREAM, FileOpener.uriFor(activity, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void shareFile(Activity activity, File file) {
        activity.startActivity(Intent.createChooser(sendIntent(activity, file), file.getName()));
    }

    public static void share(Activity activity, String path) {
        shareFile(activity, new File(path));
    }

    /** To one app by its package (WECHAT or QQ). */
    public static void shareTo(Activity activity, String path, String targetPackage) {
        activity.startActivity(sendIntent(activity, new File(path)).setPackage(targetPackage));
    }

    /** Folder that holds the copies handed to other apps (with a trailing separator). */
    public static String getShareDir() {
        File dir = new File(PathUtils.getCacheDir(), "share");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
