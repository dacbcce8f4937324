/*
 * Wraps one entry of a mixed list that can hold either a banner bean or a nearby content bean,
 * with an index and an isBanner flag. Which bean is set depends on the constructor used; the other
 * stays null. The flag is only what the caller passes or sets and is never derived from the stored
 * bean.
 */
package com.cyravel.xtapplication.logic.bean.community;

public class CommunityItemBean {
    /**
     * Stays 0 unless one of the index constructors or setIndex supplies it.
     */
    private int index;
    /**
     * Constructors without the flag leave it false, even when the bean they store is a banner.
     */
    private boolean isBanner;
    private BannerBean mBannerItemBean;
    private NearbyDataBean.DataBean.ContentBean mContentBean;


    public CommunityItemBean(BannerBean bannerItemBean,boolean isBanner) {
        mBannerItemBean = bannerItemBean;
        this.isBanner = isBanner;
    }

    public CommunityItemBean(NearbyDataBean.DataBean.ContentBean contentBean,boolean isBanner) {
        mContentBean = contentBean;
        this.isBanner = isBanner;
    }

    /**
     * Sets only the content bean; index is 0 and isBanner is false.
     */
    public CommunityItemBean(NearbyDataBean.DataBean.ContentBean contentBean) {
        mContentBean = contentBean;
    }

    /**
     * Sets only the banner bean; isBanner stays false here.
     */
    public CommunityItemBean(BannerBean bannerItemBean) {
        mBannerItemBean = bannerItemBean;
    }

    public CommunityItemBean(int index, NearbyDataBean.DataBean.ContentBean contentBean) {
        this.index = index;
        mContentBean = contentBean;
    }

    /**
     * Stores index and banner; isBanner stays false and must be set through setBanner if read
     * later.
     */
    public CommunityItemBean(int index, BannerBean bannerItemBean) {
        this.index = index;
        mBannerItemBean = bannerItemBean;
    }

    public BannerBean getBannerItemBean() {
        return mBannerItemBean;
    }

    public NearbyDataBean.DataBean.ContentBean getContentBean() {
        return mContentBean;
    }

    public int getIndex() {
        return index;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public void setBannerItemBean(BannerBean bannerItemBean) {
        mBannerItemBean = bannerItemBean;
    }

    public void setContentBean(NearbyDataBean.DataBean.ContentBean contentBean) {
        mContentBean = contentBean;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
