// Stand-in for iText 7's PageSize (iText is AGPL, so it is not used); only what PdfUtil names.
package com.itextpdf.kernel.geom;

public class PageSize {

    /** ISO A4 in points. */
    public static final PageSize A4 = new PageSize(595f, 842f);

    public final float width;
    public final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
