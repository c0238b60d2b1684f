package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.king.image.imageviewer.loader.ImageLoader;

/**
 * Loads the pictures of the image viewer with Glide; kind 11 is the PDF-to-images preview, whose
 * data are file paths.
 */
public final class ImageViewerLoader implements ImageLoader {
    public final int kind;

    public ImageViewerLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public void loadImage(Context context, ImageView imageView, Object data, int width, int height) {
        switch (kind) {
            case 11:
                // A size of 0 or less leaves the size to the ImageView.
                if (width > 0 && height > 0) {
                    Glide.with(context).load(data).override(width, height).into(imageView);
                } else {
                    Glide.with(context).load(data).into(imageView);
                }
                break;
            default:
                throw new IllegalStateException("no loader for kind " + kind);
        }
    }
}
