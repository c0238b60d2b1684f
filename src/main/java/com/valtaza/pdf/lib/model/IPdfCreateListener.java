package com.valtaza.pdf.lib.model;

/**
 * Hears of a PDF being made: onStart before the work, onEnd with the result and the PDF's path.
 */
public interface IPdfCreateListener {

    void onStart();

    void onEnd(boolean success, String pdfPath);
}
