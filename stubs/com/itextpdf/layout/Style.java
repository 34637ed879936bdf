// Stand-in for iText's Style: the app makes one with a font colour and never applies it (its
// documents set colours per paragraph), so nothing is kept.
package com.itextpdf.layout;

import com.itextpdf.kernel.colors.Color;

public class Style {
    public Style setFontColor(Color color) {
        return this;
    }
}
