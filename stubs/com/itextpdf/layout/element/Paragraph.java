// Stand-in for iText's Paragraph: runs of text laid out as one block; its own font, size and
// colour apply to runs that set none.
package com.itextpdf.layout.element;

import java.util.ArrayList;
import java.util.List;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.font.PdfFont;

public class Paragraph {
    final List<Text> runs = new ArrayList<>();
    PdfFont font;
    float fontSize = 12;
    Color color;
    boolean bold;

    public Paragraph(String text) {
        add(new Text(text));
    }

    public Paragraph(Text text) {
        add(text);
    }

    public Paragraph add(Text text) {
        runs.add(text);
        return this;
    }

    public Paragraph setFont(PdfFont font) {
        this.font = font;
        return this;
    }

    public Paragraph setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Paragraph setFontColor(Color color) {
        this.color = color;
        return this;
    }

    public Paragraph setBold() {
        bold = true;
        return this;
    }

    /** Each run with this paragraph's settings where the run has none: {text, font, size, colour, bold}. */
    public List<Object[]> styledRuns() {
        List<Object[]> list = new ArrayList<>();
        for (Text run : runs) {
            list.add(new Object[]{run.text, run.font != null ? run.font : font, run.fontSize > 0 ? run.fontSize : fontSize,
                    run.color != null ? run.color : color, bold});
        }
        return list;
    }
}
