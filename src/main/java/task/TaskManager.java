package task;

import ffmpeg.FFmpegCmd;

/** The audio jobs running in the background (FFmpeg commands). */
public final class TaskManager {
    private TaskManager() {
    }

    /** Stops the running job. */
    public static void cancel() {
        FFmpegCmd.cancel();
    }

    public static void cancelAll() {
        cancel();
    }
}
