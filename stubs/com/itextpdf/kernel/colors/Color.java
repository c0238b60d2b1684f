// Stand-in for iText 7's Color (iText is AGPL, so it is not used); only what PdfUtil names. The PDF writing is backed by PDFBox.
package com.itextpdf.kernel.colors;

public class Color {
}
