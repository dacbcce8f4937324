/*
 * Ends the user's session and checks whether an Activity can still be used. logOut posts a
 * logged-out user bean on the RxBus, wipes the stored preferences and writes the first-run and
 * login flags back as false, logs out of RongIM, and revokes the WeChat or QQ authorization
 * according to the stored login type. It then deletes picture and video cache files and starts
 * MainActivity in a new task before ending the process. The instance flags are plain getters and
 * setters, separate from the static methods.
 */
package com.cyravel.xtapplication.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyravel.xtapplication.MainActivity;
import com.cyravel.xtapplication.logic.bean.AoWuUserBean;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;

public class ActivityUtil {
    public boolean isMyInfoStart = false;
    public boolean isActivityStart = false;

    public boolean isMyInfoStart() {
        return isMyInfoStart;
    }

    public void setMyInfoStart(boolean myInfoStart) {
        isMyInfoStart = myInfoStart;
    }

    public boolean isActivityStart() {
        return isActivityStart;
    }

    public void setActivityStart(boolean activityStart) {
        isActivityStart = activityStart;
    }

    /**
     * 退出登录
     */
    public static void logOut(Context mContext,Activity mActivity) {
        //删除所有数据
        //用户数据
        RxBus.getDefault().post(new AoWuUserBean(false));
        SPUtils.remove(mContext, "userLoginDataInfo");
        SPUtils.clear(mContext);
        // Written after the clear so the wipe does not remove these two flags.
        SPUtils.putBoolean(mContext, "userIsFirst", false);
        SPUtils.putBoolean(mContext, "userIsLogin", false);
        //融云退出登录
        RongIM.getInstance().logout();
        // Type 1 revokes the WeChat authorization and type 2 the QQ one; any other value revokes
        // nothing.
        int loginType = new TokenUtil(mContext).getLoginType();
        if (loginType == 1) {
            UmengShareUtils.umengDeleteOauth(mActivity, SHARE_MEDIA.WEIXIN);
        } else if (loginType == 2) {
            UmengShareUtils.umengDeleteOauth(mActivity, SHARE_MEDIA.QQ);
        }
        //删除所有本地图片和视频缓存
        PictureFileUtils.deleteAllCacheDirFile(mContext);
        //跳转登录界面
        Intent intent = new Intent(mContext, MainActivity.class);
        // A new task is required because the Context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        System.exit(0); //清除内存，重新启动
        mActivity.finish();
    }

    /**
     * 判断当前activity是否已不可用（为空、正在结束或已销毁）
     */
    public static boolean isDestroy(Activity activity) {
        // A null activity counts as unusable, so callers can pass a possibly missing reference
        // without checking it first.
        if (activity == null) {
            return true;
        }
        //使用activity检查当前activity是否可用
        if (activity.isFinishing()) {
            return true;
        }
        //isDestroyed() 仅在 android 4.2 及以上可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
