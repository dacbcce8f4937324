/*
 * Reads the logged-in user's details from a JSON string saved under the "userLoginDataInfo" key
 * through SPUtils. Each getter parses that string into a UserMyDataBean with GsonUtils and returns
 * one field, so every call sees the latest saved data. setProfile goes the other way: it parses
 * the string, changes the avatar, and saves the whole bean back. The login type and the
 * message-fragment flag are only held in memory and are never written to storage.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;

import com.blankj.utilcode.util.GsonUtils;

/**
 * @description 获取用户的token和用户的id
 */

public class TokenUtil {
    /**
     * Static, so a value set through any instance is seen by every other instance.
     */
    private static int loginType;
    /**
     * The getters overwrite these fields on each call but never read them back, so they do not act
     * as a fallback when nothing is saved.
     */
    private String token;
    private long myUserId;
    private String userRole;
    private String phoneNumber;
    private String name;
    private String profile;
    private String aoId;
    private String isMessageFragmentStart;
    private Context context;

    public TokenUtil(Context context) {
        this.context = context;
    }

    public String getAoId() {
        String cacheKey = SPUtils.getString(context,"userLoginDataInfo");
        // TextUtils.isEmpty treats null as empty, so a missing key falls through to the "" return.
        if (!TextUtils.isEmpty(cacheKey)) {
            // 缓存过
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(cacheKey, UserMyDataBean.class);
            aoId = userMyDataBean.getData().getAoId();
            return aoId;
        }
        return "";
    }

    public String getIsMessageFragmentStart() {
        // Returns "" both when the flag was never set and when it was set to null or "".
        if (!TextUtils.isEmpty(isMessageFragmentStart)) {
            return isMessageFragmentStart;
        }
        return "";
    }

    public int getLoginType() {
        return loginType;
    }

    public String getName() {
        String cacheKey = SPUtils.getString(context,"userLoginDataInfo");
        if (!cacheKey.isEmpty()) {
            // 缓存过
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(cacheKey, UserMyDataBean.class);
            name = userMyDataBean.getData().getNickName();
            return name;
        }
        return "";
    }

    public String getPhoneNumber() {
        String cacheKey = SPUtils.getString(context,"userLoginDataInfo");
        if (!cacheKey.isEmpty()) {
            // 缓存过
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(cacheKey, UserMyDataBean.class);
            phoneNumber = userMyDataBean.getData().getPhoneNumber();
            return phoneNumber;
        }
        return "";
    }

    public String getProfile() {
        String cacheKey = SPUtils.getString(context,"userLoginDataInfo");
        if (!TextUtils.isEmpty(cacheKey)) {
            // 缓存过
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(cacheKey, UserMyDataBean.class);
            profile = userMyDataBean.getData().getProfile();
            return profile;
        }
        return "";
    }

    public String getToken() {
        String cacheKey = SPUtils.getString(context,"userLoginDataInfo");
        if (!TextUtils.isEmpty(cacheKey)) {
            // 缓存过
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(cacheKey, UserMyDataBean.class);
            token = userMyDataBean.getData().getToken();
            return token;
        }
        // Unlike the other string getters, this one returns null when no login data is saved, so
        // callers must check for null rather than "".
        return null;
    }

    public long getUserId() {
        String cacheKey = SPUtils.getString(context,"userLoginDataInfo");
        if (!cacheKey.isEmpty()) {
            // 缓存过
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(cacheKey, UserMyDataBean.class);
            myUserId = userMyDataBean.getData().getUserId();
            return myUserId;
        }
        // 0 stands for no saved login data, not for a real user id.
        return 0;
    }

    public String getUserRole() {
        String cacheKey = SPUtils.getString(context,"userLoginDataInfo");
        if (!TextUtils.isEmpty(cacheKey)) {
            // 缓存过
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(cacheKey, UserMyDataBean.class);
            userRole = userMyDataBean.getData().getUserRole();
            return userRole;
        }
        return "";
    }

    public void setIsMessageFragmentStart(String isMessageFragmentStart) {
        this.isMessageFragmentStart = isMessageFragmentStart;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 设置头像值
     * @param profile
     */
    public void setProfile(String profile){
        String cacheKey = SPUtils.getString(context,"userLoginDataInfo");
        if (!TextUtils.isEmpty(cacheKey)) {
            // 缓存过
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(cacheKey, UserMyDataBean.class);
            userMyDataBean.getData().setProfile(profile);
            // The whole bean is written back, so the other saved fields are kept. If nothing was
            // saved before, the new avatar is dropped.
            SPUtils.putString(context, "userLoginDataInfo", GsonUtils.toJson(userMyDataBean));
        }
    }
}
