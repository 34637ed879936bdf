package ffmpeg;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.MediaInformation;

/** Runs FFmpeg commands (utils.AudioCommands builds them); 0 means success. */
public final class FFmpegCmd {
    private FFmpegCmd() {
    }

    public static int exec(String[] command) {
        return FFmpeg.execute(command);
    }

    public static void cancel() {
        FFmpeg.cancel();
    }

    /** Milliseconds, 0 when the file cannot be read. */
    public static long getDuration(String path) {
        MediaInformation info = FFmpeg.getMediaInformation(path);
        return info == null || info.getDuration() == null ? 0 : info.getDuration();
    }
}
