/*
 * Carries the values for a new reply: its text, the long id of the reply it answers, an int type
 * code and a list of Integer user ids. The list is held by reference, and parentRepliedId and type
 * read 0 when never set.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class SendReplyBean {

    private List<Integer> callUserIds;
    private long parentRepliedId;
    private String replyText;
    private int type;

    public List<Integer> getCallUserIds() {
        return callUserIds;
    }

    public long getParentRepliedId() {
        return parentRepliedId;
    }

    public String getReplyText() {
        return replyText;
    }

    public int getType() {
        return type;
    }

    public void setCallUserIds(List<Integer> callUserIds) {
        this.callUserIds = callUserIds;
    }

    public void setParentRepliedId(long parentRepliedId) {
        this.parentRepliedId = parentRepliedId;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setType(int type) {
        this.type = type;
    }
}
