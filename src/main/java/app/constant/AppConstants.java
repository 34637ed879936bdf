package app.constant;

/** App-wide constants. */
public final class AppConstants {
    /** Folder under the app's external files dir that holds recordings and logs. */
    public static final String defaultFolderName = "ZenRecorder";
    /** Tag of requests (share, export) made from the app's own lists. */
    public static final String SOURCE = "app";
    /** Folder of exported documents (set once the app has started). */
    public static final String EXPORT_PATH = util.PathUtils.getExportDir();
    /** Folder of exported translations (the export folder). */
    public static final String TRANSLATE_TYPE = EXPORT_PATH;
    public static final String EXPORT_DIR = EXPORT_PATH;
    /** Folder of exported transcripts (txt, doc, pdf): the export folder. */
    public static final String EXPORT_TEXT_DIR = EXPORT_PATH;
    /** Folder of audio saved to the phone from the detail screens. */
    public static final String EXPORT_AUDIO_DIR = util.PathUtils.getAudioExportDir();

    private AppConstants() {
    }
}
