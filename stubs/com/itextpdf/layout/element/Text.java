// Stand-in for iText's Text: a run of text with its font, size and colour.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.font.PdfFont;

public class Text {
    final String text;
    PdfFont font;
    float fontSize;
    Color color;

    public Text(String text) {
        this.text = text == null ? "" : text;
    }

    public Text setFont(PdfFont font) {
        this.font = font;
        return this;
    }

    public Text setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Text setFontColor(Color color) {
        this.color = color;
        return this;
    }
}
