// Stand-in for AMap track SDK's HistoryTrackRequest: a terminal's points in a time window (first pageSize points); the filter options are taken and ignored.
package com.amap.api.track.query.model;

public class HistoryTrackRequest {
    private final long tid;
    private final long startTime;
    private final long endTime;
    private final int pageSize;

    public HistoryTrackRequest(long sid, long tid, long startTime, long endTime, int o1, int o2, int o3, int o4,
                               int o5, int pageSize, String o6) {
        this.tid = tid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
    }

    public long getTid() {
        return tid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPageSize() {
        return pageSize;
    }
}
