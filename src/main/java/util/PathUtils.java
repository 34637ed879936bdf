package util;

import java.io.File;

import app.AppContext;

/** Folders the app writes to; each path ends with "/" and exists. */
public final class PathUtils {
    private PathUtils() {
    }

    private static String dir(String name) {
        File base = AppContext.getContext().getExternalFilesDir(null);
        if (base == null) {
            base = AppContext.getContext().getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Where new recordings land. */
    public static String getRecordDir() {
        return dir("record");
    }

    /** Where exported documents (txt, doc, pdf, srt) land. */
    public static String getExportDir() {
        return dir("export");
    }

    /** Where audio saved to the phone from the detail screens lands. */
    public static String getAudioExportDir() {
        return dir("export_audio");
    }

    /** Where audio made from other files (extracted, sped up, edited) lands: with the recordings. */
    public static String getDirectory() {
        return getRecordDir();
    }

    /** Subtitles (.srt) are exported with the other documents. */
    public static String getSrtDir() {
        return getExportDir();
    }

    public static String getSaveDir() {
        return getRecordDir();
    }

    /** Intermediate files of the editors (format conversions). */
    public static String getOutputDir() {
        return dir("edit");
    }

    /** Pictures saved from the app (QR-code share images). */
    public static String getImageDir() {
        return dir("image");
    }

    /** Scratch files (converted or cut audio before upload). */
    public static String getCacheDir() {
        return dir("cache");
    }
}
