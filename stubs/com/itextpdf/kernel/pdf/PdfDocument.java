// Stand-in for iText 7's PdfDocument (iText is AGPL, so it is not used); only what PdfUtil calls.
package com.itextpdf.kernel.pdf;

public class PdfDocument {

    public final PdfWriter writer;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }
}
