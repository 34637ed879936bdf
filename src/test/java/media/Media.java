package media;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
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
