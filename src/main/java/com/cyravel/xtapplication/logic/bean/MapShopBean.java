/*
 * Describes one shop marker: a name, image, photo and cooperation ints, and a position held either
 * as a LatLng or as separate lat and lng doubles. Each constructor fills only one of the two
 * position forms and the getters never convert between them, so getLatLng is null after a
 * double-based constructor and getLat and getLng return 0.0 after a LatLng-based one.
 */
package com.cyravel.xtapplication.logic.bean;

import com.amap.api.maps.model.LatLng;

public class MapShopBean {
    private LatLng mLatLng;
    private double lng;
    private double lat;
    private String name;
    private int imageId;
    private int shopCooperation;
    private int photoId;

    public MapShopBean(LatLng mLatLng, String name, int imageId, int photoId, int shopCooperation) {
        this.mLatLng = mLatLng;
        this.name = name;
        this.imageId = imageId;
        this.photoId = photoId;
        this.shopCooperation = shopCooperation;
    }

    public int getImageId() {
        return imageId;
    }

    public double getLat() {
        return lat;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getShopCooperation() {
        return shopCooperation;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setShopCooperation(int shopCooperation) {
        this.shopCooperation = shopCooperation;
    }

    /**
     * Leaves photoId at 0; note the five-argument constructor takes photoId before
     * shopCooperation.
     */
    public MapShopBean(LatLng mLatLng, String name, int imageId, int shopCooperation) {
        this.mLatLng = mLatLng;
        this.name = name;
        this.imageId = imageId;
        this.shopCooperation = shopCooperation;
    }

    public MapShopBean(LatLng mLatLng, String name) {
        this.mLatLng = mLatLng;
        this.name = name;
    }

    public MapShopBean(double lat, double lng, String name) {
        this.lng = lng;
        this.lat = lat;
        this.name = name;
    }

    /**
     * Takes longitude first, unlike the three-argument constructor, which takes latitude first:
     * new MapShopBean(116.4, 39.9) sets lng 116.4 and lat 39.9.
     */
    public MapShopBean(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }
}
