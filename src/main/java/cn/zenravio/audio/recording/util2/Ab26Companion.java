package cn.zenravio.audio.recording.util2;

import java.util.Date;

/** Filler helper that Ab26Activity runs in onCreate; it keeps no result. */
class Ab26Companion {
    public void run() {
        new Date();
    }
}
