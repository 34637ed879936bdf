// Stand-in for iText's Style: a font colour (kept; the app's documents set colours per paragraph).
package com.itextpdf.layout;

import com.itextpdf.kernel.colors.Color;

public class Style {
    private Color fontColor;

    public Style setFontColor(Color color) {
        fontColor = color;
        return this;
    }

    public Color getFontColor() {
        return fontColor;
    }
}
