package com.cyravel.xtapplication.logic.bean.settings;

import java.util.List;

/**
 * Holds msg, error and a list of DataBean entries, each with an int posterId and seven text
 * fields; accessors store and return values as given, with no null defaults and no copying.
 */
public class PosterBean {

    private String msg;
    private String error;
    /**
     * Null until setData is called; a missing list and an empty list are distinct, so callers
     * iterating getData must handle null.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the passed list reference, so the caller and this object share one list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String posterAppTitle;
        /**
         * Stored as plain text; nothing here checks that it is a well-formed link.
         */
        private String posterLink;
        private String posterAppCover;
        /**
         * Kept as a String with no parsing or format check, so any text, including null, comes
         * back unchanged from getCreateTime.
         */
        private String createTime;
        private String shareProfile;
        /**
         * A primitive int, so an entry whose id was never set reports 0 rather than null.
         */
        private int posterId;
        private String shareTitle;
        private String shareSubtitle;

        public String getPosterAppTitle() {
            return posterAppTitle;
        }

        public void setPosterAppTitle(String posterAppTitle) {
            this.posterAppTitle = posterAppTitle;
        }

        public String getPosterLink() {
            return posterLink;
        }

        public void setPosterLink(String posterLink) {
            this.posterLink = posterLink;
        }

        public String getPosterAppCover() {
            return posterAppCover;
        }

        public void setPosterAppCover(String posterAppCover) {
            this.posterAppCover = posterAppCover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getShareProfile() {
            return shareProfile;
        }

        public void setShareProfile(String shareProfile) {
            this.shareProfile = shareProfile;
        }

        public int getPosterId() {
            return posterId;
        }

        public void setPosterId(int posterId) {
            this.posterId = posterId;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareSubtitle() {
            return shareSubtitle;
        }

        public void setShareSubtitle(String shareSubtitle) {
            this.shareSubtitle = shareSubtitle;
        }
    }
}
