/*
 * Carries the values for a new comment: its text, the long id of the news item it belongs to, and
 * a list of Integer user ids. Fields are set only through setters. The list is stored and returned
 * by reference, so later changes to it show through the getter.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class SendCommentBean {

    private List<Integer> callUserIds;
    private String commentText;
    private long newsId;

    public List<Integer> getCallUserIds() {
        return callUserIds;
    }

    public String getCommentText() {
        return commentText;
    }

    public long getNewsId() {
        return newsId;
    }

    public void setCallUserIds(List<Integer> callUserIds) {
        this.callUserIds = callUserIds;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }
}
