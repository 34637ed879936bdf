package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import ffmpeg.FFmpegCmd;

/** Test media made with the machine's ffmpeg, and waiting for work the app does off the main thread. */
public final class Media {
    private Media() {
    }

    /** A sine tone of the given length; the extension picks the format. */
    public static String tone(File dir, String name, int seconds) {
        String path = new File(dir, name).getPath();
        check(FFmpegCmd.exec(new String[]{"-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, path}));
        return path;
    }

    /** A small video with a sound track. */
    public static String video(File dir, String name, int seconds) {
        String path = new File(dir, name).getPath();
        check(FFmpegCmd.exec(new String[]{"-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", path}));
        return path;
    }

    /** espeak-ng's voice, resampled to the recorder's 16 kHz mono 16-bit PCM. */
    public static byte[] speech(String text) throws Exception {
        File wav = File.createTempFile("speech", ".wav");
        Process p = new ProcessBuilder("espeak-ng", "-v", "en-us", "-s", "120", "-w", wav.getPath(), text).start();
        assertEquals(0, p.waitFor());
        byte[] all = Files.readAllBytes(wav.toPath());
        ByteBuffer in = ByteBuffer.wrap(all, 44, all.length - 44).order(ByteOrder.LITTLE_ENDIAN);
        int rate = ByteBuffer.wrap(all, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        short[] src = new short[in.remaining() / 2];
        in.asShortBuffer().get(src);
        int n = (int) ((long) src.length * 16000 / rate);
        ByteBuffer out = ByteBuffer.allocate(n * 2 + 32000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) {
            double x = (double) i * rate / 16000;
            int j = (int) x;
            int next = Math.min(j + 1, src.length - 1);
            out.putShort((short) (src[j] + (src[next] - src[j]) * (x - j)));
        }
        return out.array();
    }

    /** Whole seconds of a media file. */
    public static long seconds(String path) {
        return Math.round(FFmpegCmd.getDuration(path) / 1000.0);
    }

    private static void check(int rc) {
        if (rc != 0) throw new IllegalStateException("ffmpeg failed: " + rc);
    }

    /**
     * Runs the main looper until the condition holds (work on the io pool posts back to it); the
     * clock moves on with real time, so delayed work of background loopers (ExoPlayer's) comes due.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Clicks the view with this text inside root (a dialog's buttons). */
    public static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
