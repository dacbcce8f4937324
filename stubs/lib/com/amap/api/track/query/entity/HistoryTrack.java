// Stand-in for AMap track SDK's HistoryTrack: a terminal's points in a time window, with count and ends.
package com.amap.api.track.query.entity;

import java.util.ArrayList;

public class HistoryTrack {
    private final ArrayList<Point> points;
    private final int count;
    private final TrackPoint startPoint;
    private final TrackPoint endPoint;

    public HistoryTrack(ArrayList<Point> points, int count, TrackPoint startPoint, TrackPoint endPoint) {
        this.points = points;
        this.count = count;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public int getCount() {
        return count;
    }

    public TrackPoint getStartPoint() {
        return startPoint;
    }

    public TrackPoint getEndPoint() {
        return endPoint;
    }
}
