// Stand-in for the stark framework's MediaMetadataInfo: what MediaMetadataRetriever tells about a media file.
package stark.common.basic.media;

import stark.common.basic.bean.BaseBean;

public class MediaMetadataInfo extends BaseBean {

    private long duration;
    private int bitrate;
    private int width;
    private int height;
    private int rotation;
    private String mimeType;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Bits per second. */
    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
