// Stand-in for iText's DeviceRgb.
package com.itextpdf.kernel.colors;

public class DeviceRgb extends Color {
    /** Components from 0 to 255. */
    public DeviceRgb(int r, int g, int b) {
        super(new float[]{r / 255f, g / 255f, b / 255f});
    }
}
