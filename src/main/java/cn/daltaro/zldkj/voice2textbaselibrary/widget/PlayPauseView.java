/*
 * Draws a round play button on a canvas. A ring is always drawn; `setLoading(true)` shows only the
 * ring. Otherwise `play` and `pause` choose between two bars and a triangle. Each setter calls
 * `invalidate` so that `onDraw` repaints from the two flags.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Round play / pause button of the play bar: a triangle while paused, two bars while playing, a ring while loading. */
public class PlayPauseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;
    private boolean loading;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // One paint is shared by the ring and the icon; `onDraw` switches its style between stroke
        // and fill on every pass.
        paint.setColor(0xFF2187FF);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Worked example for an 80x80 view: r = 40, the stroke is 5, and the ring radius is 35.
        // Half the stroke lies outside that radius, so the outer edge sits at 37.5 and stays
        // inside the view.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8f);
        canvas.drawCircle(w / 2f, h / 2f, r - r / 8f, paint);
        if (loading) return;
        paint.setStyle(Paint.Style.FILL);
        // Worked example with r = 40: s = 16. Each bar is 32 tall and runs from 16 to about 5.3 px
        // either side of the centre. The triangle spans x from centre - 8 to centre + 16.
        float s = r / 2.5f;
        if (playing) {
            canvas.drawRect(w / 2f - s, h / 2f - s, w / 2f - s / 3f, h / 2f + s, paint);
            canvas.drawRect(w / 2f + s / 3f, h / 2f - s, w / 2f + s, h / 2f + s, paint);
        } else {
            Path p = new Path();
            p.moveTo(w / 2f - s / 2f, h / 2f - s);
            p.lineTo(w / 2f + s, h / 2f);
            p.lineTo(w / 2f - s / 2f, h / 2f + s);
            p.close();
            canvas.drawPath(p, paint);
        }
    }
}
