/*
 * Holds one page of comments, each carrying an embedded list of replies, with error and msg
 * strings; data wraps a pagination block and the comment list. A few getters return an empty
 * string in place of a null field, so callers can use that text directly, while every other getter
 * returns the stored value as is, null included. A comment's reply count and its embedded reply
 * list are set separately, so nothing here keeps them in step.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class CommentDataBean {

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
         * Stored counters only; nothing here derives them from content.
         */
        private PaginationBean pagination;
        private List<ContentBean> content;

        public PaginationBean getPagination() {
            return pagination;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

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
         * One comment; its id and author id are long, its like count is int and its like marker is
         * a String.
         */
        public static class ContentBean {

            private String commentText;
            private String createTime;
            private String like;
            private int likeNum;
            private long newsCommentId;
            private String nickName;
            private String profile;
            private int replyCount;
            private long userId;
            /**
             * May be null or shorter than replyCount, since both are set independently.
             */
            private List<ReplyVosBean> replyVos;

            public String getCommentText() {
                // Turns a null text into "", so a comment set with no text still returns a usable
                // string; an explicitly set empty text also reads "".
                return commentText==null? "" :commentText;
            }

            public String getCreateTime() {
                // Returned as stored, null included, and never parsed here.
                return createTime;
            }

            public String getLike() {
                // Null becomes "", so callers can compare or display like without a null check;
                // likeNum is kept separately and is not derived from it.
                return like==null? "" :like;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public long getNewsCommentId() {
                return newsCommentId;
            }

            public String getNickName() {
                // Unlike the comment text, the nickname gets no null substitute.
                return nickName;
            }

            public String getProfile() {
                // Returns null when unset, whereas the reply's getProfile returns "" for the same
                // case.
                return profile;
            }

            public int getReplyCount() {
                // Only stored; it is not taken from replyVos.size().
                return replyCount;
            }

            public long getUserId() {
                return userId;
            }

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
             * One reply inside a comment, with its own id, author, like state and the user it
             * answers.
             */
            public static class ReplyVosBean {

                private String createTime;
                private String like;
                private int likeNum;
                private long newsReplyId;
                private String nickName;
                private String profile;
                /**
                 * Held as a String while userId is a long, so comparing the two needs a conversion
                 * by the caller.
                 */
                private String repliedUserId;
                private String repliedUserName;
                private String replyText;
                private long userId;

                public String getCreateTime() {
                    return createTime;
                }

                public String getLike() {
                    // Same null-to-"" substitution as the comment's getLike.
                    return like==null? "" :like;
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
                    // Null becomes "", unlike ContentBean.getProfile which returns null.
                    return profile==null? "" :profile;
                }

                public String getRepliedUserId() {
                    return repliedUserId;
                }

                public String getRepliedUserName() {
                    return repliedUserName;
                }

                public String getReplyText() {
                    // No null substitute here, in contrast to the comment's getCommentText.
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
