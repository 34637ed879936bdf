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

    /** The floating subtitles' permission (the live translation screen). */
    public static DialogConfig defaultConfig() {
        return create();
    }

    /** Why the microphone is needed (scene recording). */
    public static DialogConfig getConfig() {
        return new DialogConfig("开启麦克风权限", "录音需要使用麦克风，请允许录音权限");
    }

    /** Whether the microphone may be used. */
    public static boolean isGranted() {
        return androidx.core.content.ContextCompat.checkSelfPermission(app.AppContext.getContext(),
                android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Storage access for saving a picture to the phone. */
    public static DialogConfig storagePermissionConfig() {
        return new DialogConfig("开启存储权限", "保存图片需要存储权限，请允许");
    }

    /** All-files access (Android 11+), which exporting to the phone's storage needs. */
    public static DialogConfig allFilesAccessConfig() {
        return new DialogConfig("开启所有文件访问权限", "导出到手机需要“所有文件访问”权限，请在设置中开启");
    }

    /** Whether writing to shared storage is granted. */
    public static boolean hasStoragePermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(app.AppContext.getContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllFilesAccess() {
        return android.os.Build.VERSION.SDK_INT < 30 || android.os.Environment.isExternalStorageManager();
    }
}
