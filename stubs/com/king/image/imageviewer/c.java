// Stand-in for ImageViewer's (com.king.image.imageviewer) R8-renamed settings holder: e the instance, a images, b loader, c show indicator, d paging orientation.
package com.king.image.imageviewer;

import com.king.image.imageviewer.loader.ImageLoader;

import java.util.List;

public class c {

    public static final c e = new c();

    /** The images (paths, Uris, resource ids ...), as the loader understands them. */
    public List<?> a;
    /** How an image is put into its ImageView. */
    public ImageLoader b;
    /** Whether the "n/total" indicator is shown. */
    public boolean c;
    /** Paging orientation: 0 horizontal, 1 vertical. */
    public int d;
}
