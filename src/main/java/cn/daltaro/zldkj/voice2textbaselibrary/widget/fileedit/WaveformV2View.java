/*
 * Draws a whole sound file's waveform across the view width, so pixel x maps to x * duration /
 * width ms. Each column draws the loudest frame gain in its slice of frames. The selection from
 * start to end pixel gets a shaded background, and its bars are blue when kept (mode 1) and grey
 * when deleted (mode 2), with the opposite for the rest. Touch x values go to the listener, and
 * the callers set selection and playback through `setParameters` and `setPlayback`.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;

/**
 * The whole file's waveform fitted to the view's width: pixel x stands for x / width of the
 * duration. The selection (start to end pixel) is shaded as kept (edit mode 1) or removed (2),
 * and a line marks the play position.
 */
public class WaveformV2View extends View {
    public interface WaveformListener {
        void onWaveformTouchStart(float x);

        void onWaveformTouchMove(float x);

        void onWaveformTouchEnd();

        void onWaveformFling(float velocity);

        void onWaveformDraw();

        void onWaveformZoom();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WaveformListener listener;
    private SoundFile soundFile;
    /**
     * Length of the file in milliseconds; it drives every pixel and time conversion.
     */
    private int duration; // ms
    /**
     * A playback value of -1 hides the play line. Start and end are view pixels.
     */
    private int start, end, playback = -1, editMode = 1;
    private float density = 1f;

    public WaveformV2View(Context context) {
        this(context, null);
    }

    public WaveformV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setDuration(int ms) {
        duration = ms;
        invalidate();
    }

    public void setSoundFile(SoundFile file) {
        soundFile = file;
        // The file's own duration is used only when none was set before.
        if (file != null && duration <= 0) duration = file.getDurationMs();
        invalidate();
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public boolean isInitialized() {
        return soundFile != null && getWidth() > 0;
    }

    public void recomputeHeights(float density) {
        this.density = density;
        invalidate();
    }

    /** The last pixel: the end of the file. */
    public int maxPos() {
        return getWidth();
    }

    public int pixelsToMillisecs(int px) {
        // The long product avoids int overflow. Example: a width of 1000 and 60000 ms map pixel
        // 250 to 15000 ms; zero width gives 0.
        return getWidth() <= 0 ? 0 : (int) ((long) px * duration / getWidth());
    }

    public int millisecsToPixels(int ms) {
        // Inverse of the above. Example: 15000 ms maps back to 250 px; zero duration gives 0.
        return duration <= 0 ? 0 : (int) ((long) ms * getWidth() / duration);
    }

    public double pixelsToSeconds(int px) {
        return pixelsToMillisecs(px) / 1000.0;
    }

    public int secondsToPixels(double seconds) {
        // Fractions of a millisecond are dropped before scaling.
        return millisecsToPixels((int) (seconds * 1000));
    }

    public void setPlayback(int px) {
        playback = px;
        invalidate();
    }

    /** 1: the selection is kept; 2: it is deleted. */
    public void setEditMode(int mode) {
        editMode = mode;
        invalidate();
    }

    public void setParameters(int start, int end, int offset) {
        // Stores the range minus the offset and does not redraw; the next `invalidate` shows it.
        this.start = start - offset;
        this.end = end - offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        // Every event returns true, so this view keeps the whole gesture once a listener is set.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onWaveformTouchStart(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onWaveformTouchMove(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                listener.onWaveformTouchEnd();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float mid = h / 2f;
        // The shaded band is light blue when the selection is kept and light red when it is
        // deleted.
        paint.setColor(editMode == 1 ? Color.rgb(0xDD, 0xED, 0xFF) : Color.rgb(0xFF, 0xDD, 0xDD));
        canvas.drawRect(start, 0, end, h, paint);
        if (soundFile != null && w > 0) {
            int[] gains = soundFile.getFrameGains();
            paint.setStrokeWidth(Math.max(1f, density));
            for (int x = 0; x < w; x++) {
                // Frames are bucketed per column. Example: 3000 gains over 1000 px give column x
                // frames 3x to 3x + 2. With fewer gains than pixels, `to` is at least `from + 1`,
                // so each column still reads one frame.
                int from = (int) ((long) x * gains.length / w), to = Math.max(from + 1, (int) ((long) (x + 1) * gains.length / w));
                int g = 0;
                for (int i = from; i < Math.min(to, gains.length); i++) g = Math.max(g, gains[i]);
                boolean selected = x >= start && x <= end;
                // In mode 1 the selected columns are blue; in mode 2 the unselected ones are blue,
                // which marks what remains.
                paint.setColor(selected == (editMode == 1) ? Color.rgb(0x2D, 0x07, 0xDE) : Color.GRAY);
                // A gain of 255 reaches the full half-height on each side of the middle line.
                float half = g / 255f * mid;
                canvas.drawLine(x, mid - half, x, mid + half, paint);
            }
        }
        if (playback >= 0) {
            paint.setColor(Color.rgb(0x21, 0xB8, 0x8D));
            // The play line is 2 px wide, centred on the playback pixel.
            canvas.drawRect(playback - 1, 0, playback + 1, h, paint);
        }
        if (listener != null) listener.onWaveformDraw();
    }
}
