/*
 * NestedScrollView that keeps the hosting Activity's context and, while measuring, caps its height
 * at half the screen height, so long content scrolls inside a bounded box.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.widget.NestedScrollView;

public class MyMaxHeightScrollView  extends NestedScrollView {
    public Context context;
    public MyMaxHeightScrollView(Context context) {
        super(context);
        setContext(context);
    }

    public final void setContext(Context context) {
        this.context=context;
    }

    public MyMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }
    public MyMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The context must be an Activity; if it is not, the cast throws, the exception is
            // caught and printed, and the parent's original height spec is used unchanged.
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            defaultDisplay.getMetrics(dm);

            //限制最大高度为屏幕高度的一半
            //AT_MOST（最大尺寸）：View的实际大小一定不会大于给定的值
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    dm.heightPixels / 2, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success the parent's height spec is replaced by AT_MOST half the screen height: on a
        // 1920 px tall display the view may be at most 960 px tall, and shorter content measures
        // shorter.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
