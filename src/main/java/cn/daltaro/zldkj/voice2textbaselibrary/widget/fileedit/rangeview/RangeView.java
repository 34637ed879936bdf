/*
 * Draws and edits a selection held as fractions 0-1 of the view width. min and max mark the two
 * handles, and play marks a position line. The setters clamp their input into [0,1] and redraw. On
 * touch down the nearer handle is picked if it lies within 48 px. Move and up then drag that
 * handle without letting it pass the other one. The listener hears the old and new bounds only
 * when they change, and other gestures return false so the event is not consumed here.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.rangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A selection over a file's length as fractions 0-1: two handles dragged by touch, the selected
 * span shaded, and a line at the play position. Taps away from the handles go to the view's
 * OnTouchListener.
 */
public class RangeView extends View {
    public interface OnRangeValueChangeListener {
        void onRangeValueChanged(float oldMin, float oldMax, float min, float max);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All three values stay within 0-1 with min <= max, because both the setters and the drag
     * clamps keep that rule.
     */
    private float min = 0f, max = 1f, play = 0f;
    private int dragging; // 0 none, 1 start handle, 2 end handle
    private OnRangeValueChangeListener listener;

    public RangeView(Context context) {
        this(context, null);
    }

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeValues(float min, float max) {
        this.min = Math.max(0f, Math.min(min, 1f));
        // max is clamped to at least the new min, so a reversed pair (0.8, 0.3) becomes 0.8 to
        // 0.8.
        this.max = Math.max(this.min, Math.min(max, 1f));
        invalidate();
    }

    public void setRange(float min, float max) {
        setRangeValues(min, max);
    }

    public void setPlayValues(float play) {
        this.play = Math.max(0f, Math.min(play, 1f));
        invalidate();
    }

    public void setRangeValueChangeListener(OnRangeValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is the touch position as a fraction of the width, clamped to 0-1. The width is held at
        // 1 or more so an unmeasured view does not divide by zero.
        float width = Math.max(1, getWidth()), x = Math.max(0f, Math.min(event.getX() / width, 1f));
        // This is the 48-pixel grab distance as a fraction: on a 480 px view, a touch within 0.1
        // of a handle takes it.
        float reach = 48f / width;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - min), toMax = Math.abs(x - max);
                // The nearer handle wins. On a tie, when both handles sit at one spot, a touch
                // left of them takes the start handle and any other touch takes the end handle, so
                // a collapsed range can still be widened in either direction.
                dragging = Math.min(toMin, toMax) > reach ? 0 : (toMin < toMax || (toMin == toMax && x < min) ? 1 : 2);
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging == 0) return false;
                float oldMin = min, oldMax = max;
                // Each handle stops at the other: the start handle can't go beyond max, and the
                // end handle can't go below min.
                if (dragging == 1) min = Math.min(x, max);
                else max = Math.max(x, min);
                // Up applies the final position first and only then ends the drag.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) dragging = 0;
                invalidate();
                // Only a real change is reported, so moves held at the clamp notify nothing.
                if (listener != null && (oldMin != min || oldMax != max)) listener.onRangeValueChanged(oldMin, oldMax, min, max);
                return true;
            default:
                // Cancel and any other action end the drag without applying the touch position.
                dragging = 0;
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.rgb(0xDD, 0xED, 0xFF));
        canvas.drawRect(min * w, 0, max * w, h, paint);
        paint.setColor(Color.rgb(0x2D, 0x07, 0xDE));
        // The handles are 8 px bars centred on min and max, drawn over the shaded span. The 2 px
        // play line is drawn last, so it stays on top.
        canvas.drawRect(min * w - 4, 0, min * w + 4, h, paint);
        canvas.drawRect(max * w - 4, 0, max * w + 4, h, paint);
        paint.setColor(Color.rgb(0x21, 0xB8, 0x8D));
        canvas.drawRect(play * w - 1, 0, play * w + 1, h, paint);
    }
}
