// Stand-in for iText's PdfEncodings (iText is AGPL): the one constant the app names.
package com.itextpdf.io.font;

public final class PdfEncodings {
    /** Unicode glyph ids: the font file is embedded and any character it has can be shown. */
    public static final String IDENTITY_H = "Identity-H";

    private PdfEncodings() {
    }
}
