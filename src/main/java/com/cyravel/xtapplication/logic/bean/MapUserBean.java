/*
 * Describes one user marker on a map: a LatLng position, an image id and a user name, all stored
 * and returned unchanged.
 */
package com.cyravel.xtapplication.logic.bean;

import com.amap.api.maps.model.LatLng;

public class MapUserBean {
    private LatLng mLatLng;
    private int imageId;
    private String userName;

    public int getImageId() {
        return imageId;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public String getUserName() {
        return userName;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public MapUserBean(LatLng mLatLng, int imageId, String userName) {
        this.mLatLng = mLatLng;
        this.imageId = imageId;
        this.userName = userName;
    }

    /**
     * Sets only the position, leaving imageId 0 and userName null, so callers must check the name
     * before use.
     */
    public MapUserBean(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }
}
