package com.valtaza.pdf.lib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What ImgToPdfTask makes: one page per image, in list order, into a file named outFileName.
 */
public class Img2PdfOptions {

    private List<String> imagesUri = new ArrayList<>();
    private String outFileName;
    private String imageScaleType = PdfConst.IMAGE_SCALE_TYPE_ASPECT_RATIO;

    /** The images, as paths or Uri strings. */
    public List<String> getImagesUri() {
        return imagesUri;
    }

    public void setImagesUri(List<String> imagesUri) {
        this.imagesUri = imagesUri;
    }

    /** The PDF's file name, without the ".pdf" suffix. */
    public String getOutFileName() {
        return outFileName;
    }

    public void setOutFileName(String outFileName) {
        this.outFileName = outFileName;
    }

    public String getImageScaleType() {
        return imageScaleType;
    }

}
