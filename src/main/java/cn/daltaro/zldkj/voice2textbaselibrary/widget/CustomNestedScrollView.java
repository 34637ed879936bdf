/*
 * NestedScrollView whose own touch scrolling can be switched off at runtime through
 * setScrollEnabled, while scrolling is on by default.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 可禁止触摸滚动的NestedScrollView
 */
public class CustomNestedScrollView extends NestedScrollView {

    public boolean scrollEnabled = true;//默认可以滚动

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled it returns false without passing the event to NestedScrollView, so a drag
        // on this view does not scroll it.
        return scrollEnabled && super.onTouchEvent(event);
    }

    // Call this to enable or disable scrolling (enabled by default)
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
