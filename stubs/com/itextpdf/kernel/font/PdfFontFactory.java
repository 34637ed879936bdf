// Stand-in for iText's PdfFontFactory: checks the font file now, embeds it when the document is written.
package com.itextpdf.kernel.font;

import java.io.File;
import java.io.IOException;

public final class PdfFontFactory {
    private PdfFontFactory() {
    }

    /** A TrueType font from a file; throws when the file cannot be read. */
    public static PdfFont createFont(String path, String encoding, boolean embedded) throws IOException {
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new IOException("font not found: " + path);
        }
        return new PdfFont(path);
    }

    /** The default font (Helvetica; characters outside Latin-1 show as '?'). */
    public static PdfFont createFont() {
        return new PdfFont(null);
    }
}
