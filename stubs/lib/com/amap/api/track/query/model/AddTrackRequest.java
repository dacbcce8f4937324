// Stand-in for AMap track SDK's AddTrackRequest: create a track on a terminal.
package com.amap.api.track.query.model;

public class AddTrackRequest {
    private final long tid;

    public AddTrackRequest(long sid, long tid) {
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
