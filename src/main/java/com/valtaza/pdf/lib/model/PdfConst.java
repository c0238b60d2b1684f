package com.valtaza.pdf.lib.model;

/**
 * How an image is fitted to its PDF page.
 */
public class PdfConst {

    /** The image keeps its aspect ratio and fits the page. */
    public static final String IMAGE_SCALE_TYPE_ASPECT_RATIO = "aspect_ratio";
    /** The image is stretched to fill the page. */
    public static final String IMAGE_SCALE_TYPE_STRETCH = "stretch";
    /** The page takes the image's own size. */
    public static final String IMAGE_SCALE_TYPE_NONE = "none";
}
