package util;

import android.app.Activity;

import player.AudioFocusUtils;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** The player screen needs a current audio in the player's queue. */
    public static boolean canOpenPlayer(Activity activity) {
        return activity != null && !activity.isFinishing() && AudioFocusUtils.getCurrentAudio() != null;
    }
}
