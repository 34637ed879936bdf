/*
 * Works out two figures of an audio file. A WAV header is parsed first, and the media metadata is
 * used only when the file is not recognized as WAV. Every failure ends in 0 rather than an
 * exception.
 */
package util;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Duration (seconds) and sample rate (Hz) of an audio file: read from a WAV header, else from the media metadata. */
public final class AudioUtils {
    private AudioUtils() {
    }

    public static int getDuration(String path) {
        int[] wav = readWavHeader(path);
        if (wav != null) {
            // The 44 is the size of the standard WAV header, and the data bytes are divided by the
            // bytes per second. For example, 44 + 1764000 bytes at 176400 bytes/s gives 10. A zero
            // byte rate gives 0 instead of a division by zero.
            return wav[1] == 0 ? 0 : (int) (new File(path).length() - 44) / wav[1];
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata holds milliseconds, and the integer division drops the fraction, so
            // 2999 ms gives 2.
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The retriever is released in every case, and an error while releasing is ignored so
            // it cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static int getSampleRate(String path) {
        int[] wav = readWavHeader(path);
        if (wav != null) return wav[0];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE);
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

    /** {sample rate, bytes per second} of a RIFF/WAVE file, null for anything else. */
    private static int[] readWavHeader(String path) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] h = new byte[32];
            // Only bytes 0, 1, 8 and 9 are checked ('R', 'I', 'W', 'A'). A file shorter than 32
            // bytes returns null and falls back to the metadata.
            if (f.read(h) < 32 || h[0] != 'R' || h[1] != 'I' || h[8] != 'W' || h[9] != 'A') return null;
            // Offsets 24 and 28 hold the sample rate and the byte rate in the canonical header.
            return new int[]{le(h, 24), le(h, 28)};
        } catch (IOException e) {
            return null;
        }
    }

    private static int le(byte[] b, int at) {
        // Reads a 32-bit little-endian value. For example, bytes 0x44 0xAC 0x00 0x00 give 0xAC44 =
        // 44100.
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }
}
