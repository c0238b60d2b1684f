package com.valtaza.pdf.lib.model;

/**
 * Hears of a document being turned into a PDF: onEnd with the result and the PDF's path.
 */
public interface IText2PdfListener {

    void onStart();

    void onEnd(boolean success, String pdfPath);
}
