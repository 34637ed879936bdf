/*
 * Decodes an audio file with an FFmpeg command into a temporary raw PCM file in the app cache,
 * reads that file whole into a little-endian short buffer, and then reduces the samples to one
 * gain per 80-sample frame for drawing. create makes an empty instance and runs decode. The
 * getters only read the fields decode filled. An instance from create therefore holds either the
 * full decode or, when the listener cancels at the start, the empty defaults: no samples, no
 * frames and a null file type.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;

import app.AppContext;
import ffmpeg.FFmpegCmd;

/**
 * An audio file decoded for the editors: FFmpeg turns it into 16-bit mono PCM at SAMPLE_RATE, kept
 * for playback, and each frame of SAMPLES_PER_FRAME samples gets a gain (0-255) for the waveform.
 */
public class SoundFile {
    public static final int SAMPLE_RATE = 8000;
    public static final int SAMPLES_PER_FRAME = 80; // 10 ms

    /** Told the decoding progress (0-1); returning false cancels it. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    protected String fileType;
    protected ShortBuffer samples = ShortBuffer.allocate(0);
    protected int[] frameGains = new int[0];

    protected SoundFile() {
    }

    /** Null when ffmpeg cannot read the file; a cancelled decode gives what it has. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        SoundFile file = new SoundFile();
        return file.decode(path, listener) ? file : null;
    }

    protected boolean decode(String path, ProgressListener listener) throws IOException {
        // A listener that declines at 0 stops decoding before any work is done, yet decode still
        // reports success. create then returns an instance with zero samples and zero frames.
        if (listener != null && !listener.reportProgress(0)) return true;
        File pcm = File.createTempFile("decode", ".pcm", AppContext.getContext().getCacheDir());
        try {
            int rc = FFmpegCmd.exec(new String[]{"-y", "-i", path, "-vn", "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE),
                    "-f", "s16le", "-acodec", "pcm_s16le", pcm.getPath()});
            // A nonzero exit code counts as unreadable input. The finally block still removes the
            // temporary file.
            if (rc != 0) return false;
            byte[] bytes = Files.readAllBytes(pcm.toPath());
            // The short buffer views the byte array directly. asShortBuffer drops an odd trailing
            // byte, so the sample count is the byte count halved and rounded down.
            samples = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        } finally {
            pcm.delete();
        }
        String name = new File(path).getName();
        // The extension is the text after the last dot, lowercased: "Talk.MP3" gives "mp3", and a
        // name without a dot gives an empty string.
        fileType = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        int total = samples.limit();
        // Ceiling division gives a partial last frame its own entry: 8001 samples give 101 frames,
        // and the last frame holds one sample.
        frameGains = new int[(total + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME];
        for (int f = 0; f < frameGains.length; f++) {
            int peak = 0;
            for (int i = f * SAMPLES_PER_FRAME; i < Math.min(total, (f + 1) * SAMPLES_PER_FRAME); i++) {
                peak = Math.max(peak, Math.abs(samples.get(i)));
            }
            // Shifting the peak down 7 bits maps the 16-bit range to about 0-256, and the result
            // is clamped to 255. A peak of 1000 gives 7, and 32767 gives 255. A sample of -32768
            // has a magnitude of 32768, which shifts to 256 and is clamped to 255.
            frameGains[f] = Math.min(255, peak >> 7);
        }
        if (listener != null) listener.reportProgress(1);
        return true;
    }

    public String getFiletype() {
        return fileType;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    public int getNumSamples() {
        return samples.limit();
    }

    /** The decoded PCM (read-only view). */
    public ShortBuffer getSamples() {
        return samples.asReadOnlyBuffer();
    }

    public int getDurationMs() {
        // Long arithmetic keeps samples*1000 from overflowing int on long recordings. The result
        // is truncated: 12345 samples give 1543 ms.
        return (int) (samples.limit() * 1000L / SAMPLE_RATE);
    }
}
