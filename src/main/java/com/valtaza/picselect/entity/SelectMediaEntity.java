/*
 * Plain value holder with no logic. The seven-argument constructor fills every field except
 * androidQPath and checked, which start null and false until their setters run. mediaName can only
 * be given through that constructor, since it has no setter. androidQPath has a setter only.
 */
package com.valtaza.picselect.entity;

/**
 * One image or video from the media store, as listed by the picture selector.
 */
public class SelectMediaEntity {

    private String path;
    private String uri;
    private String mediaName;
    private String mimeType;
    private long size;
    private long duration;
    private long dateModified;
    /**
     * Set separately from path through setAndroidQPath; null until then.
     */
    private String androidQPath;
    /**
     * Selection state the selector toggles; starts false for every new entity from either
     * constructor.
     */
    private boolean checked;

    public SelectMediaEntity() {
    }

    public SelectMediaEntity(String path, String uri, String mediaName, String mimeType, long size, long duration,
                             long dateModified) {
        this.path = path;
        this.uri = uri;
        this.mediaName = mediaName;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.dateModified = dateModified;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The content Uri, as a string. */
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Duration in milliseconds; 0 for images. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Last modification time in milliseconds. */
    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setAndroidQPath(String androidQPath) {
        this.androidQPath = androidQPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
