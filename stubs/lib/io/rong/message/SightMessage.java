// Stand-in for RongCloud's SightMessage: a short video chat message (local file uri).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class SightMessage extends MessageContent {
    private final Uri localPath;
    private final int duration;

    private SightMessage(Uri localPath, int duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        return new SightMessage(localPath, duration);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String getSummary() {
        return "[视频]";
    }
}
