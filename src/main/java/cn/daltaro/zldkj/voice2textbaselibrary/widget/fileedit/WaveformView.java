/*
 * Draws a sound file's waveform on a scrolling, zoomable timeline. Scale is 12.5 * density *
 * 2^level pixels per second, over five levels. Start, end, offset and playback are absolute pixels
 * from the file start at the current zoom. Drawing shifts them by offset, and zooming rescales
 * them about the view's centre. Touches go to the listener, except flings, which the gesture
 * detector reports in their place. A pinch ends with one zoom in or zoom out callback, and the
 * caller then calls `zoomIn` or `zoomOut`.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;

/**
 * A scrolling waveform at one of several zoom levels (pixels per second doubling per level),
 * drawn from the offset pixel on; the selection (start to end pixel) and the play position show
 * on it. Touches, flings and pinches go to the WaveformListener.
 */
public class WaveformView extends View {
    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformFling(float velocity);

        void waveformDraw();

        void waveformZoomIn();

        void waveformZoomOut();
    }

    static final int LEVELS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final ScaleGestureDetector scale;
    private WaveformListener listener;
    private SoundFile soundFile;
    /**
     * Zoom level from 0 to LEVELS - 1; the starting level is 2.
     */
    private int level = 2;
    private float density = 1f;
    /**
     * A playback value of -1 hides the play line.
     */
    private int start, end, offset, playback = -1;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (listener != null) listener.waveformFling(vx);
                return true;
            }
        });
        scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener == null) return;
                if (detector.getScaleFactor() > 1f) listener.waveformZoomIn();
                else if (detector.getScaleFactor() < 1f) listener.waveformZoomOut();
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile file) {
        soundFile = file;
        invalidate();
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public boolean isInitialized() {
        return soundFile != null;
    }

    public void applyDensity(float density) {
        this.density = density;
        invalidate();
    }

    private double pixelsPerSecond() {
        // Example: at density 2 and level 2, the scale is 12.5 * 2 * 4 = 100 px per second.
        return 12.5 * density * (1 << level);
    }

    /** The last pixel at this zoom: the end of the file. */
    public int maxPos() {
        // Example: at 100 px/s, a 60000 ms file ends at pixel 6000.
        return soundFile == null ? 0 : secondsToPixels(soundFile.getDurationMs() / 1000.0);
    }

    public int secondsToPixels(double seconds) {
        return (int) Math.round(seconds * pixelsPerSecond());
    }

    public double pixelsToSeconds(int px) {
        return px / pixelsPerSecond();
    }

    public int millisecsToPixels(int ms) {
        return secondsToPixels(ms / 1000.0);
    }

    public int pixelsToMillisecs(int px) {
        return (int) Math.round(pixelsToSeconds(px) * 1000);
    }

    private void zoom(int newLevel) {
        // Example: a width of 1000 with offset 500 puts the centre at 1000. Zooming in doubles
        // that to 2000, so the new offset is 1500 and start and end double with it. The offset is
        // kept at 0 or above.
        double factor = (double) (1 << newLevel) / (1 << level);
        int center = offset + getWidth() / 2;
        level = newLevel;
        start = (int) (start * factor);
        end = (int) (end * factor);
        offset = Math.max(0, (int) (center * factor) - getWidth() / 2);
        invalidate();
    }

    public void zoomIn() {
        // Stays within levels 0 to 4; at either end the call does nothing.
        if (level < LEVELS - 1) zoom(level + 1);
    }

    public void zoomOut() {
        if (level > 0) zoom(level - 1);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getOffset() {
        return offset;
    }

    public void setParameters(int start, int end, int offset) {
        // Stores only; the view redraws on the next `invalidate`. Values are absolute pixels, not
        // shifted by offset.
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public void setPlayback(int px) {
        playback = px;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, so pinches are tracked alongside plain touches.
        scale.onTouchEvent(event);
        // The gesture detector returns true when it handles a fling. That up event then goes to
        // `waveformFling` only, and `waveformTouchEnd` is not called for it.
        if (gestures.onTouchEvent(event) || listener == null) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float mid = h / 2f;
        paint.setColor(Color.rgb(0xDD, 0xED, 0xFF));
        canvas.drawRect(start - offset, 0, end - offset, h, paint);
        if (soundFile != null) {
            int[] gains = soundFile.getFrameGains();
            // Spreads all frames over the file's full pixel length. The 1 floor avoids dividing by
            // zero when `maxPos` is 0.
            double framesPerPixel = (double) gains.length / Math.max(1, maxPos());
            for (int x = 0; x < w; x++) {
                int px = x + offset, from = (int) (px * framesPerPixel), to = Math.max(from + 1, (int) ((px + 1) * framesPerPixel));
                // Columns past the file's end stay blank.
                if (from >= gains.length) break;
                int g = 0;
                for (int i = from; i < Math.min(to, gains.length); i++) g = Math.max(g, gains[i]);
                paint.setColor(px >= start && px <= end ? Color.rgb(0x2D, 0x07, 0xDE) : Color.GRAY);
                // A gain of 255 reaches the full half-height on each side of the middle line.
                float half = g / 255f * mid;
                canvas.drawLine(x, mid - half, x, mid + half, paint);
            }
        }
        if (playback >= 0) {
            paint.setColor(Color.rgb(0x21, 0xB8, 0x8D));
            // Playback is absolute, so the offset is subtracted to place the 2 px line on screen.
            canvas.drawRect(playback - offset - 1, 0, playback - offset + 1, h, paint);
        }
        if (listener != null) listener.waveformDraw();
    }
}
