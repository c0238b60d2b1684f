// Stand-in for iText 7's layout Document (iText is AGPL, so it is not used); only what PdfUtil calls. Writing the
// PDF is step 7's (PDFBox).
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Paragraph;

import java.util.ArrayList;
import java.util.List;

public class Document {

    public final PdfDocument pdfDocument;
    public final PageSize pageSize;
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

    public void close() {
        throw new UnsupportedOperationException("see step 7");
    }
}
