/*
 * Holds a list of banner entries with error and msg strings; unlike the paged beans here, data is
 * the list itself with no pagination block. Each entry carries an id, an image URL, a link, three
 * share texts and a sort value. All members are stored and returned as set.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class BannerBean {

    private String error;
    private String msg;
    /**
     * Kept in whatever order it is set; nothing in this class orders it by sort.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner entry; its string fields read null and its ints read 0 when never set.
     */
    public static class DataBean {

        private int bannerId;
        private String imageUrl;
        private String link;
        private String shareProfile;
        private String shareSubtitle;
        private String shareTitle;
        /**
         * Only stored; no code in this class compares or applies it.
         */
        private int sort;

        public int getBannerId() {
            return bannerId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }

        public String getShareProfile() {
            return shareProfile;
        }

        public String getShareSubtitle() {
            return shareSubtitle;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public int getSort() {
            return sort;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setShareProfile(String shareProfile) {
            this.shareProfile = shareProfile;
        }

        public void setShareSubtitle(String shareSubtitle) {
            this.shareSubtitle = shareSubtitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
