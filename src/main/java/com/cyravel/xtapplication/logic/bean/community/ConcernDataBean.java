/*
 * Wraps one entry of the follow list: a followed-dynamic bean, a recommended-user bean, or an
 * empty entry marked through isNull. A caller-supplied boolean type tells readers which shape was
 * built, and index records a position.
 */
package com.cyravel.xtapplication.logic.bean.community;

/**
 * 关注列表数据bean类
 */

public class ConcernDataBean {
    private int index;
    /**
     * Chosen by the caller; it is not derived from which bean was passed.
     */
    private boolean type;
    /**
     * Only the first constructor or setNull sets this; the bean constructors leave it false.
     */
    private boolean isNull;
    private FollowDataBean.DataBean.ContentBean dynamicDataBean;
    private RecommendFollowUserDataBean.DataBean.ContentBean userDataBean;

    /**
     * Builds an entry with no beans; both bean getters return null and index is 0.
     */
    public ConcernDataBean(boolean type, boolean isNull) {
        this.type = type;
        this.isNull = isNull;
    }

    /**
     * Stores a dynamic bean; the user bean stays null.
     */
    public ConcernDataBean(FollowDataBean.DataBean.ContentBean dynamicDataBean, int index, boolean type) {
        this.dynamicDataBean = dynamicDataBean;
        this.index = index;
        this.type = type;
    }

    /**
     * Stores a user bean; the dynamic bean stays null.
     */
    public ConcernDataBean(RecommendFollowUserDataBean.DataBean.ContentBean userDataBean, int index, boolean type) {
        this.userDataBean = userDataBean;
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public FollowDataBean.DataBean.ContentBean getDynamicDataBean() {
        return dynamicDataBean;
    }

    public boolean isType() {
        return type;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDynamicDataBean(FollowDataBean.DataBean.ContentBean dynamicDataBean) {
        this.dynamicDataBean = dynamicDataBean;
    }

    public void setUserDataBean(RecommendFollowUserDataBean.DataBean.ContentBean userDataBean) {
        this.userDataBean = userDataBean;
    }

    public RecommendFollowUserDataBean.DataBean.ContentBean getUserDataBean() {
        return userDataBean;
    }


}
