// Stand-in for mobile-ffmpeg (see FFmpeg): receives the progress of the running command.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
