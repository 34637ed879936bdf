package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/** Names for new files. */
public final class ActivityRouter {
    private static final AtomicLong LAST = new AtomicLong();

    private ActivityRouter() {
    }

    /** A stem unique within this run: the time to the millisecond, moved on if already given. */
    public static String createFileName() {
        long now = LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(now));
    }

    public static String newId() {
        return createFileName();
    }

    /** The stem of a new recording's file name. */
    public static String getFileKey() {
        return createFileName();
    }


    /** The page for reporting AI content: the server switch report_url. */
    public static String getReportUrl() {
        return (String) prefs.PreferenceUtils.get("report_url", "");
    }

    /** The customer service page: the server switch service_url. */
    public static String getServiceUrl() {
        return (String) prefs.PreferenceUtils.get("service_url", "");
    }

    /** How small icons load (language flags): a grey circle until the image arrives or when it fails. */
    public static com.bumptech.glide.request.RequestOptions imageOptions() {
        return new com.bumptech.glide.request.RequestOptions()
                .placeholder(cn.zenravio.audio.recording.R.drawable.c_ic_gray)
                .error(cn.zenravio.audio.recording.R.drawable.c_ic_gray);
    }

    /** A new recording's file stem. */
    public static String currentPage() {
        return createFileName();
    }
}
