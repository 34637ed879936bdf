package constants;

import android.os.Environment;

/** Folders the app writes to on shared storage. */
public final class PathConstants {
    /** Exported recordings: the app's folder, which the export message names (AppConstants.defaultFolderName). */
    public static final String EXPORT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
            + app.constant.AppConstants.defaultFolderName + "/";

    /** Cloud files downloaded back to the phone. */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Recordings/download/";

    private PathConstants() {
    }
}
