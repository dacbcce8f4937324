/*
 * Holds a shop's full profile, wrapped with error and msg strings. The profile covers id, owner
 * user id, name, type, address, hours, phone, description, profile, cover, coordinates and
 * distance, plus two int counters, an attention string and a list of background strings. It is a
 * plain field holder filled through setters. getShopDesc is the only getter that changes its
 * value, turning null into "", so all other Strings and the background list may be null.
 */
package com.cyravel.xtapplication.logic.bean.map;

import java.util.List;

public class ShopInfoDataBean {

    /**
     * Null until setData runs.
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

        /**
         * A String, not a boolean, and returned raw, so null stays null.
         */
        private String attention;
        private double distance;
        /**
         * Both counters are int and read 0 when never set.
         */
        private int likeNewsNum;
        private int sendNewsNum;
        private String shopAddress;
        private String shopBusinessHours;
        private String shopCover;
        private String shopDesc;
        private long shopId;
        /**
         * Coordinates and distance are doubles that read 0.0 when unset, so an unset shop reads as
         * 0.0, 0.0.
         */
        private double shopLatitude;
        private double shopLongitude;
        private String shopName;
        private String shopPhoneNumber;
        private String shopProfile;
        private int shopTypeId;
        private String shopTypeName;
        private long userId;
        /**
         * Its accessors sit at the end of the class. The list may be null when unset, and the
         * getter returns the stored list itself, so changes to it affect this bean.
         */
        private List<String> shopBackground;

        public String getAttention() {
            return attention;
        }

        public double getDistance() {
            return distance;
        }

        public int getLikeNewsNum() {
            return likeNewsNum;
        }

        public int getSendNewsNum() {
            return sendNewsNum;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopBusinessHours() {
            return shopBusinessHours;
        }

        public String getShopCover() {
            return shopCover;
        }

        /**
         * Null becomes "", so a shop with no description yields "". Any set text, including "", is
         * returned unchanged.
         */
        public String getShopDesc() {
            return shopDesc==null?"":shopDesc;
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

        public String getShopPhoneNumber() {
            return shopPhoneNumber;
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

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setLikeNewsNum(int likeNewsNum) {
            this.likeNewsNum = likeNewsNum;
        }

        public void setSendNewsNum(int sendNewsNum) {
            this.sendNewsNum = sendNewsNum;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public void setShopBusinessHours(String shopBusinessHours) {
            this.shopBusinessHours = shopBusinessHours;
        }

        public void setShopCover(String shopCover) {
            this.shopCover = shopCover;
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

        public void setShopPhoneNumber(String shopPhoneNumber) {
            this.shopPhoneNumber = shopPhoneNumber;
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

        public List<String> getShopBackground() {
            return shopBackground;
        }

        public void setShopBackground(List<String> shopBackground) {
            this.shopBackground = shopBackground;
        }
    }
}
