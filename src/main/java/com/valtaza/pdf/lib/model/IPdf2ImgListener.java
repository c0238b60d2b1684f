package com.valtaza.pdf.lib.model;

import java.util.List;

/**
 * Hears of a PDF being turned into images: onEnd gets the number of pages done and the image paths.
 */
public interface IPdf2ImgListener {

    void onStart();

    void onEnd(int successCount, List<String> imgPathList);
}
