/*
 * Carries one user action as an int code plus, depending on the constructor, an unread count, a
 * profile string or a news id; fields a constructor does not set keep their defaults of 0 or null.
 */
package com.cyravel.xtapplication.logic.bean;

public class UserActionBean {
    private long newsId;
    private int userAction;
    private int unReadSum;
    private String profile;

    public long getNewsId() {
        return newsId;
    }

    public String getProfile() {
        return profile;
    }

    public int getUnReadSum() {
        return unReadSum;
    }

    public int getUserAction() {
        return userAction;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setUnReadSum(int unReadSum) {
        this.unReadSum = unReadSum;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public UserActionBean(int userAction, int unReadSum) {
        this.userAction = userAction;
        this.unReadSum = unReadSum;
    }

    public UserActionBean(int userAction, String profile) {
        this.userAction = userAction;
        this.profile = profile;
    }

    public UserActionBean(int userAction) {
        this.userAction = userAction;
    }

    /**
     * Overload choice depends on the static type of the second argument: new UserActionBean(1, 5)
     * picks the int constructor and sets unReadSum, so pass 5L to set newsId.
     */
    public UserActionBean(int userAction, long newsId) {
        this.userAction = userAction;
        this.newsId = newsId;
    }
}
