package media;

import compress.VideoCompressHelper;

/**
 * Holds the app's one video compress session.
 */
public final class VideoEditorHolder {
    public static final VideoCompressHelper compressHelper = new VideoCompressHelper();

    private VideoEditorHolder() {
    }
}
