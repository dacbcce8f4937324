/*
 * Reply shape of a list of comment notices: data holds one entry per notice and msg holds the
 * server status. Each entry names the commenter by id, avatar and nickname. It also records when
 * the comment was made, its type and text, and the post it belongs to by id, kind and cover URL.
 */
package com.cyravel.xtapplication.logic.bean.message;

import java.util.List;

/** Reply of aowu/info/get/new/comment/list: new comments (type 1) and replies to the user. */
public class CommentListBean {

    private List<DataBean> data;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /** newsType 1 picture post, 2 video post; createTime "yyyy-MM-dd HH:mm:ss". */
    public static class DataBean {

        private long userId;
        private String profile;
        private String nickName;
        private String createTime;
        private int type;
        private String commentText;
        private long newsId;
        /**
         * This is a primitive int, so a missing newsType reads as 0, which matches neither a
         * picture post nor a video post.
         */
        private int newsType;
        private String newsCoverUrl;

        public long getUserId() {
            return userId;
        }

        public String getProfile() {
            return profile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }

        public String getCommentText() {
            return commentText;
        }

        public long getNewsId() {
            return newsId;
        }

        public int getNewsType() {
            return newsType;
        }

        public String getNewsCoverUrl() {
            return newsCoverUrl;
        }
    }
}
