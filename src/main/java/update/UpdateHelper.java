package update;

import android.app.Activity;

import java.io.File;

import app.constant.AppConstants;

/** Where a downloaded update package is kept: the app folder's Update/ under external files. */
public final class UpdateHelper {
    private UpdateHelper() {
    }

    public static String create(Activity activity) {
        File dir = new File(activity.getExternalFilesDir(null), AppConstants.defaultFolderName + File.separator + "Update");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
