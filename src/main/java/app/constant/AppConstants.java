package app.constant;

/** App-wide constants. */
public final class AppConstants {
    /** Folder under the app's external files dir that holds recordings and logs. */
    public static final String defaultFolderName = "ZenRecorder";
    /** Folder of exported documents (set once the app has started). */
    public static final String EXPORT_PATH = util.PathUtils.getExportDir();

    private AppConstants() {
    }
}
