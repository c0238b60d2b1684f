// Stand-in for the stark framework's AudioFormat: audio containers with their file suffix (NOT_SET = keep the source's).
package stark.common.basic.media.audio;

public enum AudioFormat {
    NOT_SET(""), MP3(".mp3"), AAC(".aac"), WAV(".wav"), M4A(".m4a"), FLAC(".flac");

    private final String suffix;

    AudioFormat(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
