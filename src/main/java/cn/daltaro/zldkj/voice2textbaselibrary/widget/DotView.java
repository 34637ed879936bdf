package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A strip under the player with one dot per mark, placed at the mark's time along the recording. */
public class DotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> points = new ArrayList<>();
    private int maxProgress;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFAE00"));
    }

    /** Length of the recording in the same unit as the points (ms). */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setPoints(List<Integer> points) {
        this.points.clear();
        if (points != null) {
            this.points.addAll(points);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxProgress <= 0) {
            return;
        }
        float radius = getHeight() / 2f;
        float usable = getWidth() - 2 * radius;
        for (int point : points) {
            float x = radius + usable * Math.min(1f, Math.max(0f, point / (float) maxProgress));
            canvas.drawCircle(x, radius, radius, paint);
        }
    }
}
