// Stand-in for iText's PdfFont: a TrueType file to embed, or (no file) the standard Helvetica.
package com.itextpdf.kernel.font;

public class PdfFont {
    private final String fontFile;

    PdfFont(String fontFile) {
        this.fontFile = fontFile;
    }

    /** The font file, or null for Helvetica. */
    public String getFontFile() {
        return fontFile;
    }
}
