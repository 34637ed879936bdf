package util;

import android.media.MediaMetadataRetriever;

import java.io.File;

/** Figures of a media file for its cloud registration. */
public final class FileInfoUtils {
    private FileInfoUtils() {
    }

    /** The format as written in lists ("mp3"). */
    public static String getFileFormat(String path) {
        return CurrencyFormat.getFileFormat(path);
    }

    /** Bytes. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /** Bits per second from the file's metadata, 0 when unknown. */
    public static int getBitRate(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return rate == null ? 0 : Integer.parseInt(rate);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
