/*
 * Shows the general-settings screen, whose switch controls autoplaying video only on Wi-Fi. init
 * binds the views, reads the login token from the Intent extras and starts fetchUserSettings. Its
 * callback caches the raw JSON through SPUtils, parses it and passes it to bindSettings, which
 * sets the switch on the UI thread and then attaches its slide listener. Each later slide calls
 * postWifiAutoPlaySetting, whose result, like a fetch failure, is only logged.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.settings.UserSettingsDataBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.SlideSwitchButton;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SettingsGeneralSettingsActivity extends BaseActivity {
    /**
     * Login token from the launching Intent, sent as the AO-TOKEN header on both requests, so it
     * must be set before either request is built.
     */
    private String token;

    // 控件
    private ImageButton returnButton;
    private SlideSwitchButton WifiAutoPlaySwitch;
    private TextView clearCacheText;

    // 只在WIFI环境下自动播放视频
    private void postWifiAutoPlaySetting() {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Empty JSON body: the request carries only the token header and not the switch position.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ""); // 请求体
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.backend.example/aowu/user/system/update/onlyWifiPlayVideo/settings").post(body).build();
        // enqueue returns at once and the callbacks arrive on an OkHttp worker thread; on failure
        // the switch keeps whatever position the user slid it to.
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "只在WiFi下自动播放视频设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseBody = response.body().string();
                    LogUtils.d(responseBody + "状态码：" + response.code() + "只在WiFi下自动播放视频设置成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    // 获取用户个性设置
    private void fetchUserSettings() {
        OkHttpClient okhttpClient = new OkHttpClient();
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.backend.example/aowu/user/system/get/settings").get().build();
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "获取用户个性设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseBody = response.body().string();
                    // The raw JSON is cached under userSettingsDataInfo before parsing, so the
                    // cache is updated even when parsing or binding then throws; such exceptions
                    // are only printed.
                    LogUtils.d(responseBody + "状态码：" + response.code() + "获取用户个性设置成功");

                    // 保存至SP
                    SPUtils.putString(getBaseContext(), "userSettingsDataInfo", responseBody);

                    // 将获取的用户个性设置数据转成bean对象
                    UserSettingsDataBean bean = GsonUtils.fromJson(responseBody, UserSettingsDataBean.class);

                    // 绑定数据
                    bindSettings(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 返回按钮点击
    private void onBackClicked(View view) {
        finish();
    }

    // 更新UI数据
    private void bindSettings(UserSettingsDataBean bean) {
        // onResponse runs off the main thread, so the switch is touched only inside this Runnable
        // posted to the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 只在WiFi环境下自动播放视频
                if (bean.getData() == null) {
                    // With no data object the method returns before any listener is set, so the
                    // switch keeps its layout state and slides send no request.
                    return;
                }
                // On only when onlyWifiPlayVideo equals "开启"; any other value, or null, turns it
                // off, since "开启".equals(null) is false.
                WifiAutoPlaySwitch.changeOpenState(("开启").equals(bean.getData().getOnlyWifiPlayVideo()));
                // The listener is attached only here, after the initial state is set; from then on
                // each slide sends one POST, whichever way the switch moves.
                WifiAutoPlaySwitch.setSlideListener((isOpen, v) -> {
                    onWifiAutoPlaySlide(isOpen, v);
                });
            }

            // 只在WIFI环境下自动播放视频滑动
            private void onWifiAutoPlaySlide(boolean isOpen, View v) {
                postWifiAutoPlaySetting();
            }
        });
    }

    // 绑定控件
    private void initView() {
        returnButton = findViewById(R.id.settings_general_settings_return);
        WifiAutoPlaySwitch = findViewById(R.id.settings_general_settings_wifi_auto_play_sb);
        clearCacheText = findViewById(R.id.settings_general_settings_clear_cache_text);
    }

    @Override
    public void init() {
        // 沉浸式 状态栏
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        // 绑定控件
        initView();

        // 接收Intent
        Intent intent = getIntent();
        // The token is read, and the fetch started, only when an Intent is present; initView has
        // already filled the switch field that the fetch callback uses.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            token = bundle.getString("token");
            // 获取用户个性设置
            fetchUserSettings();
        }

        // 返回按钮点击
        returnButton.setOnClickListener((view) -> {
            onBackClicked(view);
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_general_settings;
    }
}
