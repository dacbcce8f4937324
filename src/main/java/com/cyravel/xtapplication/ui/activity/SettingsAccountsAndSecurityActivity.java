/*
 * Shows the account's masked phone number and its WeChat and QQ binding nicknames. init masks the
 * phone number from TokenUtil and stores the token, then requests the third-party info. The
 * response reaches showBindings, which updates the nickname texts on the UI thread. The @BindView
 * fields are filled by SettingsAccountsAndSecurityActivity_ViewBinding, and init reads them, so
 * binding has to happen before init.
 */
package com.cyravel.xtapplication.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.settings.ThirdPartyInfo;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SettingsAccountsAndSecurityActivity extends BaseActivity {

    @BindView(value = R.id.settings_accounts_and_security_SFZ_number_text)
    public TextView phoneNum;
    @BindView(value = R.id.settings_accounts_and_security_WeChat_message_text)
    public TextView weChatName;
    @BindView(value = R.id.settings_accounts_and_security_QQ_message_text)
    public TextView qqName;
    @BindView(value = R.id.settings_accounts_and_security_return)
    public ImageView settings_accounts_and_security_return;
    /**
     * Read in init and used as the header value by thirdPartyInfoExecute.
     */
    private String accessToken;

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_accounts_and_security;
    }
    @Override
    public void init() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        String phone = new TokenUtil(getBaseContext()).getPhoneNumber();
        accessToken = new TokenUtil(getBaseContext()).getToken();

        StringBuilder s = new StringBuilder(phone);
        // Replaces indices 3 to 6 with four asterisks, so "13812345678" becomes "138****5678". A
        // number shorter than three characters makes replace throw. For one of three to six
        // characters, the masked part simply runs to the end.
        s.replace(3,7,"****");
        phoneNum.setText(s);

        thirdPartyInfoExecute();

        settings_accounts_and_security_return.setOnClickListener(this::onBackClick);
    }

    private void thirdPartyInfoExecute() {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",accessToken)
                .url("https://www.app-server.example/aowu/user/system/get/third_party/info")
                .get()
                .build();

        // A transport failure leaves the nickname texts as the layout set them.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    LogUtils.d(res);
                    ThirdPartyInfo thirdPartyInfo = GsonUtils.fromJson(res,ThirdPartyInfo.class);

                    // No msg check is made here; any parsed body goes on to showBindings.
                    showBindings(thirdPartyInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the view updates inside ThreadUtils.runOnUiThread because this method is reached from the OkHttp worker
     * thread.
     */
    private void showBindings(ThirdPartyInfo thirdPartyInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing data object leaves both texts unchanged.
                if (thirdPartyInfo.getData() == null) {
                    return;
                }
                // A null or empty nickname shows "未绑定" (not bound).
                weChatName.setText(TextUtils.isEmpty(thirdPartyInfo.getData().getWxNickname()) ?
                        "未绑定": thirdPartyInfo.getData().getWxNickname());
                qqName.setText(!TextUtils.isEmpty(thirdPartyInfo.getData().getQqNickname()) ?
                        thirdPartyInfo.getData().getQqNickname() : "未绑定");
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
}
