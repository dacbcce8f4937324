/*
 * Holds one shop's details for a map dialog, wrapped with error and msg strings. The details are
 * the shop's id, owner user id, name, type, address, hours, description, profile, coordinates,
 * distance and an aoId string. It is a plain field holder filled through setters. Only getShopDesc
 * changes its value, turning null into an empty string, so every other String getter may return
 * null.
 */
package com.cyravel.xtapplication.logic.bean.map;

public class MapDialogShopDataBean {

    /**
     * Null until setData runs, so callers check it before reading any shop field.
     */
    private DataBean data;
    private String error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String aoId;
        /**
         * Doubles read 0.0 when unset, so an unset latitude and longitude pair reads as 0.0, 0.0
         * rather than as missing.
         */
        private double distance;
        private String shopAddress;
        private String shopBusinessHours;
        private String shopDesc;
        /**
         * Ids are long and read 0 when never set.
         */
        private long shopId;
        private double shopLatitude;
        private double shopLongitude;
        private String shopName;
        private String shopProfile;
        /**
         * An int code returned as set. Nothing here ties it to shopTypeName, so the two may
         * disagree.
         */
        private int shopTypeId;
        private String shopTypeName;
        private long userId;

        public String getAoId() {
            return aoId;
        }

        public double getDistance() {
            return distance;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopBusinessHours() {
            return shopBusinessHours;
        }

        /**
         * Null becomes "", so a shop with no description yields "". An empty string passes through
         * unchanged.
         */
        public String getShopDesc() {
            return shopDesc == null?"":shopDesc;
        }

        public long getShopId() {
            return shopId;
        }

        public double getShopLatitude() {
            return shopLatitude;
        }

        public double getShopLongitude() {
            return shopLongitude;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopProfile() {
            return shopProfile;
        }

        public int getShopTypeId() {
            return shopTypeId;
        }

        public String getShopTypeName() {
            return shopTypeName;
        }

        public long getUserId() {
            return userId;
        }

        public void setAoId(String aoId) {
            this.aoId = aoId;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public void setShopBusinessHours(String shopBusinessHours) {
            this.shopBusinessHours = shopBusinessHours;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public void setShopLatitude(double shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public void setShopLongitude(double shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopProfile(String shopProfile) {
            this.shopProfile = shopProfile;
        }

        public void setShopTypeId(int shopTypeId) {
            this.shopTypeId = shopTypeId;
        }

        public void setShopTypeName(String shopTypeName) {
            this.shopTypeName = shopTypeName;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
