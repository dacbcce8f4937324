/*
 * Holds a paged list of comments under a wrapper that also carries error and msg strings, and each
 * comment has its own nested list of replies. DynamicCommentDataBean owns one DataBean, which
 * pairs a PaginationBean with a List of ContentBean, and each ContentBean owns a List of
 * ReplyVosBean. Every class here is a mutable holder. Setters store the given value or reference
 * as is, and getters hand it straight back with no validation, copying or null substitution
 * anywhere in the file. Unset object fields read as null and unset numbers as zero, so callers
 * must null-check each level before walking down, for example getData().getContent().
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class DynamicCommentDataBean {

    /**
     * Null until setData runs. Every path to pagination, comments or replies goes through this
     * reference, so when it is missing getData() returns null and a chained call such as
     * getData().getContent() throws a NullPointerException.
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

    /**
     * Pairs one page of comments with its paging counters. The two fields are set independently,
     * so nothing ties the length of content to the size or total in pagination.
     */
    public static class DataBean {

        private PaginationBean pagination;
        private List<ContentBean> content;

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes what every other holder of this DataBean sees.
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
         * Holds four long counters exactly as set. None is checked against another, so page may
         * exceed last or size may differ from the length of content, and all four read 0 when
         * never assigned.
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

        /**
         * Holds one comment with its author fields, counters and nested replies. replyCount is a
         * separate int and is not derived from replyVos, so the two can disagree, for example
         * replyCount 5 with a replyVos list of 2 items or a null list.
         */
        public static class ContentBean {

            private String commentText;
            private String createTime;
            /**
             * Unlike the getter of the same name in FollowDataBean, getLike here returns null when
             * the field is unset rather than an empty string.
             */
            private String like;
            private int likeNum;
            private long newsCommentId;
            private String nickName;
            private String profile;
            private int replyCount;
            private long userId;
            private List<ReplyVosBean> replyVos;

            public String getCommentText() {
                return commentText;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLike() {
                return like;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public long getNewsCommentId() {
                return newsCommentId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getProfile() {
                return profile;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public long getUserId() {
                return userId;
            }

            /**
             * Hands back the stored reference, which is null until setReplyVos runs, so iterating
             * it without a null check throws.
             */
            public List<ReplyVosBean> getReplyVos() {
                return replyVos;
            }

            public void setCommentText(String commentText) {
                this.commentText = commentText;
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

            public void setNewsCommentId(long newsCommentId) {
                this.newsCommentId = newsCommentId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public void setReplyVos(List<ReplyVosBean> replyVos) {
                this.replyVos = replyVos;
            }

            /**
             * Holds one reply to the enclosing comment. It mirrors the comment's author fields but
             * has its own id field, newsReplyId, and adds the replied-to user's id and name.
             */
            public static class ReplyVosBean {

                private String createTime;
                private String like;
                private int likeNum;
                private long newsReplyId;
                private String nickName;
                private String profile;
                /**
                 * Kept as a String while userId is a long, so matching a reply's target against a
                 * user needs a conversion, for example comparing Long.toString(getUserId()) with
                 * getRepliedUserId(). A direct equals between a Long and this String is always
                 * false.
                 */
                private String repliedUserId;
                private String repliedUserName;
                private String replyText;
                private long userId;

                public String getCreateTime() {
                    return createTime;
                }

                public String getLike() {
                    return like;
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

                public String getProfile() {
                    return profile;
                }

                public String getRepliedUserId() {
                    return repliedUserId;
                }

                public String getRepliedUserName() {
                    return repliedUserName;
                }

                public String getReplyText() {
                    return replyText;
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
        }
    }
}
