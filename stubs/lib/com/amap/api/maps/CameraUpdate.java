// Stand-in for AMap 3D map SDK's CameraUpdate: a new centre and/or zoom, or bounds to fit.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
