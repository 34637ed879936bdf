package utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** FFmpeg command lines (arguments after "ffmpeg") for the audio jobs. */
public final class AudioCommands {
    private AudioCommands() {
    }

    private static String[] of(String... args) {
        return args;
    }

    private static String sec(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    /** The first seconds of src. */
    public static String[] cutAudio(String src, String dst, int seconds) {
        return of("-y", "-i", src, "-vn", "-t", String.valueOf(seconds), dst);
    }

    /** Mono 16-bit WAV at the given rate. */
    public static String[] convertToWav(String src, String dst, int sampleRate) {
        return of("-y", "-i", src, "-vn", "-ac", "1", "-ar", String.valueOf(sampleRate), "-acodec", "pcm_s16le", dst);
    }

    /** Re-encodes src (audio or video) to the audio format of dst's extension. */
    public static String[] convert(String src, String dst) {
        return of("-y", "-i", src, "-vn", dst);
    }

    public static String[] changeSpeed(String src, String dst, float speed) {
        return of("-y", "-i", src, "-vn", "-filter:a", "atempo=" + speed, dst);
    }

    /**
     * Keeps the given ranges of src (milliseconds, start and end pairs, joined in order), then sets
     * volume (1 = unchanged), speed (0.5-2) and fades in and out (seconds, 0 = none).
     */
    public static String[] edit(String src, String dst, long[] ranges, float volume, float speed, int fadeInS, int fadeOutS) {
        StringBuilder graph = new StringBuilder();
        long keptMs = 0;
        int parts = ranges.length / 2;
        for (int i = 0; i < parts; i++) {
            graph.append(String.format(Locale.US, "[0:a]atrim=start=%s:end=%s,asetpts=PTS-STARTPTS[p%d];",
                    sec(ranges[2 * i]), sec(ranges[2 * i + 1]), i));
            keptMs += ranges[2 * i + 1] - ranges[2 * i];
        }
        for (int i = 0; i < parts; i++) graph.append("[p").append(i).append(']');
        graph.append(String.format(Locale.US, "concat=n=%d:v=0:a=1,volume=%s,atempo=%s", parts, volume, speed));
        if (fadeInS > 0) graph.append(",afade=t=in:st=0:d=").append(fadeInS);
        if (fadeOutS > 0) {
            graph.append(",afade=t=out:st=").append(sec(Math.max(0, (long) (keptMs / speed) - fadeOutS * 1000L)))
                    .append(":d=").append(fadeOutS);
        }
        graph.append("[out]");
        List<String> args = new ArrayList<>(List.of("-y", "-i", src, "-filter_complex", graph.toString(), "-map", "[out]", dst));
        return args.toArray(new String[0]);
    }
}
