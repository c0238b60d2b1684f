// Stand-in for iText 7's layout Paragraph (iText is AGPL, so it is not used); only what PdfUtil calls.
package com.itextpdf.layout.element;

public class Paragraph {

    public final Text text;

    public Paragraph(Text text) {
        this.text = text;
    }
}
