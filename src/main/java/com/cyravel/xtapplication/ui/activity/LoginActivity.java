/*
 * Login screen that plays a background video, slides the login button panel in after a second, and
 * starts WeChat or QQ authorization through UmengShareUtils or sends the user to phone login. The
 * third-party result arrives as an UmengShareBean on RxBus, and its type (1 WeChat, 2 QQ) picks
 * requestWeixinLogin or requestQqLogin, which post the tokens to the server from an OkHttp thread.
 * A reply whose msg matches the success text is moved to the main thread, where
 * handleLoginResponse stores the raw body in SPUtils, records the login type and opens
 * PersonalInformation or phone binding. An AoWuUserBean with isLogin true closes the screen.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.AoWuUserBean;
import com.cyravel.xtapplication.logic.bean.umeng.UmengShareBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.CustomVideoView;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.cyravel.xtapplication.ui.utils.UmengShareUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {

    /**
     * Holds the RxBus subscriptions made in init so unSubscribe can release them together in
     * onDestroy.
     */
    private ArrayList<Subscription> subscriptionArrayList = new ArrayList<>();
    private ConstraintLayout constraintLayout;
    private CustomVideoView mVideoView;
    private TextView login_wechat;
    private TextView login_qq;
    private TextView login_phone;
    private TextView service_text;
    private TextView privacy_text;
    /**
     * Built in init and shown when a share result arrives; dismissed on network failure, on a
     * rejected reply and before moving to the next screen.
     */
    private BasePopupView loadingPopupView;

    /**
     * 取消RXJava订阅
     */
    private void unSubscribe() {
        // Null entries and subscriptions already released are skipped, so a repeat call does
        // nothing more.
        for (Subscription subscription :
                subscriptionArrayList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    private void showMarkImage() {
        // The visibility check lets the slide-in play only once; after the panel is VISIBLE, later
        // calls skip the animation.
        if (constraintLayout.getVisibility() != View.VISIBLE) {
            Animation mAnimation = AnimationUtils.loadAnimation(
                    getBaseContext(), R.anim.activity_bottom_to_top_enter);
            // Replaces the duration from the animation resource with 1000 ms.
            mAnimation.setDuration(1000);
            constraintLayout.startAnimation(mAnimation);
            constraintLayout.setVisibility(View.VISIBLE);
        }
    }

    //    VIEW 初始化
    private void initView() {
        // Must run before init wires the listeners, since each of these fields is null until found
        // here.
        mVideoView = findViewById(R.id.login_vv);
        login_wechat = findViewById(R.id.login_wechat);
        login_qq = findViewById(R.id.login_qq);
        login_phone = findViewById(R.id.login_phone);
        service_text = findViewById(R.id.login_service_text);
        privacy_text = findViewById(R.id.login_privacy_text);
        constraintLayout = findViewById(R.id.cl_layout_login);
    }

    private void onWechatClick(View view) {
        // isFastClick drops a quick second tap; the authorization result comes back later as an
        // UmengShareBean handled in init.
        if (!FastCilckUtil.isFastClick()) {
            UmengShareUtils.shareLoginUmeng(this, SHARE_MEDIA.WEIXIN);
        }
    }

    private void onQqClick(View view) {
        if (!FastCilckUtil.isFastClick()) {
            UmengShareUtils.shareLoginUmeng(this, SHARE_MEDIA.QQ);
        }
    }

    private void onPhoneClick(View view) {
        // Starts phone login with no "Message" bundle, so LoginForPhoneActivity treats it as plain
        // sign-in rather than binding.
        Intent mIntent = new Intent(getBaseContext(), LoginForPhoneActivity.class);
        startActivity(mIntent);
    }

    private void onServiceClick(View view) {
        // Opens the service terms in BannerWebActivity with sharing turned off; onPrivacyClick
        // differs only in the page it loads.
        Intent intent = new Intent(getBaseContext(), BannerWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("link", "https://www.app.example/poster/service.html");
        bundle.putBoolean("showShare", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onPrivacyClick(View view) {
        Intent intent = new Intent(getBaseContext(), BannerWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("link", "https://www.app.example/poster/protection.html");
        bundle.putBoolean("showShare", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

//    存储登录 需要渲染到主线程
    private void handleLoginResponse(String responseBody, int type,
            UserMyDataBean userMyDataBean, UmengShareBean umengShareBean) {
//        登录信息存储
        if (SPUtils.putString(getBaseContext(), "userLoginDataInfo", responseBody
        ))
        {
            // Reached only after SPUtils.putString reported success; TokenUtil then keeps the
            // login type, 1 from the WeChat request and 2 from the QQ request.
            SPUtils.putString(getBaseContext(), "userLoginDataInfo",
                    responseBody);
            TokenUtil tokenUtil = new TokenUtil(getBaseContext());
            tokenUtil.setLoginType(type);
            // A registered account goes straight to PersonalInformation and this screen finishes;
            // otherwise the user must bind a phone number first.
            if(userMyDataBean.getData().isRegistered()){
                final Intent res_intent =
                        new Intent(getBaseContext(), PersonalInformation.class);
                loadingPopupView.dismiss();
                startActivity(res_intent);
                finish();
            }else{
                final Intent res_intent =
                        new Intent(getBaseContext(), LoginForPhoneActivity.class);
                Bundle bundle=new Bundle();
                // oid and type travel under the "Message" extra, which switches
                // LoginForPhoneActivity into binding mode and later reaches LoginSetCodeActivity;
                // finish is not called, so this screen stays beneath it.
                bundle.putString("oid",userMyDataBean.getData().getOid());
                bundle.putInt("type",type);
                res_intent.putExtra("Message", bundle);
                loadingPopupView.dismiss();
                startActivity(res_intent);
            }

        }
        else
        {
            // When storing the body fails, the same tokens are sent again for the matching type;
            // other type values do nothing.
            if (type==1){
                requestWeixinLogin(umengShareBean);
            }
            else if(type==2){
                requestQqLogin(umengShareBean);
            }
        }
    }

    /**
     * Sends the QQ access and refresh tokens as a hand-built JSON body, with expiresIn fixed at 0,
     * tagged with the DEVICE-NO header from DeviceUtils.
     */
    private void requestQqLogin(UmengShareBean bean
    ) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String requestStr = "{ \"accessToken\": \"" + bean.getToken() + "\", "
                + "\"expiresIn\":0 , "
                + "\"refreshToken\": \"" + bean.getRefreshToken() + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                requestStr);
        Request request = new Request.Builder()
                .addHeader("DEVICE-NO",DeviceUtils.getUniqueDeviceId())
                .url("https://www.app.example/aowu/login/QQ/accessToken")
                .post(requestBody)
                .build();
        // These callbacks run on OkHttp's worker thread, so any UI work is posted to the main
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d("" + call);
                ThreadUtils.runOnUiThread(() -> loadingPopupView.dismiss());
                ToastUtils.showShort("登录失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // body().string() reads the whole body once, so it is kept in res both for
                    // parsing and for storage later.
                    String res = response.body().string();
                    UserMyDataBean userMyDataBean = GsonUtils.fromJson(res, UserMyDataBean.class);
                    // Logs only whether a token is present, never the token value.
                    LogUtils.d("LoginToken received: " + (userMyDataBean.getData() != null
                            && userMyDataBean.getData().getToken() != null));
                    // Success is recognised only by this exact message text. Any other message
                    // goes to ToastUtils.showShort and nothing is stored.
                    if(userMyDataBean.getMsg().equals("请求成功！"))
                    {
                        // Type 2 marks QQ for TokenUtil and routes any resend from
                        // handleLoginResponse back to this method.
                        postLoginResult(userMyDataBean,res,2,bean);
                    }else{
                        ThreadUtils.runOnUiThread(() -> loadingPopupView.dismiss());
                        ToastUtils.showShort(userMyDataBean.getMsg());
                    }
                }
                catch(Exception e){
                    // A body that cannot be parsed, or one with no msg, ends here and is only
                    // printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the WeChat payload from the share bean: access token, expiry, openid, refresh token
     * and unionid, with scope sent as the literal "string".
     */
    private void requestWeixinLogin(UmengShareBean bean) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String requestStr = "{ \"access_token\": \"" + bean.getToken() + "\", "
                + "\"expires_in\": " + bean.getExpiresIn() + ", "
                + "\"openid\": \"" + bean.getOpenid() + "\", "
                + "\"refresh_token\": \"" + bean.getRefreshToken() + "\", "
                + "\"scope\": \"string\", "
                + "\"unionid\": \"" + bean.getUnionid() + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                requestStr);
        // Carries the same DEVICE-NO header as the QQ request.
        Request request = new Request.Builder()
                .addHeader("DEVICE-NO",DeviceUtils.getUniqueDeviceId())
                .url("https://www.app.example/aowu/login/Weixin/auth/token")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d("" + call);
                ThreadUtils.runOnUiThread(() -> loadingPopupView.dismiss());
                ToastUtils.showShort("登录失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String res = response.body().string();
                    UserMyDataBean userMyDataBean = GsonUtils.fromJson(res, UserMyDataBean.class);
                    LogUtils.d("LoginToken received: " + (userMyDataBean.getData() != null
                            && userMyDataBean.getData().getToken() != null));
                    // Same success test as the QQ path; a match passes type 1 so TokenUtil records
                    // WeChat and a resend comes back here.
                    if(userMyDataBean.getMsg().equals("请求成功！"))
                    {
                        postLoginResult(userMyDataBean,res,1,bean);
                    }else{
                        // Dismissal is posted to the main thread because this callback runs on an
                        // OkHttp worker thread.
                        ThreadUtils.runOnUiThread(() -> loadingPopupView.dismiss());
                        ToastUtils.showShort(userMyDataBean.getMsg());
                    }
                }
                catch(Exception e){
                    // A body that cannot be parsed, or one with no msg, ends here with only a
                    // stack trace.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the response through ThreadUtils.runOnUiThread to handleLoginResponse, keeping the raw body for
     * storage and the share data for a repeat request.
     */
    private void postLoginResult(UserMyDataBean userMyDataBean,String res,int type,UmengShareBean umengShareBean) {
        ThreadUtils.runOnUiThread(() -> handleLoginResponse(res,type,userMyDataBean,umengShareBean));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so the authorization started in onWechatClick or
        // onQqClick can finish.
        UMShareAPI.get(getBaseContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        initView();
        // Built before the subscriptions below, since the UmengShareBean handler shows it straight
        // away.
        loadingPopupView=new XPopup.Builder(this).asLoading("正在登录");
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
                .init();
        // Plays a bundled video from an android.resource URI made of the package name and a
        // numeric resource id.
        mVideoView.setVideoURI(Uri.parse(
                "android.resource://" + getPackageName() + "/2131755008"));
        mVideoView.start();
        // The status bar starts with light icons over the video and switches to dark icons once
        // playback ends.
        mVideoView.setOnCompletionListener(mp -> {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true)
                    .init();
        });
        // The button panel slides in one second after start, while the video is playing.
        ThreadUtils.runOnUiThreadDelayed(() -> showMarkImage(), 1000);
        login_wechat.setOnClickListener(this::onWechatClick);
        login_qq.setOnClickListener(this::onQqClick);
        login_phone.setOnClickListener(this::onPhoneClick);
        service_text.setOnClickListener(this::onServiceClick);
        privacy_text.setOnClickListener(this::onPrivacyClick);
        // An AoWuUserBean with isLogin true closes this screen; false is ignored.
        Subscription subscription = RxBus.getDefault().toObservable(AoWuUserBean.class)
                .subscribe(aowuUserBean -> {
            if (aowuUserBean.isLogin()) {
                LoginActivity.this.finish();
            }
        });
//        消息订阅添加到消息池
        subscriptionArrayList.add(subscription);
        Subscription umengsubscription =
                RxBus.getDefault().toObservable(UmengShareBean.class).subscribe(
                umengShareBean -> {
                    loadingPopupView.show();
                    if(!FastCilckUtil.isFastClick()){
                        // The two checks are separate, but a bean carries one type, so at most one
                        // request is sent per event.
                        if(umengShareBean.getType()==1){
                            requestWeixinLogin(umengShareBean);
                        }

                        if(umengShareBean.getType()==2){
                            requestQqLogin(umengShareBean);
                        }
                    }
                });
        subscriptionArrayList.add(umengsubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscriptions after the base teardown so the handlers above no longer
        // run for this screen.
        unSubscribe();
    }

    @Override
    public void onRestart() {
        // init runs again on each restart, before super.onRestart, repeating view lookup, video
        // start, listeners and both subscriptions; the new subscriptions join the same list and
        // are released together in onDestroy.
        init();
        super.onRestart();
    }

    @Override
    public void onStop() {
//                 视频关闭
        mVideoView.pause();
        super.onStop();
    }
}
