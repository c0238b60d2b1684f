// Stand-in for iText 7's Color (iText is AGPL, so it is not used); only what PdfUtil names. Step 7 backs the PDF writing with PDFBox.
package com.itextpdf.kernel.colors;

public class Color {
}
