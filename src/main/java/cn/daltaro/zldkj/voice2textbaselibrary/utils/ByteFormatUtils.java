/*
 * Turns a byte count into text using 1024-sized steps and two decimals.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.utils;

import java.util.Locale;

/** File sizes as text. */
public final class ByteFormatUtils {
    private ByteFormatUtils() {
    }

    /** "512B", "1.50KB", "2.00MB", "1.00GB". */
    public static String formatSize(long bytes) {
        // Negative counts show as 0B; Locale.US keeps the decimal point a dot, so 1536 gives
        // "1.50KB".
        if (bytes < 1024) return Math.max(0, bytes) + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024);
        return String.format(Locale.US, "%.2fGB", bytes / 1024.0 / 1024 / 1024);
    }

    public static String formatByteSize(long bytes) {
        return formatSize(bytes);
    }
}
