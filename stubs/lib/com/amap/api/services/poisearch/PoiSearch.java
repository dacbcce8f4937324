// Stand-in for AMap search SDK's PoiSearch (its search needs AMap's servers): filters a small place list by keyword
// (in the name or address; empty matches all) and by distance from the bound's centre, nearest first, one page of it.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        /**
         * The type and city arguments are ignored here, while AMap's query uses them to narrow the
         * search.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /**
         * isDistanceSort is ignored: whenever a bound is set, searchPOIAsyn sorts the results
         * nearest first.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    // name, address, district, latitude, longitude
    private static final Object[][] PLACES = {
            {"示例公园", "示例路10号", "东城区", 39.9100, 116.3980},
            {"示例广场", "示例路12号", "东城区", 39.9060, 116.3975},
            {"示例商场", "示例大街8号", "东城区", 39.9140, 116.4110},
            {"示例咖啡馆", "示例胡同3号", "西城区", 39.9125, 116.3900},
            {"示例图书馆", "示例大街20号", "海淀区", 39.9600, 116.3200},
            {"示例湖", "示例镇", "密云区", 40.4700, 116.9600},
    };

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            Object[] p = PLACES[i];
            if (!((String) p[0]).contains(query.keyword) && !((String) p[1]).contains(query.keyword)) continue;
            PoiItem item = new PoiItem("poi" + i, new LatLonPoint((Double) p[3], (Double) p[4]), (String) p[0], (String) p[1]);
            // Every place gets the same fixed province and city names, whatever its coordinates.
            item.setProvinceName("北京市");
            item.setCityName("北京市");
            item.setAdName((String) p[2]);
            if (bound == null || distance(item) <= bound.radius) found.add(item);
        }
        if (bound != null) found.sort(Comparator.comparingDouble(this::distance));
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        PoiResult result = new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))),
                (found.size() + query.pageSize - 1) / query.pageSize);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, 1000));
    }

    private double distance(PoiItem item) {
        float[] d = new float[1];
        Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(),
                item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), d);
        return d[0];
    }
}
