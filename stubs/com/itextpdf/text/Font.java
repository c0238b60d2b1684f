// Stand-in for iText 5's Font (iText is AGPL, so it is not used); only the FontFamily enum PdfUtil names.
package com.itextpdf.text;

public class Font {

    public enum FontFamily {
        COURIER,
        HELVETICA,
        TIMES_ROMAN,
        SYMBOL,
        ZAPFDINGBATS,
        UNDEFINED
    }
}
