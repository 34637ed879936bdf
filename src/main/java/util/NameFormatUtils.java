package util;

/** File names shown to the user. */
public final class NameFormatUtils {
    private NameFormatUtils() {
    }

    /** The name of a path without folder and extension. */
    public static String getFileName(String path) {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The name with its white space trimmed. */
    public static String formatFileName(String name) {
        return name == null ? "" : name.trim();
    }

    /** The extension in capitals ("MP4"), "" when there is none. */
    public static String getFileSuffix(String path) {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1).toUpperCase(java.util.Locale.ROOT) : "";
    }
}
