package util;

import java.util.Locale;

/** The file type a database row carries (1 = audio file, 0 = anything else). */
public final class FileTypeUtils {
    private FileTypeUtils() {
    }

    public static int getFileType(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.US);
        for (String ext : new String[]{".mp3", ".wav", ".m4a", ".aac", ".amr", ".flac", ".ogg", ".pcm"}) {
            if (name.endsWith(ext)) {
                return 1;
            }
        }
        return 0;
    }

    /** Whether an extension (without the dot, any case) names a video container. */
    public static boolean isVideoFormat(String ext) {
        String e = ext == null ? "" : ext.toLowerCase(Locale.US);
        for (String video : new String[]{"mp4", "mov", "avi", "mkv", "flv", "3gp", "wmv", "m4v", "webm"}) {
            if (video.equals(e)) {
                return true;
            }
        }
        return false;
    }
}
