// Stand-in for AMap track SDK's QueryTrackResponse: the tracks found.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.Track;

import java.util.List;

public class QueryTrackResponse extends BaseResponse {
    private final List<Track> tracks;

    public QueryTrackResponse(List<Track> tracks) {
        super(0, "");
        this.tracks = tracks;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
