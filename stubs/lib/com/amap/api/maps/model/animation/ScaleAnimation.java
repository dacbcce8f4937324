// Stand-in for AMap 3D map SDK's marker ScaleAnimation.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    /**
     * The scale range is dropped, since nothing plays it.
     */
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
