package permission;

import android.content.Context;
import android.provider.Settings;

/** The draw-over-other-apps permission that floating subtitles need. */
public final class FloatPermissionUtils {
    private FloatPermissionUtils() {
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
