/*
 * A ScrollView that reports reaching the bottom, each scroll change, the end of a scroll and raw
 * touch events, each to a single registered listener, and can ignore touch scrolling. Each scroll
 * change checks a 50-pixel bottom threshold. It counts consecutive bottom hits in _calCount, so
 * the bottom callback fires once per arrival. It also restarts a 300 ms timer on the shared
 * Handler, and the timer's runnable reports the end of the scroll.
 */
package cn.misatix.imagetotext.module_real_time_asr.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollBottomScrollView  extends ScrollView {

    /**
     * Number of consecutive scroll changes spent at the bottom; it goes back to 0 when the view
     * leaves the bottom.
     */
    public int _calCount;
    public boolean mScroll = true;
    public boolean userTouch = false;

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //距底部50像素以内视为已到底
    public boolean isAtBottom() {
        View contentView = getChildAt(0);

        // Needs a child view, since getChildAt(0) is null without one. Example: a 2000 px child, a
        // 1000 px view and scrollY 960 give 1960 >= 1950, so the view counts as at the bottom.
        int contentHeight = contentView.getHeight();
        int scrollViewHeight = getHeight() + getScrollY();


        return scrollViewHeight >= (contentHeight-50);

    }

    //滑动完毕回调
    public OnScrollEndListener scrollEndListener;
    //滑动到底回调
    public OnScrollToBottomListener scrollToBottomListener;
    //手机触摸更新回调
    public OnTouchEventListener touchEventListener;

    public void clearScrollEndListener()
    {
        scrollEndListener = null;
    }

    public void clearScrollToBottomListener()
    {
        scrollToBottomListener = null;
    }

    public void clearTouchEventListener()
    {
        touchEventListener = null;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        View contentView = getChildAt(0);

        int contentHeight = contentView.getHeight();
        int scrollViewHeight = getHeight() + getScrollY();

        boolean bottom = scrollViewHeight >= (contentHeight-50);
        if (bottom) {
            _calCount++;
            //只在首次到底时回调
            if (_calCount == 1) {
                if (scrollToBottomListener != null) {
                    scrollToBottomListener.onScrolledToBottom();
                }
            }
        } else {
            _calCount = 0;
        }

        // Called on every change, whether or not the view is at the bottom.
        if (scrollToBottomListener != null) {
            scrollToBottomListener.onScrollChangedAt(this, l, t, oldl, oldt);
        }

        // Removing the runnable before posting it again means the end callback runs only once, 300
        // ms after the last change.
        handler.removeCallbacks(scrollStopRunnable);
        handler.postDelayed(scrollStopRunnable, 300);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees every touch event, even while scrolling is turned off.
        if(touchEventListener != null)
        {
            touchEventListener.onTouch(event);
        }

        if (!mScroll) {
            // 在不允许滚动的情况下直接返回`true`拦截此事件
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Receives each MotionEvent before the view handles it.
     */
    public interface OnTouchEventListener {
        void onTouch(MotionEvent ev);
    }

    //滚动结束监听器
    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    public interface OnScrollToBottomListener {
        void onScrolledToBottom();

        void onScrollChangedAt(View view, int l, int t, int oldl, int oldt);
    }

    public void registerOnScrollEndListener(OnScrollEndListener l)
    {
        scrollEndListener = l;
    }

    public void registerOnScrollViewScrollToBottom(OnScrollToBottomListener l)
    {
        scrollToBottomListener = l;
    }

    public void registerOnTouchEventListener(OnTouchEventListener l)
    {
        touchEventListener = l;
    }

    public void setMScroll(boolean tempScroll) {
        this.mScroll = tempScroll;
    }

    //用于检测滚动停止
    public Handler handler = new Handler();

    // 停止滚动检测：300毫秒内无新的滚动即视为滚动结束
    public Runnable scrollStopRunnable = new Runnable() {

        @Override
        public void run() {
            if(scrollEndListener != null) {
                scrollEndListener.onScrollEnd();
            }
        }
    };

    public void setUserTouch(boolean userTouch) {
        this.userTouch = userTouch;
    }
}
