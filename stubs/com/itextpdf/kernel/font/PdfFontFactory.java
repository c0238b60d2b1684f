// Stand-in for iText 7's PdfFontFactory (iText is AGPL, so it is not used); only what PdfUtil calls.
package com.itextpdf.kernel.font;

import java.io.IOException;

public final class PdfFontFactory {

    private PdfFontFactory() {
    }

    public static PdfFont createFont(String fontProgram, String encoding, boolean embedded) throws IOException {
        return new PdfFont(fontProgram, encoding, embedded);
    }
}
