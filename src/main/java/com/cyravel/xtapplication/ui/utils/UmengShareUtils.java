/*
 * Wraps the Umeng social SDK in static helpers. Three of them build a media object (an image, a
 * mini program card, or a web page with a thumbnail), give it to a ShareAction for the chosen
 * platform and call share(). Two others use UMShareAPI to fetch a platform's user info or to
 * remove its authorisation. No state is kept between calls, and each call builds its own listener.
 * Login results come back to the caller only as a UmengShareBean posted on RxBus, so a subscriber
 * must be listening before shareLoginUmeng is called.
 */
package com.cyravel.xtapplication.ui.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.logic.bean.umeng.UmengShareBean;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import com.blankj.utilcode.util.LogUtils;

import java.util.Map;

public class UmengShareUtils {

    //分享图片
    public static void shareImage(final Activity activity, Bitmap picture,int message, SHARE_MEDIA platform) {
        LogUtils.d("调用了分享");
        UMImage image = new UMImage(activity, picture);

        // The thumbnail is a second UMImage that wraps the same bitmap, not a copy scaled by this
        // code.
        UMImage thumb =  new UMImage(activity, picture);
        image.setThumb(thumb);
        //大小限制
        image.compressStyle = UMImage.CompressStyle.SCALE;
        //图片类型
        image.compressFormat = Bitmap.CompressFormat.JPEG;
        // Of the four callbacks, only onError does anything, and it only logs. Start, result and
        // cancel are empty, so the caller gets no signal when a share succeeds or is cancelled.
        new ShareAction(activity).setPlatform(platform)//传入平台
                .withText("hello")
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The null check stops getMessage() from throwing a NullPointerException
                        // inside the SDK callback when no throwable is given.
                        if (throwable != null) {
                            LogUtils.d("throw:" + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }

                })
                .share();//执行
    }

    //分享小程序
    public static void shareApplets(final Activity activity, String picture,String title, String description, String imageUrl, int message, String method, SHARE_MEDIA platform) {
        UMMin umMin = new UMMin(picture);
        // Mini program preview mode is turned on only when the ApplicationInfo.flags of the
        // running app has the FLAG_DEBUGGABLE bit set. When that bit is clear, Config is not
        // touched here.
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Config.setMiniPreView();
        }
        //分享网络图片
        umMin.setThumb(new UMImage(activity, imageUrl));
        //设置标题
        umMin.setTitle(title);
        //设置描述
        umMin.setDescription(description);
        //设置小程序页面路径
        umMin.setPath(method);
        //设置小程序原始id
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
       // As in shareImage, a failure is only logged, and success or cancel is not reported to the
       // caller.
       new ShareAction(activity).withMedia(umMin).setPlatform(platform).setCallback(new UMShareListener() {
           @Override
           public void onStart(SHARE_MEDIA share_media) {

           }

           @Override
           public void onResult(SHARE_MEDIA share_media) {

           }

           @Override
           public void onError(SHARE_MEDIA share_media, Throwable throwable) {
               if (throwable != null) {
                   LogUtils.d("throw:" + throwable.getMessage());
               }
           }

           @Override
           public void onCancel(SHARE_MEDIA share_media) {

           }
       }).share();
    }

    //分享网页
    public static void shareWeb(final Activity activity, String netUrl, String title, String description, String iconUrl, int message, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(netUrl);
        web.setTitle(title);    //标题
        web.setDescription(description);    //描述
        // The thumbnail source is chosen here. A null or empty iconUrl falls back to a UMImage
        // built from the int message, which is the resource-id form of the constructor. For
        // example, iconUrl "" with message set to a drawable id uses that drawable, while a
        // non-empty URL is loaded from the network.
        if (TextUtils.isEmpty(iconUrl)) {
            web.setThumb(new UMImage(activity, message));
        }else {
            web.setThumb(new UMImage(activity, iconUrl));
        }

        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (throwable != null) {
                    LogUtils.d("throw:" + throwable.getMessage());
                }
                // runOnUiThread keeps the failure toast on the main thread, whatever thread
                // delivers onError.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("分享失败");

                    }
                });

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }


    //第三方登录
    public static void shareLoginUmeng(Activity activity, SHARE_MEDIA share_media_type) {
        // isNeedAuthOnGetUserInfo(true) is applied through setShareConfig before getPlatformInfo
        // runs, so that request asks for authorisation each time. Swapping these two steps would
        // fetch user info under the previous config.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        UMShareAPI.get(activity).getPlatformInfo(activity, share_media_type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e("授权开始", "onStart授权开始: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Each value is read from the result map by key name. A key the platform does not
                // return gives null, and that null goes into the bean and the logs unchanged.
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                // The branch tests share_media_type from the method argument, not the share_media
                // given to the callback. Only QQ and WEIXIN produce a bean. QQ uses the short
                // constructor with type 2 and no expiry or unionid. WEIXIN uses the long
                // constructor with type 1. Any other platform only logs.
                if (share_media_type.equals(SHARE_MEDIA.QQ)) {
                    RxBus.getDefault().post(new UmengShareBean(access_token, refresh_token, openid, 2));
                } else if (share_media_type.equals(SHARE_MEDIA.WEIXIN)) {
                    RxBus.getDefault().post(new UmengShareBean(access_token, refresh_token, expires_in, openid, 1, unionid));

                }
                LogUtils.e("openid", "onStart授权完成: " + openid);
                LogUtils.e("unionid", "onStart授权完成: " + unionid);
                LogUtils.e("expires_in", "onStart授权完成: " + expires_in);
                LogUtils.e("uid", "onStart授权完成: " + uid);
                LogUtils.e("name", "onStart授权完成: " + name);
                LogUtils.e("gender", "onStart授权完成: " + gender);
                LogUtils.e("iconurl", "onStart授权完成: " + iconurl);


            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Errors and cancels show a toast but post nothing on RxBus, so subscribers
                // waiting for a UmengShareBean get no event when login fails.
                ToastUtils.showShort("授权失败");
                LogUtils.e("onError", "onError: 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showShort("授权取消");
                LogUtils.e("onError", "onError: 授权取消");
            }


        });

    }


    //删除三方登录授权
    public static void umengDeleteOauth(Activity activity, SHARE_MEDIA share_media) {
        // Every callback of deleteOauth only logs, so the caller cannot tell whether the
        // authorisation was removed.
        UMShareAPI.get(activity).deleteOauth(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e("onStart", "onStart: ");

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.e("onComplete", "onComplete: ");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.e("onError", "onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.e("onCancel", "onCancel: ");
            }
        });
    }

}
