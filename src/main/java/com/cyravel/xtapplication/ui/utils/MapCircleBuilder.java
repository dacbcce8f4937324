/*
 * Draws a circle with a border on an AMap map using fixed stroke and fill colours, and rebuilds
 * those same colours with an alpha the caller chooses.
 */
package com.cyravel.xtapplication.ui.utils;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

/**
 * 地图圆圈建立器
 *
 */
public class MapCircleBuilder {

    //边框颜色
    public final static int STROKE_COLOR = Color.argb(180, 3, 145, 200);
    //圆内颜色
    public final static int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * 添加圆图
     *
     * @return 圆
     */
    public static Circle addCircle(LatLng center, double r, AMap aMap) {
        // The stroke width is 1, and r goes to the options unchanged; the map returns the Circle,
        // so the caller keeps a handle to change or remove it later.
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.strokeWidth(1);
        circleOptions.fillColor(FILL_COLOR);
        circleOptions.strokeColor(STROKE_COLOR);
        circleOptions.center(center);
        circleOptions.radius(r);
        return aMap.addCircle(circleOptions);
    }

    //圆内颜色
    public static int getFillColor(int alpha) {
        // Uses the same RGB as FILL_COLOR, so passing 10 gives exactly FILL_COLOR.
        return Color.argb(alpha, 0, 0, 180);
    }

    //边框颜色
    public static int getStrokeColor(int alpha) {
        // Uses the same RGB as STROKE_COLOR, so passing 180 gives exactly STROKE_COLOR.
        return Color.argb(alpha, 3, 145, 200);
    }
}
