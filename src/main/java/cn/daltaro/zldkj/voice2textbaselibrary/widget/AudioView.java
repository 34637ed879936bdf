/*
 * Draws up to 64 outlined bars from the last byte array given to setWaveData, taking one byte per
 * band and scaling its magnitude to the half height. setWaveData and reset both redraw, while
 * setStyle only stores the styles for the next draw. Every style other than STYLE_NOTHING draws
 * the same outline, so each half is simply shown or hidden.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spectrum of the take being recorded: each FFT band is a lump above the middle line (upper
 * style) and mirrored below it (lower style).
 */
public class AudioView extends View {
    public enum ShowStyle {STYLE_HOLLOW_LUMP, STYLE_WAVE, STYLE_ALL, STYLE_NOTHING}

    private static final int LUMP_COUNT = 64;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveData;
    private ShowStyle upStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle downStyle = ShowStyle.STYLE_NOTHING;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E63FF"));
        paint.setStrokeWidth(2);
    }

    public void setStyle(ShowStyle upStyle, ShowStyle downStyle) {
        this.upStyle = upStyle;
        this.downStyle = downStyle;
    }

    public void setWaveData(byte[] data) {
        waveData = data;
        invalidate();
    }

    public byte[] getWaveData() {
        return waveData;
    }

    public void reset() {
        waveData = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveData == null || waveData.length == 0) {
            return;
        }
        float middle = getHeight() / 2f;
        float lumpWidth = (float) getWidth() / LUMP_COUNT;
        // Band stride: 1024 bytes give a stride of 16, so bytes 0, 16, 32 and so on are used; with
        // fewer than 64 bytes the stride is 1 and only that many bars are drawn.
        int band = Math.max(1, waveData.length / LUMP_COUNT);
        for (int i = 0; i < LUMP_COUNT && i * band < waveData.length; i++) {
            // The magnitude is multiplied by 4 and capped at the half height: a byte of 16 gives
            // 16/127·4 ≈ 0.5 of the half height, and any value of 32 or more fills it.
            float height = Math.min(middle, Math.abs(waveData[i * band]) / 127f * middle * 4);
            // A 1-pixel inset on each side leaves a 2-pixel gap between neighbouring bars.
            float left = i * lumpWidth + 1;
            float right = left + lumpWidth - 2;
            paint.setStyle(Paint.Style.STROKE);
            if (upStyle != ShowStyle.STYLE_NOTHING) {
                canvas.drawRect(left, middle - height, right, middle, paint);
            }
            if (downStyle != ShowStyle.STYLE_NOTHING) {
                canvas.drawRect(left, middle, right, middle + height, paint);
            }
        }
    }
}
