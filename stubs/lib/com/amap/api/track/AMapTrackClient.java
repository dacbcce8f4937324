// Stand-in for AMap track SDK's AMapTrackClient: terminals, tracks and points kept in process, answers given at once. While a gather runs, the device's fixes (those the location stand-in reports) go to the gathering track.
package com.amap.api.track;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.entity.TrackPoint;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMapTrackClient {
    private static final Map<String, Long> TERMINALS = new HashMap<>();
    // tid -> trid -> points; trid 0 holds points gathered while no track id was set
    private static final Map<Long, Map<Long, List<Point>>> TRACKS = new HashMap<>();
    private static long nextId = 1;
    private static boolean trackStarted;
    private static boolean gathering;
    private static long runTid;
    private static long runTrid;
    private final AMapLocationClient device;

    public AMapTrackClient(Context context) {
        device = new AMapLocationClient(context);
        device.setLocationListener(location -> addPoint(location.getLatitude(), location.getLongitude()));
    }

    // Points arrive with the device's fixes, so the gather/pack intervals and cache size change nothing here.
    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void setCacheSize(int cacheSize) {
    }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
        Long tid = TERMINALS.get(request.getSid() + "|" + request.getTerminal());
        listener.onQueryTerminalCallback(new QueryTerminalResponse(tid == null ? 0 : tid));
    }

    public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
        long tid = nextId++;
        TERMINALS.put(request.getSid() + "|" + request.getTerminal(), tid);
        TRACKS.put(tid, new LinkedHashMap<>());
        listener.onCreateTerminalCallback(new AddTerminalResponse(tid));
    }

    public void addTrack(AddTrackRequest request, OnTrackListener listener) {
        Map<Long, List<Point>> tracks = TRACKS.get(request.getTid());
        if (tracks == null) {
            listener.onAddTrackCallback(new AddTrackResponse(0, 1, "terminal not found"));
            return;
        }
        long trid = nextId++;
        tracks.put(trid, new ArrayList<>());
        listener.onAddTrackCallback(new AddTrackResponse(trid, 0, ""));
    }

    /**
     * No tracking service is started: this only sets the static flags and the terminal and track
     * that addPoint records to, then answers before returning.
     */
    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
        boolean already = trackStarted;
        trackStarted = true;
        runTid = param.getTid();
        runTrid = param.getTrackId();
        listener.onStartTrackCallback(already ? 2007 : 2005, already ? "track already started" : "track started");
    }

    public void setTrackId(long trackId) {
        runTrid = trackId;
    }

    public void startGather(OnTrackLifecycleListener listener) {
        if (!trackStarted) {
            listener.onStartGatherCallback(2011, "track not started");
            return;
        }
        boolean already = gathering;
        gathering = true;
        device.startLocation();
        listener.onStartGatherCallback(already ? 2009 : 2010, already ? "gather already started" : "gather started");
    }

    public void stopGather(OnTrackLifecycleListener listener) {
        gathering = false;
        device.stopLocation();
        listener.onStopGatherCallback(2013, "gather stopped");
    }

    /**
     * The param is not read, and because the flags are static, stopping here stops gathering for
     * every client in the process.
     */
    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
        trackStarted = false;
        gathering = false;
        device.stopLocation();
        listener.onStopTrackCallback(2014, "track stopped");
    }

    /** A location fix; recorded on the running terminal and track only while gathering. */
    private static void addPoint(double lat, double lng) {
        if (!gathering) return;
        TRACKS.computeIfAbsent(runTid, k -> new LinkedHashMap<>()).computeIfAbsent(runTrid, k -> new ArrayList<>())
                .add(new Point(lat, lng, System.currentTimeMillis()));
    }

    /** Page pageNum of each matching track (trid 0: every track of the terminal); getCount is the track's total. */
    public void queryTerminalTrack(QueryTrackRequest request, OnTrackListener listener) {
        List<Track> result = new ArrayList<>();
        Map<Long, List<Point>> tracks = TRACKS.get(request.getTid());
        if (tracks != null) {
            for (Map.Entry<Long, List<Point>> e : tracks.entrySet()) {
                if (request.getTrid() != 0 && e.getKey() != request.getTrid()) continue;
                List<Point> in = window(e.getValue(), request.getStartTime(), request.getEndTime());
                int from = Math.min(in.size(), (request.getPageNum() - 1) * request.getPageSize());
                int to = Math.min(in.size(), from + request.getPageSize());
                result.add(new Track(new ArrayList<>(in.subList(from, to)), in.size(),
                        end(in, 0), end(in, in.size() - 1), distance(in)));
            }
        }
        listener.onQueryTrackCallback(new QueryTrackResponse(result));
    }

    /** The terminal's points in the window, oldest first, the first pageSize of them; getCount is the total. */
    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        List<Point> in = new ArrayList<>();
        Map<Long, List<Point>> tracks = TRACKS.get(request.getTid());
        if (tracks != null) {
            for (List<Point> points : tracks.values()) {
                in.addAll(window(points, request.getStartTime(), request.getEndTime()));
            }
        }
        in.sort(Comparator.comparingLong(Point::getTime));
        ArrayList<Point> page = new ArrayList<>(in.subList(0, Math.min(in.size(), request.getPageSize())));
        listener.onHistoryTrackCallback(new HistoryTrackResponse(
                new HistoryTrack(page, in.size(), end(in, 0), end(in, in.size() - 1))));
    }

    private static List<Point> window(List<Point> points, long start, long end) {
        List<Point> in = new ArrayList<>();
        for (Point p : points) {
            if (p.getTime() >= start && p.getTime() <= end) in.add(p);
        }
        return in;
    }

    private static TrackPoint end(List<Point> points, int i) {
        return points.isEmpty() ? null : new TrackPoint(points.get(i));
    }

    private static double distance(List<Point> points) {
        double sum = 0;
        float[] d = new float[1];
        for (int i = 1; i < points.size(); i++) {
            Location.distanceBetween(points.get(i - 1).getLat(), points.get(i - 1).getLng(),
                    points.get(i).getLat(), points.get(i).getLng(), d);
            sum += d[0];
        }
        return sum;
    }
}
