// Stand-in for iText's Color: red, green and blue from 0 to 1.
package com.itextpdf.kernel.colors;

public class Color {
    final float[] rgb;

    protected Color(float[] rgb) {
        this.rgb = rgb;
    }

    public float[] getColorValue() {
        return rgb.clone();
    }
}
