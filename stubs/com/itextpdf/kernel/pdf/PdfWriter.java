// Stand-in for iText's PdfWriter: where the document is saved.
package com.itextpdf.kernel.pdf;

import java.io.File;

public class PdfWriter {
    final File file;

    public PdfWriter(File file) {
        this.file = file;
    }
}
