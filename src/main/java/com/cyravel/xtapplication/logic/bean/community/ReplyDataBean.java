/*
 * Holds a paged list of replies. The outer object carries data plus error and msg strings; data
 * holds a content list of ContentBean replies and a PaginationBean. Each type is a plain
 * field-and-accessor holder filled through its setters. Only three reply getters change their
 * value: getLike and getReplyText turn null into an empty string, and getProfile does the same for
 * null or empty input. Every other String getter may still return null.
 */
package com.cyravel.xtapplication.logic.bean.community;

import android.text.TextUtils;

import java.util.List;

public class ReplyDataBean {

    /**
     * Null until setData is called, and getData returns the stored reference, so callers must
     * check it before reaching content or pagination.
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
         * Neither the list nor the pagination has a default, so either may be null even when data
         * itself is present.
         */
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

            private String createTime;
            private String like;
            /**
             * Primitive counts and ids read 0 when never set, so 0 cannot be told apart from an
             * absent value.
             */
            private int likeNum;
            private long newsReplyId;
            private String nickName;
            private String profile;
            private String repliedUserId;
            private String repliedUserName;
            private String replyText;
            private long userId;

            public String getCreateTime() {
                return createTime;
            }

            /**
             * Returns "" instead of null. A reply whose like was never set yields "", so string
             * calls on the result do not throw.
             */
            public String getLike() {
                return like==null?"":like;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public long getNewsReplyId() {
                return newsReplyId;
            }

            public String getNickName() {
                return nickName;
            }

            /**
             * TextUtils.isEmpty is true for both null and length 0, so null becomes "" and ""
             * stays "". Any non-empty text, even whitespace, is returned as is. This needs
             * android.text.TextUtils from the Android framework at runtime.
             */
            public String getProfile() {
                if (TextUtils.isEmpty(profile)) {
                    return "";
                }
                return profile;
            }

            public String getRepliedUserId() {
                return repliedUserId;
            }

            public String getRepliedUserName() {
                return repliedUserName;
            }

            /**
             * Uses the same null-to-empty rule as getLike, so a reply with no text reads as "".
             */
            public String getReplyText() {
                return replyText==null?"":replyText;
            }

            public long getUserId() {
                return userId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public void setNewsReplyId(long newsReplyId) {
                this.newsReplyId = newsReplyId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setRepliedUserId(String repliedUserId) {
                this.repliedUserId = repliedUserId;
            }

            public void setRepliedUserName(String repliedUserName) {
                this.repliedUserName = repliedUserName;
            }

            public void setReplyText(String replyText) {
                this.replyText = replyText;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }

        /**
         * All four counters are long and read 0 until set. Nothing here checks that page, size and
         * total agree with each other or with the content list length.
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
