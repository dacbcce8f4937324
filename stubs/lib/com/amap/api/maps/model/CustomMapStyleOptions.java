// Stand-in for AMap 3D map SDK's CustomMapStyleOptions. The style data is meant for AMap's renderer; here it is ignored.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        return this;
    }
}
