package util;

import android.net.Uri;
import android.text.TextUtils;

/** File-name helpers: name, extension and format of a path or URL. */
public final class CurrencyFormat {
    private CurrencyFormat() {
    }

    /** Last path segment, "" for null. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) return "";
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    /** Extension without the dot, as written ("" when there is none). */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1);
    }

    public static String getFileSuffix(String path) {
        return getExtension(path);
    }

    public static String getFileFormat(String path) {
        return getExtension(path).toLowerCase();
    }

    /** Format shown in lists, e.g. "mp3". */
    public static String getFormat(String path) {
        return getFileFormat(path);
    }

    /** Format of a URL, its query left out. */
    public static String getFormatName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String p = Uri.parse(url).getPath();
        return getFileFormat(p == null ? url : p);
    }

    public static String getNameWithoutExtension(String path) {
        String name = getFileName(path);
        int i = name.lastIndexOf('.');
        return i <= 0 ? name : name.substring(0, i);
    }

    /** The name made safe for a path: separators and reserved characters become '_'. */
    public static String encodeName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** The currency sign shown before prices. */
    public static String getSymbol() {
        return "¥";
    }

    public static String getCurrencySymbol() {
        return getSymbol();
    }
}
