/*
 * Collects what one video upload needs: title and text, local and result paths, cover path and
 * file names, an optional location, an ENDPOINT string and a list of long callUserIds. Both
 * constructors assign every argument directly; they differ only in whether the location name and
 * coordinates are taken. Only getLocationName alters what it returns, giving "" for null; every
 * other accessor returns the field as stored, and the callUserIds list is kept by reference, so
 * later changes to it by the caller show up here.
 */
package com.cyravel.xtapplication.logic.bean;

import java.util.List;

public class UserUploadVideoBean {
    private String title;
    private String text;
    private String path;
    private String resultPath;
    private String coverPath;
    private String name;
    private String coverName;
    private String locationName;
    private double locationCoordinateLatitude;
    private double locationCoordinateLongitude;
    private String ENDPOINT;
    private List<Long> callUserIds;

    /**
     * Leaves locationName null and both coordinates 0.0, so getLocationName returns "" and a
     * caller cannot tell from the coordinates alone whether a location was given.
     */
    public UserUploadVideoBean(String title, String text, String path, String resultPath, String coverPath, String name, String coverName,String ENDPOINT, List<Long> callUserIds) {
        this.title = title;
        this.text = text;
        this.path = path;
        this.resultPath = resultPath;
        this.coverPath = coverPath;
        this.name = name;
        this.coverName = coverName;
        this.ENDPOINT = ENDPOINT;
        this.callUserIds = callUserIds;
    }

    /**
     * Takes latitude before longitude, just before ENDPOINT and callUserIds; swapping the two
     * doubles compiles silently since both are double.
     */
    public UserUploadVideoBean(String title, String text, String path, String resultPath, String coverPath, String name, String coverName, String locationName, double locationCoordinateLatitude, double locationCoordinateLongitude,String ENDPOINT, List<Long> callUserIds) {
        this.title = title;
        this.text = text;
        this.path = path;
        this.resultPath = resultPath;
        this.coverPath = coverPath;
        this.name = name;
        this.coverName = coverName;
        this.locationName = locationName;
        this.locationCoordinateLatitude = locationCoordinateLatitude;
        this.locationCoordinateLongitude = locationCoordinateLongitude;
        this.ENDPOINT = ENDPOINT;
        this.callUserIds = callUserIds;
    }

    /**
     * Returns the list passed in, which may be null or empty; nothing here checks its contents.
     */
    public List<Long> getCallUserIds() {
        return callUserIds;
    }

    public String getCoverName() {
        return coverName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getENDPOINT() {
        return ENDPOINT;
    }

    public double getLocationCoordinateLatitude() {
        return locationCoordinateLatitude;
    }

    public double getLocationCoordinateLongitude() {
        return locationCoordinateLongitude;
    }

    /**
     * Returns "" for a null name while the field stays null, so no location and an empty name read
     * the same.
     */
    public String getLocationName() {
        if (locationName==null){
            return "";
        }
        return locationName;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getResultPath() {
        return resultPath;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setCallUserIds(List<Long> callUserIds) {
        this.callUserIds = callUserIds;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setENDPOINT(String ENDPOINT) {
        this.ENDPOINT = ENDPOINT;
    }

    public void setLocationCoordinateLatitude(double locationCoordinateLatitude) {
        this.locationCoordinateLatitude = locationCoordinateLatitude;
    }

    public void setLocationCoordinateLongitude(double locationCoordinateLongitude) {
        this.locationCoordinateLongitude = locationCoordinateLongitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
