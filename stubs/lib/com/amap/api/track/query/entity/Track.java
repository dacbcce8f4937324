// Stand-in for AMap track SDK's Track: one page of a track's points, with its total count, ends and distance.
package com.amap.api.track.query.entity;

import java.util.ArrayList;

public class Track {
    private final ArrayList<Point> points;
    private final int count;
    private final TrackPoint startPoint;
    private final TrackPoint endPoint;
    private final double distance;

    public Track(ArrayList<Point> points, int count, TrackPoint startPoint, TrackPoint endPoint, double distance) {
        this.points = points;
        this.count = count;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.distance = distance;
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

    public double getDistance() {
        return distance;
    }
}
