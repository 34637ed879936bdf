// Stand-in for iText's layout Document, handing the work on to PDFBox: paragraphs are wrapped to
// the page width (at spaces where a line has one, else at any character, as Chinese text needs)
// and flow over as many pages as they need; characters the font lacks are shown as '?'.
package com.itextpdf.layout;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Paragraph;

public class Document {
    private static final float MARGIN = 36;
    private final PdfDocument pdf;
    private final PageSize pageSize;
    private final List<Paragraph> paragraphs = new ArrayList<>();
    private final Map<String, PDFont> fonts = new HashMap<>();

    public Document(PdfDocument pdf, PageSize pageSize, boolean immediateFlush) {
        this.pdf = pdf;
        this.pageSize = pageSize;
    }

    public Document add(Paragraph paragraph) {
        paragraphs.add(paragraph);
        return this;
    }

    /** Lays out every paragraph and saves the file. */
    public void close() {
        try {
            layout();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pdf.close();
    }

    private PDFont font(PdfFont font, boolean bold) throws IOException {
        String file = font == null ? null : font.getFontFile();
        String key = file == null ? (bold ? "helvetica-bold" : "helvetica") : file;
        PDFont pd = fonts.get(key);
        if (pd == null) {
            PDDocument doc = pdf.getPdfBoxDocument();
            pd = file == null ? (bold ? PDType1Font.HELVETICA_BOLD : PDType1Font.HELVETICA) : PDType0Font.load(doc, new File(file));
            fonts.put(key, pd);
        }
        return pd;
    }

    private static String printable(PDFont font, String text) {
        StringBuilder sb = new StringBuilder();
        text.codePoints().forEach(cp -> {
            String ch = new String(Character.toChars(cp));
            try {
                font.encode(ch);
                sb.append(ch);
            } catch (IOException | IllegalArgumentException e) {
                sb.append('?');
            }
        });
        return sb.toString();
    }

    private static List<String> wrap(PDFont font, float size, String text, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\r?\n", -1)) {
            String rest = para;
            while (font.getStringWidth(rest) / 1000 * size > width) {
                int end = 1;
                while (end < rest.length() && font.getStringWidth(rest.substring(0, end + 1)) / 1000 * size <= width) end++;
                int space = rest.lastIndexOf(' ', end);
                int cut = space > 0 ? space : end;
                lines.add(rest.substring(0, cut));
                rest = rest.substring(cut).replaceFirst("^ ", "");
            }
            lines.add(rest);
        }
        return lines;
    }

    private void layout() throws IOException {
        PDDocument doc = pdf.getPdfBoxDocument();
        PDRectangle box = new PDRectangle(pageSize.getWidth(), pageSize.getHeight());
        float width = box.getWidth() - 2 * MARGIN;
        PDPageContentStream stream = null;
        float y = 0;
        try {
            for (Paragraph paragraph : paragraphs) {
                // Here each run starts on a new line and never shares a line with the next run,
                // whereas iText's Paragraph flows its Text runs inline on the same lines.
                for (Object[] run : paragraph.styledRuns()) {
                    boolean bold = (Boolean) run[4];
                    PdfFont pf = (PdfFont) run[1];
                    PDFont font = font(pf, bold);
                    float size = (Float) run[2];
                    // Line height is 1.2 times the font size here, while iText's Paragraph uses
                    // 1.35 by default, so a page here holds more lines.
                    float leading = size * 1.2f;
                    Color color = (Color) run[3];
                    for (String line : wrap(font, size, printable(font, (String) run[0]), width)) {
                        if (stream == null || y - leading < MARGIN) {
                            if (stream != null) stream.close();
                            PDPage page = new PDPage(box);
                            doc.addPage(page);
                            stream = new PDPageContentStream(doc, page);
                            y = box.getHeight() - MARGIN;
                        }
                        y -= leading;
                        stream.beginText();
                        stream.setFont(font, size);
                        if (color != null) {
                            float[] c = color.getColorValue();
                            stream.setNonStrokingColor(c[0], c[1], c[2]);
                            stream.setStrokingColor(c[0], c[1], c[2]);
                        }
                        if (bold && pf != null && pf.getFontFile() != null) {
                            stream.setRenderingMode(RenderingMode.FILL_STROKE);
                        }
                        stream.newLineAtOffset(MARGIN, y);
                        stream.showText(line);
                        stream.endText();
                    }
                }
            }
            if (stream == null) {
                doc.addPage(new PDPage(box));
            }
        } finally {
            if (stream != null) stream.close();
        }
    }
}
