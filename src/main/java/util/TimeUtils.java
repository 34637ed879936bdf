package util;

import java.util.Locale;

/** Times of the audio editors, from milliseconds. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(int ms) {
        return DurationUtils.formatDuration(Math.max(0, ms) / 1000);
    }

    /** "mm:ss.t": to the tenth of a second, as the editors step it. */
    public static String formatEditTime(int ms) {
        ms = Math.max(0, ms);
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    /** "HH:mm:ss.SSS". */
    public static String formatWithMillis(int ms) {
        int[] p = toTimeParts(ms);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", p[0], p[1], p[2], p[3]);
    }

    /** A length in milliseconds as formatTime text. */
    public static String formatDuration(int ms) {
        return formatTime(ms);
    }

    /** Hours, minutes, seconds and milliseconds of a time in milliseconds. */
    public static int[] toTimeParts(int ms) {
        ms = Math.max(0, ms);
        return new int[]{ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000};
    }

    /** Like formatTime, for a time held as a long (null counts as 0). */
    public static String formatMillis(Long ms) {
        return formatTime(ms == null ? 0 : (int) (long) ms);
    }

    /** Seconds as formatTime text. */
    public static String formatSeconds(int seconds) {
        return formatTime(seconds * 1000);
    }

    /** "mm:ss.SSS": to the millisecond, for typed or stepped edit times. */
    public static String formatTimeDetail(int ms) {
        ms = Math.max(0, ms);
        return String.format(Locale.US, "%02d:%02d.%03d", ms / 60000, ms / 1000 % 60, ms % 1000);
    }

    /** A time in milliseconds by the pattern, e.g. "MM-dd HH:mm". */
    public static String formatDate(long millis, String pattern) {
        return DurationUtils.formatTime(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** The server's "yyyy-MM-dd HH:mm:ss" as milliseconds; a bad string throws (callers catch it). */
    public static Long parseDateTime(String text) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
