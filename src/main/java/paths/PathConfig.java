package paths;

import app.AppContext;

/** Where a take's raw PCM is kept while a WAV recording runs (also named path). */
public final class PathConfig {
    public static final String tempRecordPath = AppContext.getContext().getCacheDir() + "/record_temp.pcm";
    public static final String path = tempRecordPath;
    /** The local error log (util.WordCountUtils writes it, the help page uploads it). */
    public static final String LOG_FILE = AppContext.getContext().getFilesDir() + "/logs/error_log.txt";

    private PathConfig() {
    }
}
