/*
 * Static converters between AMap location types: a POI to a location, a location to a POI, and a
 * reverse-geocode result to a POI. Each returns null for null input. Each also catches any
 * exception, prints its stack trace and returns null, so callers must handle null in both cases.
 */
package com.cyravel.xtapplication.ui.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

public class DataConversionUtils {

    /**
     * PoiItem数据转为  AmapLocation
     */
    public static AMapLocation changeToAMapLocation(PoiItem data){
        try {
            if (data != null) {
                // The location is built with provider string "lbs".
                AMapLocation aMapLocation =new AMapLocation("lbs");
                aMapLocation.setAdCode(data.getAdCode());
                // The parts are joined with no separator, and Java string concatenation turns a
                // null part into the text "null".
                aMapLocation.setAddress(data.getProvinceName()+data.getCityName()+data.getAdName()+data.getSnippet());
                aMapLocation.setCity(data.getCityName());
                aMapLocation.setCityCode(data.getCityCode());
                aMapLocation.setDistrict(data.getAdName());
                aMapLocation.setLatitude(data.getLatLonPoint().getLatitude());
                aMapLocation.setLongitude(data.getLatLonPoint().getLongitude());
                aMapLocation.setPoiName(data.getTitle());
                aMapLocation.setProvince(data.getProvinceName());
                // The POI's business area is stored as the street; changeToPoiItem maps street
                // back to business area.
                aMapLocation.setStreet(data.getBusinessArea());
                return aMapLocation;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * AmapLocation数据转为  PoiItem
     */
    public static PoiItem changeToPoiItem(AMapLocation data){
        try {
            if (data != null) {
                // The title falls back from description to POI name to street, and then to "[位置]"
                // when all of those are empty.
                String s = data.getDescription();
                if (TextUtils.isEmpty(s)) {
                    s = data.getPoiName();
                }
                if (TextUtils.isEmpty(s)) {
                    s = data.getStreet();
                }
                if (TextUtils.isEmpty(s)) {
                    s = "[位置]";
                }

                // The POI id is the building id and the snippet is the full address.
                PoiItem poiItem =new PoiItem(data.getBuildingId(),new LatLonPoint(data.getLatitude(),data.getLongitude()),s,data.getAddress());
                poiItem.setAdCode(data.getAdCode());
                poiItem.setAdName(data.getDistrict());
                poiItem.setBusinessArea(data.getStreet());
                poiItem.setCityCode(data.getCityCode());
                poiItem.setCityName(data.getCity());
                poiItem.setProvinceName(data.getProvince());

                return poiItem;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


    /**
     * RegeocodeResult数据转为  PoiItem
     */
    public static PoiItem changeToPoiItem(RegeocodeResult data){
        try {
            if (data != null) {
                // The title falls back from building to neighborhood to township, and then to
                // "[位置]".
                String s = data.getRegeocodeAddress().getBuilding();
                if (TextUtils.isEmpty(s)) {
                    s = data.getRegeocodeAddress().getNeighborhood();
                }

                if (TextUtils.isEmpty(s)) {
                    s = data.getRegeocodeAddress().getTownship();
                }
                if (TextUtils.isEmpty(s)) {
                    s = "[位置]";
                }

                // The id is always the building name, even when the title fell back to another
                // field. The point comes from the original query, not from the result's address.
                PoiItem poiItem =new PoiItem(data.getRegeocodeAddress().getBuilding(),data.getRegeocodeQuery().getPoint(),s
                        ,data.getRegeocodeAddress().getFormatAddress());
                poiItem.setAdCode(data.getRegeocodeAddress().getAdCode());
                poiItem.setAdName(data.getRegeocodeAddress().getDistrict());
                // An empty business-area list leaves the business area unset.
                if (!data.getRegeocodeAddress().getBusinessAreas().isEmpty()) {
                    // Only the first business area is used. A null list throws, and the catch then
                    // returns null.
                    poiItem.setBusinessArea(data.getRegeocodeAddress().getBusinessAreas().get(0).getName());
                }
                poiItem.setCityCode(data.getRegeocodeAddress().getCityCode());
                poiItem.setCityName(data.getRegeocodeAddress().getCity());
                poiItem.setProvinceName(data.getRegeocodeAddress().getProvince());

                return poiItem;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

}
