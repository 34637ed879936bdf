// Stand-in for jaygoo RangeSeekBar (JitPack only): a single-thumb bar over 0-100, dragged by touch,
// drawn as a line with a round thumb. The layout attribute rsb_steps (declared in the app's
// values) makes the thumb snap to that many equal steps when released.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    private int steps;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("rsb_steps", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            steps = a.getInt(0, 0);
            a.recycle();
        }
        paint.setStrokeWidth(6);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setProgress(float value) {
        leftSeekBar.progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float value = width <= 0 ? 0 : (event.getX() - getPaddingLeft()) * 100f / width;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this, true);
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                setProgress(value);
                if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress, 100, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(value);
                if (steps > 0) setProgress(Math.round(leftSeekBar.progress * steps / 100f) * 100f / steps);
                if (listener != null) {
                    listener.onRangeChanged(this, leftSeekBar.progress, 100, true);
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, left = getPaddingLeft(), width = getWidth() - left - getPaddingRight();
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, left + width, y, paint);
        paint.setColor(Color.rgb(0x2D, 0x07, 0xDE));
        float x = left + width * leftSeekBar.progress / 100f;
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, Math.min(getHeight() / 2f, 24), paint);
    }
}
