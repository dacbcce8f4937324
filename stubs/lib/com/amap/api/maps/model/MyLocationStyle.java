// Stand-in for AMap 3D map SDK's MyLocationStyle. The app hides the built-in location dot, so the style is only kept.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
