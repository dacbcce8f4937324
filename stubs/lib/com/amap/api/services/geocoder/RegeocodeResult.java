// Stand-in for AMap search SDK's RegeocodeResult: the address at a point and the places around it, as the app reads
// them (nothing in the app starts a reverse-geocode search, so none is ever made).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }

    public static class RegeocodeQuery {
        private final LatLonPoint point;

        public RegeocodeQuery(LatLonPoint point) {
            this.point = point;
        }

        public LatLonPoint getPoint() {
            return point;
        }
    }

    public static class BusinessArea {
        public String getName() {
            return "";
        }
    }

    /**
     * Every getter gives an empty string or a new empty list, whatever point was asked for, while
     * AMap's RegeocodeAddress carries the address its search found.
     */
    public static class RegeocodeAddress {
        public String getFormatAddress() { return ""; }
        public String getProvince() { return ""; }
        public String getCity() { return ""; }
        public String getCityCode() { return ""; }
        public String getDistrict() { return ""; }
        public String getAdCode() { return ""; }
        public String getTownship() { return ""; }
        public String getNeighborhood() { return ""; }
        public String getBuilding() { return ""; }
        public List<BusinessArea> getBusinessAreas() { return new ArrayList<>(); }
        public List<PoiItem> getPois() { return new ArrayList<>(); }
    }
}
