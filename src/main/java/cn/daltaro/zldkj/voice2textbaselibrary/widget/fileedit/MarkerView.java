/*
 * Handles a focusable image marker. Each touch, focus, arrow, enter and draw event is forwarded to
 * a MarkerListener. Touch positions use raw screen x, so dragging the marker does not move the
 * frame the numbers are measured in. Holding an arrow key raises a step velocity that resets on
 * key up. Without a listener, touches fall back to the image view's default handling.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A start or end handle of the waveform editor: dragged by touch (raw screen x), moved with the
 * arrow keys, and confirmed with enter; each event goes to the MarkerListener.
 */
public class MarkerView extends AppCompatImageView {
    public interface MarkerListener {
        void onMarkerTouchStart(MarkerView marker, float x);

        void onMarkerTouchMove(MarkerView marker, float x);

        void onMarkerTouchEnd(MarkerView marker);

        void onMarkerFocus(MarkerView marker);

        void onMarkerLeft(MarkerView marker, int velocity);

        void onMarkerRight(MarkerView marker, int velocity);

        void onMarkerEnter(MarkerView marker);

        void onMarkerKeyUp();

        void onMarkerDraw();
    }

    private MarkerListener listener;
    /**
     * Counts key-down events since the last key up, including repeats from a held key.
     */
    private int keyVelocity;

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking focus on touch also fires `onMarkerFocus` through `onFocusChanged`,
                // before the touch start is reported.
                requestFocus();
                listener.onMarkerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onMarkerTouchEnd(this);
                break;
        }
        // The whole gesture is consumed once a listener is set.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The listener hears of focus before the superclass handles the change.
        if (gainFocus && listener != null) listener.onMarkerFocus(this);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            // The counter rises for any key while a listener is set, not only for arrows.
            keyVelocity++;
            // Integer division makes the step grow slowly. Presses 1 to 5 give 1, press 6 gives 2,
            // and press 16 gives 3.
            int v = (int) Math.sqrt(1 + keyVelocity / 2);
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerLeft(this, v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerRight(this, v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                listener.onMarkerEnter(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key returns the step to its slowest value.
        keyVelocity = 0;
        if (listener != null) listener.onMarkerKeyUp();
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lets the listener react each time the marker redraws.
        if (listener != null) listener.onMarkerDraw();
    }
}
