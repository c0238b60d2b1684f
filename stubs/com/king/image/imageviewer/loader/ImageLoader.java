// Stand-in for the ImageViewer (com.king.image.imageviewer) image loader interface.
package com.king.image.imageviewer.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, Object data, int width, int height);
}
