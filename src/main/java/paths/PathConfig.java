package paths;

import app.AppContext;

/** Where a take's raw PCM is kept while a WAV recording runs (also named path). */
public final class PathConfig {
    public static final String tempRecordPath = AppContext.getContext().getCacheDir() + "/record_temp.pcm";
    public static final String path = tempRecordPath;
    /** The local error log (util.WordCountUtils writes it, the help page uploads it). */
    public static final String LOG_FILE = AppContext.getContext().getFilesDir() + "/logs/error_log.txt";
    /** Audio saved to the phone, and the folder as the export dialog names it to the user. */
    public static final String EXPORT_AUDIO_DIR = util.PathUtils.getAudioExportDir();
    public static final String EXPORT_DISPLAY_DIR = EXPORT_AUDIO_DIR;
    /** Pictures saved from the app (QR-code share images). */
    public static final String IMAGE_DIR = util.PathUtils.getImageDir();
    /** Intermediate files of the editors. */
    public static final String outputDir = util.PathUtils.getOutputDir();
    /** Where the detail screens' "make a video" would put its video (the app has no video maker). */
    public static final String videoDir = outputDir;
    /** Where the detail screens' "make a video" looks for its output (the editors' folder). */
    public static final String VIDEO_PATH = outputDir;

    private PathConfig() {
    }
}
