// Stand-in for AMap 3D map SDK's Projection: Web Mercator between points and the map view's pixels, 256 dp tiles.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        // Only the centre and zoom are used here, while the SDK's projection also follows the
        // camera's rotation and tilt.
        double s = map.worldSize();
        return new Point((int) Math.round(map.centerX() + (x(p.longitude) - x(map.target.longitude)) * s),
                (int) Math.round(map.centerY() + (y(p.latitude) - y(map.target.latitude)) * s));
    }

    public LatLng fromScreenLocation(Point p) {
        double s = map.worldSize();
        double x = x(map.target.longitude) + (p.x - map.centerX()) / s;
        double y = y(map.target.latitude) + (p.y - map.centerY()) / s;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    static double x(double lng) {
        return (lng + 180) / 360;
    }

    static double y(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
