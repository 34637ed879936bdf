package util;

import android.os.Build;

/** What the device can do. */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** Recording the phone's own sound (AudioPlaybackCapture) needs Android 10. */
    public static boolean isSourceSoundSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
