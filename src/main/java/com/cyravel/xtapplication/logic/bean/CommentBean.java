/*
 * Holds one comment: its text, like count, whether it is liked, and the author as a
 * VideoBean.UserBean.
 */
package com.cyravel.xtapplication.logic.bean;

public class CommentBean {
    private String content;
    private int likeCount;
    private boolean isLiked;
    private VideoBean.UserBean userBean;

    /**
     * Returns "" when no text was set, so callers can use the result without a null check; the
     * field itself stays null.
     */
    public String getContent() {
        if (content==null){
            return "";
        }
        return content;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public VideoBean.UserBean getUserBean() {
        return userBean;
    }

    public boolean isLiked() {
        return isLiked;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setUserBean(VideoBean.UserBean userBean) {
        this.userBean = userBean;
    }
}
