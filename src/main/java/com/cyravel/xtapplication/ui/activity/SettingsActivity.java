/*
 * Shows the user's settings screen and hands off to its sub-pages. On init it reads the stored
 * login JSON into token and aoId and shows aoId (a tap copies it). It wires back and logout and
 * requests the user's settings. The sub-page rows get click listeners only after a settings
 * response has been read and stored. Logout posts to the server; the result is ignored. Then, on
 * the UI thread, it wipes local login state, signs out of RongIM and third-party auth, starts
 * MainActivity in a fresh task and ends the process.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.MainActivity;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.AoWuUserBean;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.cyravel.xtapplication.ui.utils.UmengShareUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SettingsActivity extends BaseActivity {

    /**
     * Read from the stored login JSON in initUserInfo, so it stays null when nothing is stored. It
     * is sent as the AO-TOKEN header and passed under the extra key "token" to several sub-pages,
     * read at click time.
     */
    private String token;
    /**
     * Shown in idTextView and copied to the clipboard when that view is tapped.
     */
    private String aoId;

    /**
     * Assigned by SettingsActivity_ViewBinding from the matching R.id; the fields are public so
     * that class can set them directly.
     */
    @BindView(R.id.settings_return)
    public ImageButton settingReturnImageButton;
    @BindView(R.id.settings_Id_text)
    public TextView idTextView;
    @BindView(R.id.settings_accounts_and_security)
    public TextView accountsAndSecurityTextView;
    @BindView(R.id.settings_privacy_setting_text)
    public TextView privacySettingTextView;

    @BindView(R.id.settings_Inform_management_text)
    public TextView informManagementTextView;
    @BindView(R.id.settings_general_settings_text)
    public TextView generalSettingsTextView;
    @BindView(R.id.settings_about_us_text)
    public TextView aboutUsTextView;
    @BindView(R.id.settings_feedback_text)
    public TextView settings_feedback_text;
    @BindView(R.id.settings_blacklist_text)
    public TextView settings_blacklist_text;
    @BindView(R.id.settings_invitation_code_text)
    public TextView settings_invitation_code_text;
    @BindView(R.id.settings_log_out_button)
    public TextView loginOutButton;

    @BindView(R.id.settings_shipping_address)
    public TextView settings_shipping_address;



    @Override
    public int setLayoutId() {
        return R.layout.activity_settings;
    }

    // -------------------- 生命周期 --------------------

    @Override
    public void init() {
        // Transparent status bar with dark icons, so the icons stay readable over the screen's own
        // background.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        // Must run before fetchUserSettings, which reads the token field when it builds its
        // request.
        initUserInfo();
        initReturnButton();
        fetchUserSettings();
        initLogoutButton();
        //复制ID到剪贴板
        idTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever idTextView shows, which is aoId or empty text. The toast reads
                // the clipboard back, so it shows what was actually copied.
                ClipboardUtils.copyText(idTextView.getText().toString());
                ToastUtils.showShort("已复制嗷ID：" + ClipboardUtils.getText());
            }
        });
    }

    // -------------------- 私有方法：拆分逻辑 --------------------

    private void initUserInfo() {
        String userLoginDataInfo = SPUtils.getString(getBaseContext(), "userLoginDataInfo");
        // An empty string means no login is stored; token and aoId then keep their current values,
        // null on a fresh activity.
        if (!userLoginDataInfo.isEmpty()) {
            UserMyDataBean userMyDataBeanDate = GsonUtils.fromJson(userLoginDataInfo, UserMyDataBean.class);
            token = userMyDataBeanDate.getData().getToken();
            aoId = userMyDataBeanDate.getData().getAoId();
        }
        // Runs even when nothing was loaded; a null aoId shows as empty text.
        idTextView.setText(aoId);
    }

    private void initReturnButton() {
        settingReturnImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        });
    }

    private void initLogoutButton() {
        // The method reference fits View.OnClickListener because showLogoutDialog takes the
        // clicked View.
        loginOutButton.setOnClickListener(this::showLogoutDialog);
    }

    private void showLogoutDialog(View view) {
        // Only the confirm button starts requestLogout; cancelling the dialog leaves the user
        // signed in.
        new XPopup.Builder(this)
                .asConfirm("退出登录", "确认退出并清除缓存", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestLogout();
                    }
                })
                .show();
    }

    /**
     * Local sign-out. It runs after the logout request on a network failure or on any
     * response, so the device signs out whatever the server answered.
     */
    private void clearLoginAndExit() {
        // Tells RxBus subscribers that the user is now signed out, before any local state is
        // removed.
        RxBus.getDefault().post(new AoWuUserBean(false));
        LogUtils.d("正在退出");

        // clear wipes every key in the preference store, so the two flags below are written back
        // afterwards to exist as explicit false values.
        SPUtils.remove(getBaseContext(), "userLoginDataInfo");
        SPUtils.clear(getBaseContext());
        SPUtils.putBoolean(getBaseContext(), "userIsFirst", false);
        SPUtils.putBoolean(getBaseContext(), "userIsLogin", false);

        // Deletes the cached files of the picture selector library.
        PictureFileUtils.deleteAllCacheDirFile(getBaseContext());
        RongIM.getInstance().logout();
        // Login type 1 removes the SHARE_MEDIA.WEIXIN authorization and 2 removes SHARE_MEDIA.QQ;
        // any other value removes no third-party authorization.
        if (new TokenUtil(getBaseContext()).getLoginType() == 1) {
            UmengShareUtils.umengDeleteOauth(this, SHARE_MEDIA.WEIXIN);
        } else if (new TokenUtil(getBaseContext()).getLoginType() == 2) {
            UmengShareUtils.umengDeleteOauth(this, SHARE_MEDIA.QQ);
        }

        // CLEAR_TASK together with NEW_TASK makes MainActivity the root of a new task, dropping
        // every activity above it in the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Ends the whole process right after the restart is requested, so no in-memory state of
        // the old session survives.
        System.exit(0);
        finish();
    }

    /**
     * OkHttp callbacks arrive on a background thread, and clearLoginAndExit touches views and
     * starts an activity, so it is posted to the UI thread.
     */
    private void exitOnMainThread() {
        ThreadUtils.runOnUiThread(() -> clearLoginAndExit());
    }

    private void requestLogout() {
        // A new client is built per request; no connection pool is shared with other calls.
        OkHttpClient httpClient = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/json");
        // The POST body is empty; the session is identified only by the AO-TOKEN header.
        RequestBody userPreselectedSelectionGson = RequestBody.create(mediaType, "");

        Request request = new Request.Builder().addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/auth/logout")
                .post(userPreselectedSelectionGson)
                .build();

        // enqueue returns at once, and both callbacks run later on an OkHttp worker thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure still signs out locally, so logout never depends on reaching
                // the server.
                exitOnMainThread();

                LogUtils.d(call + "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body and may be called only once; an IOException
                    // here lands in the catch below.
                    String userGsonData = response.body().string();
                    LogUtils.d(userGsonData + "状态码：" + response.code() + "已退出登录");
                    //gson解析
                    BackBean targetValue = GsonUtils.fromJson(userGsonData, BackBean.class);

                    // The response code and content are not checked.
                    exitOnMainThread();

                } catch (Exception e) {
                    e.printStackTrace();
                    // A read or parse error also ends in local sign-out, so each of the three
                    // callback paths reaches clearLoginAndExit.
                    exitOnMainThread();
                }

            }
        });
    }



    //跳转到收货地址
    private void openAddressPage(View view) {
        // No token extra is passed; SettingsAddressActivity reads its token through TokenUtil
        // itself.
        startActivity(new Intent(SettingsActivity.this,SettingsAddressActivity.class));
    }

    //跳转到意见反馈
    private void openFeedbackPage(View view) {
        Intent i = new Intent(SettingsActivity.this, SettingsFeedbackActivity.class);
        startActivity(i);
    }


    /**
     * GET of the user's settings. The raw body is stored whatever its status code. On a network
     * failure or a read error, setupClickListeners is never called, so the sub-page rows stay
     * without listeners.
     */
    private void fetchUserSettings() {
        OkHttpClient httpClient = new OkHttpClient();

        Request request = new Request.Builder().addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/user/system/get/settings")//地址
                .get()
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "用户设置获取失败");
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    String userSettingsGsonData = response.body().string();
                    LogUtils.d(userSettingsGsonData + "状态码：" + response.code() + "用户设置获取成功");

                    // Saved under "userSettingsDataInfo" as the unparsed JSON text, overwriting
                    // any earlier value.
                    SPUtils.putString(getBaseContext(), "userSettingsDataInfo", userSettingsGsonData);
                    // Listeners are attached only here, so the rows respond only once a settings
                    // response has been received.
                    setupClickListeners();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void setupClickListeners() {
        // Called from the OkHttp callback thread, so the setOnClickListener calls are moved to the
        // UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                accountsAndSecurityTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accounts and security, invitation code, about us, address and feedback
                        // open without extras. Privacy, blacklist, notification and general
                        // settings each get the token under the key "token".
                        Intent d = new Intent(SettingsActivity.this, SettingsAccountsAndSecurityActivity.class);
                        SettingsActivity.this.startActivity(d);
                    }
                });
                //进入收货地址
                settings_shipping_address.setOnClickListener(v -> openAddressPage(v));

                //进入隐私设置
                privacySettingTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent privacySettings = new Intent(SettingsActivity.this, SettingsPrivacySettingActivity.class);
                        // The token is read when the row is clicked, so the page gets the value
                        // the field holds at that moment.
                        Bundle bundle = new Bundle();
                        //传递token到隐私设置页面
                        bundle.putString("token", token);
                        privacySettings.putExtras(bundle);
                        SettingsActivity.this.startActivity(privacySettings);
                    }
                });
                //进入管理邀请码
                settings_invitation_code_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent InvitationCode = new Intent(SettingsActivity.this, SettingInvitationCodeActivity.class);
                        SettingsActivity.this.startActivity(InvitationCode);

                    }
                });
                //进入黑名单管理
                settings_blacklist_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入黑名单页面
                        Intent blackList = new Intent(SettingsActivity.this, SettingsBlackListActivity.class);
                        Bundle bundle = new Bundle();
                        //传token给黑名单入页面
                        bundle.putString("token", token);
                        blackList.putExtras(bundle);
                        SettingsActivity.this.startActivity(blackList);
                    }
                });
                //通知管理
                informManagementTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent d = new Intent(SettingsActivity.this, SettingsInformManagementActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        d.putExtras(bundle);
                        SettingsActivity.this.startActivity(d);
                    }
                });
                //通用设置
                generalSettingsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent d = new Intent(SettingsActivity.this, SettingsGeneralSettingsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        d.putExtras(bundle);
                        SettingsActivity.this.startActivity(d);
                    }
                });
                //关于我们
                aboutUsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent d = new Intent(SettingsActivity.this, SettingsAboutUsActivity.class);
                        SettingsActivity.this.startActivity(d);
                    }
                });
                //意见反馈
                settings_feedback_text.setOnClickListener(v -> openFeedbackPage(v));
            }
        });
    }
}
