/*
 * Holds a paged list of posts inside a wrapper with error and msg strings, and each post carries
 * text, title, cover URL, author, counts and location fields. FollowDataBean owns one DataBean,
 * which pairs a PaginationBean with a List of ContentBean. All values are stored and returned as
 * given, except that the like and locationName getters turn a null into an empty string. Object
 * fields read null and numeric fields read zero until set, and no class here checks one field
 * against another.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class FollowDataBean {

    /**
     * Null until setData runs, so callers must test it before reading pagination or content.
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

        private PaginationBean pagination;
        private List<ContentBean> content;

        /**
         * Returns the stored list reference without copying, so changes made through it are shared
         * with this DataBean. It is null if setContent never ran.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        /**
         * Holds the same four long counters as the other paged beans in this package, but as a
         * separate nested type, so a PaginationBean from one bean cannot be passed where another
         * bean's PaginationBean is expected.
         */
        public static class PaginationBean {

            private long last;
            private long page;
            private long size;
            private long total;

            public long getLast() {
                return last;
            }

            public long getPage() {
                return page;
            }

            public long getSize() {
                return size;
            }

            public long getTotal() {
                return total;
            }

            public void setLast(long last) {
                this.last = last;
            }

            public void setPage(long page) {
                this.page = page;
            }

            public void setSize(long size) {
                this.size = size;
            }

            public void setTotal(long total) {
                this.total = total;
            }
        }

        public static class ContentBean {

            private int commentNum;
            private String createTime;
            /**
             * A double that reads 0.0 when never set, so an absent value cannot be told apart from
             * a real zero.
             */
            private double distance;
            private String like;
            private int likeNum;
            private String locationName;
            private String newsCoverUrl;
            private long newsId;
            private String newsText;
            private String newsTitle;
            private String nickName;
            private String onlyFollowUserComment;
            private String profile;
            private int shareNum;
            private int type;
            private long userId;

            public int getCommentNum() {
                return commentNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getDistance() {
                return distance;
            }

            /**
             * Substitutes an empty string for null so callers can use string methods on the result
             * without a null check. For example, an unset like gives "" and like "x" gives "x".
             */
            public String getLike() {
                return like == null ? "" : like;
            }

            public int getLikeNum() {
                return likeNum;
            }

            /**
             * Follows the same null-to-empty rule as getLike. The other String getters in this
             * class, such as getNickName, still return null when unset.
             */
            public String getLocationName() {
                return locationName == null ? "" : locationName;
            }

            public String getNewsCoverUrl() {
                return newsCoverUrl;
            }

            public long getNewsId() {
                return newsId;
            }

            public String getNewsText() {
                return newsText;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOnlyFollowUserComment() {
                return onlyFollowUserComment;
            }

            public String getProfile() {
                return profile;
            }

            public int getShareNum() {
                return shareNum;
            }

            /**
             * Returns the raw int. No constant or check in this file limits which values type may
             * take, and an unset type reads 0.
             */
            public int getType() {
                return type;
            }

            public long getUserId() {
                return userId;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public void setLocationName(String locationName) {
                this.locationName = locationName;
            }

            public void setNewsCoverUrl(String newsCoverUrl) {
                this.newsCoverUrl = newsCoverUrl;
            }

            public void setNewsId(long newsId) {
                this.newsId = newsId;
            }

            public void setNewsText(String newsText) {
                this.newsText = newsText;
            }

            public void setNewsTitle(String newsTitle) {
                this.newsTitle = newsTitle;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setOnlyFollowUserComment(String onlyFollowUserComment) {
                this.onlyFollowUserComment = onlyFollowUserComment;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setShareNum(int shareNum) {
                this.shareNum = shareNum;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }
    }
}
