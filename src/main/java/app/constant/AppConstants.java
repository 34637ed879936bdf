package app.constant;

/** App-wide constants. */
public final class AppConstants {
    /** Folder under the app's external files dir that holds recordings and logs. */
    public static final String defaultFolderName = "ZenRecorder";

    private AppConstants() {
    }
}
