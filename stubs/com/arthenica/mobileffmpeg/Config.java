// Stand-in for mobile-ffmpeg's settings (see FFmpeg): the cancel return code and the statistics callback.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_CANCEL = 255;
    static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
