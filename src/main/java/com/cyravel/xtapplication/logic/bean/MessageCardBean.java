/*
 * Holds the content of one message card: a head image id, nickname, message and time strings, plus
 * a click flag that only the setter fills.
 */
package com.cyravel.xtapplication.logic.bean;

public class MessageCardBean {
    private int ivHeadImageId;
    private String tvNickname;
    private String tvMessage;
    private String tv_Time;
    /**
     * A Boolean object rather than a primitive, so getClick returns null until setClick runs, and
     * unboxing that null into a boolean throws NullPointerException; check for null or set it
     * first.
     */
    private Boolean isClick;

    public MessageCardBean(int ivHeadImageId, String tvNickname, String tvMessage, String tv_Time) {
        this.ivHeadImageId = ivHeadImageId;
        this.tvNickname = tvNickname;
        this.tvMessage = tvMessage;
        this.tv_Time = tv_Time;
    }

    public Boolean getClick() {
        return isClick;
    }

    public int getIvHeadImageId() {
        return ivHeadImageId;
    }

    public String getTvMessage() {
        return tvMessage;
    }

    public String getTvNickname() {
        return tvNickname;
    }

    public String getTv_Time() {
        return tv_Time;
    }

    public void setClick(Boolean click) {
        isClick = click;
    }

    public void setIvHeadImageId(int ivHeadImageId) {
        this.ivHeadImageId = ivHeadImageId;
    }

    public void setTvMessage(String tvMessage) {
        this.tvMessage = tvMessage;
    }

    public void setTvNickname(String tvNickname) {
        this.tvNickname = tvNickname;
    }

    public void setTv_Time(String tv_Time) {
        this.tv_Time = tv_Time;
    }
}
