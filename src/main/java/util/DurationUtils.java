package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Durations (seconds) and times as display text. */
public final class DurationUtils {
    private DurationUtils() {
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(int seconds) {
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatPlayTime(int seconds) {
        return formatDuration(seconds);
    }

    /** "1时2分3秒" style text; empty for 0. */
    public static String formatDurationText(int seconds) {
        if (seconds <= 0) return "";
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("时");
        if (m > 0) sb.append(m).append("分");
        if (s > 0) sb.append(s).append("秒");
        return sb.toString();
    }

    public static String toDurationText(int seconds) {
        return formatDurationText(seconds);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Player time: milliseconds as formatDuration text. */
    public static String formatTime(int millis) {
        return formatDuration(millis / 1000);
    }

    /** Name of a time mark: its milliseconds as formatDuration text. */
    public static String formatMarkTime(int millis) {
        return formatDuration(millis / 1000);
    }

    /** "yyyy-MM-dd" of a time in milliseconds (VIP expiry dates). */
    public static String formatDate(long millis) {
        return formatTime(millis, "yyyy-MM-dd");
    }

    /** A balance in seconds as "1时2分3秒" text (remaining transcription time). */
    public static String formatDuration(long seconds) {
        return formatDurationText((int) Math.min(Integer.MAX_VALUE, seconds));
    }
}
