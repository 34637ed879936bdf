package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** "yyyy-MM-dd HH:mm" of a time in milliseconds; empty for null. */
    public static String formatDate(Long millis) {
        if (millis == null) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** "yyyyMMdd_HHmmss" of a time in milliseconds, for new recordings' names. */
    public static String formatFileName(long millis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(millis));
    }
}
