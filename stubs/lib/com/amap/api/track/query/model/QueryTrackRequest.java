// Stand-in for AMap track SDK's QueryTrackRequest: one page of a terminal's track (trid 0: all its tracks) in a time window; the filter options are taken and ignored.
package com.amap.api.track.query.model;

public class QueryTrackRequest {
    private final long tid;
    private final long trid;
    private final long startTime;
    private final long endTime;
    private final int pageNum;
    private final int pageSize;

    public QueryTrackRequest(long sid, long tid, long trid, long startTime, long endTime, int o1, int o2, int o3,
                             int o4, int o5, int o6, int o7, int pageNum, int pageSize) {
        this.tid = tid;
        this.trid = trid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public long getTid() {
        return tid;
    }

    public long getTrid() {
        return trid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
