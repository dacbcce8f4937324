/*
 * Holds msg, error and one DataBean with a nickname and a long id for each of three platforms plus
 * userId and userThirdPartyId; only the qqNickname and wxNickname getters replace null with an
 * empty string, and every other getter returns the field as stored.
 */
package com.cyravel.xtapplication.logic.bean.settings;

/**
 * 获取第三方信息
 */
public class ThirdPartyInfo {

    /**
     * Null until setData is called, so getData().getQqNickname() throws NullPointerException when
     * no data was set.
     */
    private DataBean data;
    private String msg;
    private String error;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static class DataBean {

        /**
         * Unlike qqNickname and wxNickname, getAppleNickname returns null when unset, so callers
         * that treat all three nicknames alike need their own null check here.
         */
        private String appleNickname;
        /**
         * Primitive long, so an id never set reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private long appleUserId;
        private String qqNickname;
        private long qqUserId;
        private long userId;
        private long userThirdPartyId;
        private String wxNickname;
        private long wxUserId;

        public String getAppleNickname() {
            return appleNickname;
        }

        public void setAppleNickname(String appleNickname) {
            this.appleNickname = appleNickname;
        }

        public long getAppleUserId() {
            return appleUserId;
        }

        public void setAppleUserId(long appleUserId) {
            this.appleUserId = appleUserId;
        }

        /**
         * Maps a null field to "" on read only; setQqNickname(null) still stores null.
         */
        public String getQqNickname() {
            return qqNickname == null ? "" : qqNickname;
        }

        public void setQqNickname(String qqNickname) {
            this.qqNickname = qqNickname;
        }

        public long getQqUserId() {
            return qqUserId;
        }

        public void setQqUserId(long qqUserId) {
            this.qqUserId = qqUserId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getUserThirdPartyId() {
            return userThirdPartyId;
        }

        public void setUserThirdPartyId(long userThirdPartyId) {
            this.userThirdPartyId = userThirdPartyId;
        }

        public String getWxNickname() {
            return wxNickname == null ? "" : wxNickname;
        }

        public void setWxNickname(String wxNickname) {
            this.wxNickname = wxNickname;
        }

        public long getWxUserId() {
            return wxUserId;
        }

        public void setWxUserId(long wxUserId) {
            this.wxUserId = wxUserId;
        }
    }
}
