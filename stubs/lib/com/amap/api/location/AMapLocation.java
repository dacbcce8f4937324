// Stand-in for AMap location SDK's AMapLocation: a fix with its address parts; error code 0 is a good fix.
// A plain object (the SDK's extends android.location.Location), so that the app's Gson can store it and read it back.
package com.amap.api.location;

public class AMapLocation {
    private double latitude, longitude;
    private float accuracy;
    private long time = System.currentTimeMillis();
    private int errorCode;
    private String errorInfo = "";
    private int locationType;
    private String country = "", province = "", city = "", district = "", street = "", streetNum = "";
    private String cityCode = "", adCode = "", address = "", poiName = "", description = "", buildingId = "";

    /**
     * The provider argument is dropped in this stub, unlike the SDK, where AMapLocation is an
     * android.location.Location and the constructor's provider is kept as that Location's
     * provider.
     */
    public AMapLocation(String provider) {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getDescription() {
        return description;
    }

    public String getBuildingId() {
        return buildingId;
    }
}
