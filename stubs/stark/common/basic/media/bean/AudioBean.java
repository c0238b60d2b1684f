// Stand-in for the stark framework's AudioBean: one audio file from MediaStore.
package stark.common.basic.media.bean;

import stark.common.basic.media.MediaInfo;

public class AudioBean extends MediaInfo {

    private String artist;

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
