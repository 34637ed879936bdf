// Stand-in for RangeSeekBar 3.x (com.jaygoo.widget), single-thumb mode only: a track from 0 to 100
// with one thumb the user drags. With steps and auto bonding set, a released thumb snaps to the
// nearest of the steps + 1 stops. Steps are set in the layout with the attributes rsb_steps and
// rsb_step_auto_bonding (declared in the app's values).
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    /**
     * The range is fixed at 0 to 100 in this stub. The library reads rsb_min and rsb_max from the
     * layout and has setRange to change the range.
     */
    private static final float MIN = 0;
    private static final float MAX = 100;
    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int steps;
    private boolean stepsAutoBonding;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        int stepsAttr = context.getResources().getIdentifier("rsb_steps", "attr", context.getPackageName());
        int bondingAttr = context.getResources().getIdentifier("rsb_step_auto_bonding", "attr", context.getPackageName());
        if (attrs != null && stepsAttr != 0 && bondingAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{stepsAttr, bondingAttr});
            steps = a.getInt(0, 0);
            stepsAutoBonding = a.getBoolean(1, false);
            a.recycle();
        }
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        leftSeekBar.progress = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress, MAX, false);
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float valueAt(float x) {
        float r = thumbRadius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        if (width <= 0) return MIN;
        float fraction = (x - getPaddingLeft() - r) / width;
        return MIN + Math.max(0, Math.min(1, fraction)) * (MAX - MIN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float start = getPaddingLeft() + r;
        float end = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        float x = start + (end - start) * (leftSeekBar.progress - MIN) / (MAX - MIN);
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xFFD8D8D8);
        canvas.drawLine(start, cy, end, cy, paint);
        paint.setColor(0xFF4C7BFF);
        canvas.drawLine(start, cy, x, cy, paint);
        canvas.drawCircle(x, cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                move(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                move(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float value = valueAt(event.getX());
                if (steps > 0 && stepsAutoBonding) {
                    int stop = Math.round((value - MIN) * steps / (MAX - MIN));
                    value = MIN + (MAX - MIN) * stop / steps;
                }
                move(value);
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
            default:
                return false;
        }
    }

    private void move(float value) {
        leftSeekBar.progress = value;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, value, MAX, true);
    }
}
