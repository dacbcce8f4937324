// Stand-in for AMap 3D map SDK's marker Animation.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    /**
     * Duration and repeat count are dropped.
     */
    public void setDuration(long duration) {
    }

    public void setRepeatCount(int count) {
    }
}
