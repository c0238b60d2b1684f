// Stand-in for iText 7's PdfWriter (iText is AGPL, so it is not used); only what PdfUtil calls.
package com.itextpdf.kernel.pdf;

import java.io.OutputStream;

public class PdfWriter {

    public final OutputStream out;

    public PdfWriter(OutputStream out) {
        this.out = out;
    }
}
