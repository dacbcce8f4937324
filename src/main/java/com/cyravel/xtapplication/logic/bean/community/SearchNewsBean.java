/*
 * Holds a paged search result of news items in the same wrapper shape as the other community
 * beans: data plus error and msg strings at the top, and a content list with a PaginationBean
 * inside data. Each ContentBean carries a news item's id, title, cover and author fields, together
 * with distance, like state, like count and a type code. Unlike the reply bean, every getter here
 * returns its field unchanged. Any String, including like and profile, may come back null, so
 * callers must guard for it.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class SearchNewsBean {

    /**
     * Null until setData runs; nothing creates it by default.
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

        private List<ContentBean> content;
        private PaginationBean pagination;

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

        public static class ContentBean {

            /**
             * A double that reads 0.0 when never set, the same value an item at zero distance
             * would have.
             */
            private double distance;
            /**
             * Returned raw by getLike, with no empty-string fallback.
             */
            private String like;
            private int likeNum;
            private String newsCoverUrl;
            private long newsId;
            private String newsTitle;
            private String nickName;
            private String onlyFollowUserComment;
            private String profile;
            /**
             * An int code with no constants or checks here. When unset it reads 0, which cannot be
             * told apart from a real 0 code.
             */
            private int type;
            private long userId;

            public double getDistance() {
                return distance;
            }

            public String getLike() {
                return like;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public String getNewsCoverUrl() {
                return newsCoverUrl;
            }

            public long getNewsId() {
                return newsId;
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

            /**
             * Has no fallback and returns null if profile was never set, whereas
             * ReplyDataBean.DataBean.ContentBean.getProfile would return "".
             */
            public String getProfile() {
                return profile;
            }

            public int getType() {
                return type;
            }

            public long getUserId() {
                return userId;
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

            public void setNewsCoverUrl(String newsCoverUrl) {
                this.newsCoverUrl = newsCoverUrl;
            }

            public void setNewsId(long newsId) {
                this.newsId = newsId;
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

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }

        /**
         * Holds the same four long counters as the other PaginationBean classes, but as a separate
         * type, so values must be copied field by field to move between beans.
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
    }
}
