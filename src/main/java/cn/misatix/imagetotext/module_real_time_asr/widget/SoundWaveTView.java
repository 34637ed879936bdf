/*
 * A custom view that keeps the last 60 loudness readings passed to setSoundSize and draws each as
 * a vertical bar centred on the middle line. New readings join on the right, and the oldest fall
 * off the left once there are 60. Each reading's height is its share of maxData, capped at full
 * height, and each change redraws the view.
 */
package cn.misatix.imagetotext.module_real_time_asr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;

/** Recent loudness readings (dB) as bars scrolling from right to left, scaled to the maximum shown. */
public class SoundWaveTView extends View {
    /**
     * Fixed slot count: the view width is always divided into 60 slots, even while fewer readings
     * are held.
     */
    private static final int BARS = 60;
    private final ArrayDeque<Integer> levels = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxData = 100f;

    public SoundWaveTView(Context context) {
        this(context, null);
    }

    public SoundWaveTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E63FF"));
    }

    /** The reading drawn at full height. */
    public void setShowMaxData(float maxData) {
        this.maxData = maxData;
    }

    public void setSoundSize(int soundSize) {
        levels.addLast(soundSize);
        // Trims from the head so the deque holds at most BARS entries, the newest at the tail.
        while (levels.size() > BARS) {
            levels.removeFirst();
        }
        invalidate();
    }

    public int getBarCount() {
        return levels.size();
    }

    public void reset() {
        levels.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = (float) getWidth() / BARS;
        float middle = getHeight() / 2f;
        // Bars are right-aligned: with 10 readings, the first is drawn in slot 50 and the newest
        // in slot 59, the last one.
        int i = BARS - levels.size();
        for (int level : levels) {
            // Example: a height of 200 gives middle 100; level 50 with maxData 100 gives half 50,
            // so the bar spans y 50 to 150; level 150 is capped at ratio 1, giving a full-height
            // bar.
            float half = Math.min(1f, level / maxData) * middle;
            // The 1 px inset on each side leaves a 2 px gap between bars; a 600 px wide view gives
            // 10 px slots and 8 px bars.
            canvas.drawRect(i * barWidth + 1, middle - half, (i + 1) * barWidth - 1, middle + half, paint);
            i++;
        }
    }
}
