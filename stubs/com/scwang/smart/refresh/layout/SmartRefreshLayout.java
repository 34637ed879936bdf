// Stand-in for SmartRefreshLayout 2.x (the served build needs the old support library): a
// FrameLayout around one content view. Pulling the content down while it is scrolled to its top
// shows a spinner; released far enough, it stays open and calls the refresh listener until
// finishRefresh. Loading more at the bottom is not offered.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final ProgressBar header;
    private final int headerHeight;
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at 60 dp here, while the library's header height can be set with setHeaderHeight.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setVisibility(View.INVISIBLE);
        header.setTranslationY(-headerHeight);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // no load-more footer in this stand-in
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            moveTo(0, true);
        }, Math.max(0, delayed));
        return this;
    }

    private void moveTo(float offset, boolean animate) {
        View content = content();
        header.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            header.animate().translationY(offset - headerHeight).start();
            if (content != null) content.animate().translationY(offset).start();
        } else {
            header.setTranslationY(offset - headerHeight);
            if (content != null) content.setTranslationY(offset);
        }
    }

    private boolean canPull() {
        View content = content();
        return enableRefresh && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) dragging = true;
                // The content follows half the finger's travel and stops at twice the header
                // height, both fixed here; the library sets these with setDragRate and
                // setHeaderMaxDragRate.
                if (dragging) moveTo(Math.min(Math.max(0, (ev.getY() - downY) / 2), headerHeight * 2), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                View content = content();
                // A release must reach the full header height to refresh, a fixed threshold here,
                // unlike the library, where setHeaderTriggerRate changes it.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && content != null
                        && content.getTranslationY() >= headerHeight) {
                    refreshing = true;
                    moveTo(headerHeight, true);
                    if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                } else {
                    moveTo(0, true);
                }
                return true;
            default:
                return true;
        }
    }
}
