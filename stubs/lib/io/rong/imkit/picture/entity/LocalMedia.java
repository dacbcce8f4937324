// Stand-in for RongCloud IMKit's LocalMedia: one picked image or video.
package io.rong.imkit.picture.entity;

public class LocalMedia {
    private final String path;
    private final String mimeType;
    private final long duration;
    private final boolean isOriginal;

    public LocalMedia(String path, String mimeType, long duration, boolean isOriginal) {
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
        this.isOriginal = isOriginal;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isOriginal() {
        return isOriginal;
    }
}
