package util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Local error log: each entry (time, tag, message) is appended to files/logs/error_log.txt, which
 * the help page uploads when the user reports a problem.
 */
public final class WordCountUtils {
    /** Tag of log entries that name no other kind. */
    public static final String DEFAULT_TYPE = "default";

    private WordCountUtils() {
    }

    public static File logFile(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        return new File(dir, "error_log.txt");
    }

    public static synchronized void log(Context context, String msg, String tag) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter w = new FileWriter(logFile(context), true)) {
            w.write(time + " [" + tag + "] " + msg + "\n");
        } catch (IOException ignored) {
            // a log that can't be written is dropped
        }
    }

    public static void writeLog(Context context, String msg, String tag) {
        log(context, msg, tag);
    }

    public static void report(Context context, String msg, String tag) {
        log(context, msg, tag);
    }

    public static void saveLog(Context context, String msg, String tag) {
        log(context, msg, tag);
    }

    public static void logError(Context context, String msg, String tag) {
        log(context, msg, tag);
    }

    /** The whole text of a file, "" when it can't be read. */
    public static String readFileText(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Empties a file (after its text was uploaded). */
    public static void clearFile(String path) {
        try (FileWriter w = new FileWriter(path, false)) {
            w.write("");
        } catch (IOException ignored) {
            // nothing to clear
        }
    }

    /** A count with thousands separators: 120000 -> "120,000". */
    public static String format(int count) {
        return String.format(java.util.Locale.US, "%,d", count);
    }

    public static String formatNumber(int count) {
        return format(count);
    }

    /** A language name short enough for a language-pair row: more than 6 characters are cut to 5 and "…". */
    public static String formatLangName(String name) {
        if (name == null) return "";
        return name.length() > 6 ? name.substring(0, 5) + "…" : name;
    }

    /** Whether at least mb MiB are free where recordings are written. */
    public static boolean hasEnoughSpace(int mb) {
        return StorageUtils.getAvailableSize() >= (long) mb * 1024 * 1024;
    }

    /** Logs an error code with no other detail. */
    public static void report(int code) {
        log(app.AppContext.getContext(), "error code " + code, "ErrorReporter");
    }

    /** Logs an error about one recording, with its id and path. */
    public static void report(Context context, String msg, String tag,
                              cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean audioFile) {
        log(context, audioFile == null ? msg : msg + "\n文件：" + audioFile.getAudioId() + " " + audioFile.getFileLocalPath(), tag);
    }

    public static boolean hasFreeSpace(int mb) {
        return hasEnoughSpace(mb);
    }
}
