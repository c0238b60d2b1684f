// Stand-in for the stark framework's VideoFormat: output containers with their file suffix.
package stark.common.basic.media.video;

public enum VideoFormat {
    MP4(".mp4"), AVI(".avi"), MKV(".mkv"), THREE_GP(".3gp"), MOV(".mov"), FLV(".flv"), WMV(".wmv");

    private final String suffix;

    VideoFormat(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
