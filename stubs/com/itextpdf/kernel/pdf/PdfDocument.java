// Stand-in for iText's PdfDocument: a PDFBox document saved to the writer's file on close.
package com.itextpdf.kernel.pdf;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    private final PdfWriter writer;
    private final PdfDocumentInfo info = new PdfDocumentInfo();
    private final PDDocument document = new PDDocument();

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public PdfDocumentInfo getDocumentInfo() {
        return info;
    }

    /** The PDFBox document the layout draws into. */
    public PDDocument getPdfBoxDocument() {
        return document;
    }

    public void close() {
        try {
            document.getDocumentInformation().setTitle(info.title);
            document.save(writer.file);
            document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
