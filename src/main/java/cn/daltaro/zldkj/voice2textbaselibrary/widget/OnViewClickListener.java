package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.view.View;

/** Click listener that drops a click coming within 500 ms of the one before. */
public abstract class OnViewClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) return;
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
