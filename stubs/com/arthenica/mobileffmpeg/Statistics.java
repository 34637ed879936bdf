// Stand-in for mobile-ffmpeg (see FFmpeg): progress of the running command.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Milliseconds of media processed so far. */
    public int getTime() {
        return time;
    }
}
