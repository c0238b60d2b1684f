// Stand-in for iText 7's layout Document (iText is AGPL, so it is not used); only what PdfUtil calls. The PDF is
// written with PDFBox.
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Paragraph;

import com.itextpdf.kernel.colors.DeviceRgb;
import com.itextpdf.layout.element.Text;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores paragraphs and writes them only in close(), through PDFBox in Helvetica with no line
 * wrapping, unlike iText 7, whose Document lays each element out as it is added and draws it in
 * the element's own font.
 */
public class Document {

    public final PdfDocument pdfDocument;
    public final PageSize pageSize;
    /**
     * The flag is stored but never read; iText uses it to decide whether finished pages are
     * flushed right away.
     */
    public final boolean immediateFlush;
    public final List<Paragraph> paragraphs = new ArrayList<>();

    public Document(PdfDocument pdfDocument, PageSize pageSize, boolean immediateFlush) {
        this.pdfDocument = pdfDocument;
        this.pageSize = pageSize;
        this.immediateFlush = immediateFlush;
    }

    public Document add(Paragraph paragraph) {
        paragraphs.add(paragraph);
        return this;
    }

    /**
     * Lays the paragraphs out top-down on pages of pageSize in Helvetica (characters it cannot
     * show become '?'), writes the PDF to the writer's stream and closes it.
     */
    public void close() throws IOException {
        float margin = 36f;
        try (PDDocument pdf = new PDDocument()) {
            PDRectangle box = new PDRectangle(pageSize.width, pageSize.height);
            PDPage page = null;
            PDPageContentStream stream = null;
            float y = 0;
            for (Paragraph paragraph : paragraphs) {
                Text text = paragraph.text;
                float size = text.fontSize > 0 ? text.fontSize : 12f;
                for (String line : text.text.split("\n", -1)) {
                    if (stream == null || y - size < margin) {
                        if (stream != null) {
                            stream.close();
                        }
                        page = new PDPage(box);
                        pdf.addPage(page);
                        stream = new PDPageContentStream(pdf, page);
                        y = box.getHeight() - margin;
                    }
                    y -= size * 1.2f;
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA, size);
                    if (text.fontColor instanceof DeviceRgb) {
                        DeviceRgb rgb = (DeviceRgb) text.fontColor;
                        stream.setNonStrokingColor(rgb.red, rgb.green, rgb.blue);
                    }
                    stream.newLineAtOffset(margin, y);
                    stream.showText(showable(line));
                    stream.endText();
                }
            }
            if (stream != null) {
                stream.close();
            } else {
                pdf.addPage(new PDPage(box));
            }
            pdf.save(pdfDocument.writer.out);
        } finally {
            pdfDocument.writer.out.close();
        }
    }

    private static String showable(String line) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            out.append(c >= 32 && c < 256 ? c : '?');
        }
        return out.toString();
    }
}
