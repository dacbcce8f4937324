/*
 * Reply shape for the map: data lists nearby entries, and msg holds the server status text. Each
 * entry is a point with a role, ids, coordinates, gender, avatar and shop type. Entries are
 * read-only, and nothing here sorts, filters or validates them.
 */
package com.cyravel.xtapplication.logic.bean.map;

import java.util.List;

/** Reply of aowu/map/refresh: users ("个人") and shops ("商铺") near the caller. */
public class MapDataBean {

    private List<MapUserDataBean> data;
    private String msg;

    public List<MapUserDataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /** aoId is a numeric string; shopTypeId 1-4 picks the shop marker. */
    public static class MapUserDataBean {

        private String userRole;
        private String aoId;
        private long userId;
        private double latitude;
        private double longitude;
        private String gender;
        private String profile;
        /**
         * This is a primitive int, so an entry without a shop type reads as 0, which is outside
         * the 1-4 marker range.
         */
        private int shopTypeId;

        public String getUserRole() {
            return userRole;
        }

        public String getAoId() {
            return aoId;
        }

        public long getUserId() {
            return userId;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getGender() {
            return gender;
        }

        public String getProfile() {
            return profile;
        }

        public int getShopTypeId() {
            return shopTypeId;
        }
    }
}
