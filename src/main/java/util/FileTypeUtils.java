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
}
