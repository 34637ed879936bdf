// Stand-in for iText's PdfDocumentInfo: the title written into the PDF's information.
package com.itextpdf.kernel.pdf;

public class PdfDocumentInfo {
    String title;

    public PdfDocumentInfo setTitle(String title) {
        this.title = title;
        return this;
    }
}
