package dialog;

/** Texts of a permission explanation (EnableDialog): title and why the permission is needed. */
public class DialogConfig {
    public final String title;
    public final String message;

    public DialogConfig(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /** Storage access for picking a file to upload. */
    public static DialogConfig getDefault() {
        return new DialogConfig("开启存储权限", "上传图片需要读取存储的权限，请允许");
    }

    /** Whether files may be read for an upload: the storage permission is granted (or not needed from Android 10). */
    public static boolean isNeedPermission() {
        return android.os.Build.VERSION.SDK_INT >= 29 || androidx.core.content.ContextCompat.checkSelfPermission(
                app.AppContext.getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** The draw-over-other-apps permission that floating subtitles need. */
    public static DialogConfig create() {
        return new DialogConfig("开启悬浮窗权限", "悬浮字幕需要“显示在其他应用上层”的权限，请在设置中开启");
    }
}
