// Stand-in for the stark framework's MediaUtil: duration and metadata of a media file through MediaMetadataRetriever.
package stark.common.basic.utils;

import android.media.MediaMetadataRetriever;

import stark.common.basic.media.MediaMetadataInfo;

public class MediaUtil {

    /** Duration in milliseconds, 0 when it cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataInfo info = getMediaMetadataInfo(path);
        return info == null ? 0 : info.getDuration();
    }

    /** The file's metadata, or null when the file cannot be read. */
    public static MediaMetadataInfo getMediaMetadataInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            MediaMetadataInfo info = new MediaMetadataInfo();
            info.setDuration(toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            info.setBitrate((int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)));
            info.setWidth((int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            info.setHeight((int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            info.setRotation((int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
            info.setMimeType(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long toLong(String s) {
        if (s == null) return 0;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
