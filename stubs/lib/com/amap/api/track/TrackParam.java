// Stand-in for AMap track SDK's TrackParam: service, terminal and track to run.
package com.amap.api.track;

import android.app.Notification;

public class TrackParam {
    private final long tid;
    private long trackId;

    public TrackParam(long sid, long tid) {
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    // No foreground service runs here, so the notification is not shown.
    public void setNotification(Notification notification) {
    }
}
