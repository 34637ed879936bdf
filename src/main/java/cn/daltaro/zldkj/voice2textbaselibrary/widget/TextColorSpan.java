/*
 * Applies a fixed text colour to a span and, when it is non-zero, a background colour.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Colours a span's text, and its background unless that colour is 0. */
public class TextColorSpan extends CharacterStyle {
    private final int textColor;
    private final int backgroundColor;

    public TextColorSpan(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textColor);
        // A zero background leaves whatever background the paint already carries.
        if (backgroundColor != 0) {
            paint.bgColor = backgroundColor;
        }
    }
}
