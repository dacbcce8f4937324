// Stand-in for AMap search SDK's GeocodeSearch: only its listener type, the one member the app uses (it creates no search).
package com.amap.api.services.geocoder;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int code);

        void onRegeocodeSearched(RegeocodeResult result, int code);
    }
}
