// Stand-in for iText 7's PdfFont (iText is AGPL, so it is not used); only what PdfUtil names.
package com.itextpdf.kernel.font;

public class PdfFont {

    public final String fontProgram;
    public final String encoding;
    public final boolean embedded;

    PdfFont(String fontProgram, String encoding, boolean embedded) {
        this.fontProgram = fontProgram;
        this.encoding = encoding;
        this.embedded = embedded;
    }
}
