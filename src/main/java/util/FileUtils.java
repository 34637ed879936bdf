package util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static String getFileName(String path) {
        return CurrencyFormat.getFileName(path);
    }

    public static String getExtension(String path) {
        return CurrencyFormat.getExtension(path);
    }

    public static String getFileFormat(String path) {
        return CurrencyFormat.getFileFormat(path);
    }

    public static boolean exists(String path) {
        return fileExists(path);
    }

    /** Deletes the file; true when it is gone. */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Size in bytes, or -1 when there is no such file. */
    public static long getFileLength(String path) {
        return fileExists(path) ? new File(path).length() : -1;
    }

    /** The app's own storage folder (external files dir, else internal), ending with "/". */
    public static String getStoragePath() {
        java.io.File base = app.AppContext.getContext().getExternalFilesDir(null);
        return (base != null ? base : app.AppContext.getContext().getFilesDir()).getAbsolutePath() + "/";
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }

    /** The extension without the dot, "" when none. */
    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static String getFileNameNoExtension(String path) {
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The file's size as people read it ("1.5MB"), "0B" when there is no such file (a URL). */
    public static String getFileSize(String path) {
        return com.blankj.utilcode.util.ConvertUtils.byte2FitMemorySize(Math.max(getFileLength(path), 0));
    }

    /** A stored path as a file path: absolute paths as they are, others under the app's storage folder. */
    public static String getRealPath(String path) {
        return TextUtils.isEmpty(path) || path.startsWith("/") ? path : getStoragePath() + path;
    }

    /** An existing, non-empty file. */
    public static boolean isValidFile(String path) {
        return path != null && new java.io.File(path).length() > 0;
    }
}
