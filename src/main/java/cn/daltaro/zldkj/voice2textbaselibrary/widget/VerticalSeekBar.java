/*
 * Turns a stock SeekBar upright. It measures and sizes with width and height swapped, then rotates
 * the canvas a quarter turn before the superclass draws. Touches are handled here rather than by
 * SeekBar: each touch y is mapped to progress from 0 at the top to max at the bottom. The listener
 * hears start on down, a change on every move, and stop with the final progress on up or cancel.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright beside a transcript: the top is 0, the bottom the maximum. Dragging
 * reports the start, each move and the end (with the progress let go at) to its listener.
 */
public class VerticalSeekBar extends SeekBar {

    public interface StartAndStopListener {
        void onProgressChanged(VerticalSeekBar seekBar);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar, int progress);
    }

    /**
     * May stay null; every callback is guarded.
     */
    private StartAndStopListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStartAndStopListener(StartAndStopListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Hands the superclass the swapped size so its track layout runs along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures as if horizontal, with the height spec as its length; the result
        // is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(90);
        canvas.translate(0, -getWidth());
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size callback with the current size after every progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Returning true below keeps the whole gesture here. On down, start is reported before the
        // first move, and on up the last position is applied before stop reads the progress.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                moveTo(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getY());
                if (listener != null) listener.onStopTrackingTouch(this, getProgress());
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(float y) {
        // The floor of 1 avoids dividing by zero before layout. The clamp pins drags past either
        // end to 0 or max. Example: a height of 400, y = 100 and max = 1000 give a progress of
        // 250.
        int height = Math.max(1, getHeight());
        float fraction = Math.max(0f, Math.min(1f, y / height));
        setProgress(Math.round(fraction * getMax()));
        if (listener != null) listener.onProgressChanged(this);
    }
}
