/*
 * Builds the About screen: it sets up the views and status bar, requests the about info and wires
 * the back, upgrade-check and third-party-SDK entries at once. The community norms, service terms
 * and privacy policy entries get listeners only when the about response arrives, and showAbout
 * attaches them on the UI thread. Every link entry opens BannerWebActivity with a "link" extra and
 * sharing turned off. The two session-error messages in the response log the user out through
 * ActivityUtil.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.settings.AboutAoWuu;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.beta.Beta;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SettingsAboutUsActivity extends BaseActivity {

    /**
     * The three policy texts get click listeners only in showAbout; checkUpgradeText and
     * thirdSdkText are wired in init.
     */
    private TextView communityNormsText, serviceTermsText, privacyPolicyText, checkUpgradeText, thirdSdkText;
    private ImageButton backButton;

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_about_us;
    }
    @Override
    public void init() {
        initView();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        //执行关于嗷屋的接口
        aboutAoWuExecute();

        backButton.setOnClickListener(this::onBackClick);
        //检查更新
        checkUpgradeText.setOnClickListener((view) -> {
            LogUtils.d("检查更新");
            // Hands the upgrade check to the upgrade library's Beta.checkUpgrade.
            Beta.checkUpgrade();
        });

        //点击跳转第三方SDK页面
        thirdSdkText.setOnClickListener(this::onThirdSdkClick);
    }

    /**
     * Fetches the about links with the stored token. Success passes the parsed bean to showAbout.
     * The two session-error messages toast and then log out, and any other message is only
     * toasted. Transport failures are logged and parse errors printed.
     */
    private void aboutAoWuExecute() {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getBaseContext()).getToken())
                .url("https://www.app-server.example/aowu/common/get/about_aowu")
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call+"请求失败");
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    LogUtils.d(res);
                    AboutAoWuu aboutAoWuu = GsonUtils.fromJson(res, AboutAoWuu.class);

                    //统一的信息判断
                    if (aboutAoWuu.getMsg().equals("请求成功！")) {
                        showAbout(aboutAoWuu);
                    } else if (aboutAoWuu.getMsg().equals("异地登录！")
                            || aboutAoWuu.getMsg().equals("登录超时或未登录！")) {

                        //弹出提示
                        ToastUtils.showShort(aboutAoWuu.getMsg());

                        //如果返回这两种错误情况，则退出登录
                        ActivityUtil activityUtil = new ActivityUtil();
                        // Logs out with the base context and this activity's parent activity as
                        // arguments.
                        activityUtil.logOut(getBaseContext(),getParent());
                    } else {
                        ToastUtils.showShort(aboutAoWuu.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击返回上级页面
     *
     * @param v 返回按钮
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 点击跳转到网页
     */
    private void onThirdSdkClick(View v) {
        // The third-party SDK page uses a fixed link, so this entry works before any response
        // arrives.
        Intent bannerWebIntent = new Intent(getBaseContext(), BannerWebActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("link","https://www.app-server.example/poster/ApplicationSDK.html");

        bundle.putBoolean("showShare",false);
        bannerWebIntent.putExtras(bundle);

        startActivity(bannerWebIntent);
    }

    /**
     * The link comes from the about response captured when showAbout attached this listener.
     */
    private void onCommunityNormsClick(AboutAoWuu aboutAoWuu, View view) {
        Intent bannerWebIntent = new Intent(getBaseContext(), BannerWebActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("link",aboutAoWuu.getData().getCommunityNorms());

        bundle.putBoolean("showShare",false);
        bannerWebIntent.putExtras(bundle);

        startActivity(bannerWebIntent);
    }

    private void initView() {
        backButton = findViewById(R.id.settings_about_us_return);
        communityNormsText = findViewById(R.id.settings_about_us_community_norms_text);
        serviceTermsText = findViewById(R.id.settings_about_us_service_terms_text);
        privacyPolicyText = findViewById(R.id.settings_about_us_privacy_policy_text);
        checkUpgradeText = findViewById(R.id.settings_about_us_check_upgrade_text);
        thirdSdkText = findViewById(R.id.settings_about_us_third_sdk_text);
    }

    /**
     * Same pattern as community norms, using the service terms link from the captured response.
     */
    private void onServiceTermsClick(AboutAoWuu aboutAoWuu, View view) {
        Intent bannerWebIntent = new Intent(getBaseContext(), BannerWebActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("link",aboutAoWuu.getData().getServiceTerms());

        bundle.putBoolean("showShare",false);
        bannerWebIntent.putExtras(bundle);

        startActivity(bannerWebIntent);
    }

    /**
     * Same pattern, using the privacy policy link from the captured response.
     */
    private void onPrivacyPolicyClick(AboutAoWuu aboutAoWuu, View view) {
        Intent bannerWebIntent = new Intent(getBaseContext(), BannerWebActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("link",aboutAoWuu.getData().getPrivacyPolicy());

        bundle.putBoolean("showShare",false);
        bannerWebIntent.putExtras(bundle);

        startActivity(bannerWebIntent);
    }

    /**
     * The listeners are attached inside ThreadUtils.runOnUiThread because this method is called from the OkHttp worker
     * thread. Each listener captures this response's links.
     */
    private void showAbout(AboutAoWuu aboutAoWuu) {
        ThreadUtils.runOnUiThread(() -> {

            communityNormsText.setOnClickListener((v) -> {
                onCommunityNormsClick(aboutAoWuu,v);
            });

            serviceTermsText.setOnClickListener((v)->{
                onServiceTermsClick(aboutAoWuu,v);
            });

            privacyPolicyText.setOnClickListener((v)->{
                onPrivacyPolicyClick(aboutAoWuu,v);
            });
        });
    }
}
