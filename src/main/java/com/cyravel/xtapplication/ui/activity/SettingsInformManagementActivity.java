/*
 * Shows the notification-management screen: six switches for comments, likes, follows, @mentions,
 * pats and personalized push, mirrored from the user's settings on the backend, plus two text rows
 * that open the system app-details page. init binds the views, reads the token from the Intent
 * extras and calls fetchUserSettings. That method caches the raw JSON through SPUtils, parses it
 * and, when it has a data object, calls bindSettings. bindSettings sets each switch on the UI
 * thread and then attaches a slide listener that calls the matching update method. Each update
 * method sends an empty-bodied POST carrying only the AO-TOKEN header, then either logs success or
 * toasts the server's message.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.settings.UserSettingsDataBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.SlideSwitchButton;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SettingsInformManagementActivity extends BaseActivity {
    // 接收用户登录信息
    private String token;

    // 控件
    private ImageButton returnButton;
    private SlideSwitchButton commentSwitch;                        // 评论
    private SlideSwitchButton likeSwitch;                               // 点赞
    private SlideSwitchButton attentionSwitch;                      // 关注
    private SlideSwitchButton callSwitch;                               // @我
    private SlideSwitchButton patSwitch;                              // 拍一拍
    /**
     * Tapping this row or pushText opens the app's system settings page; this screen keeps no
     * value of its own for either row.
     */
    private TextView positionText;                                              // 接受通信息的地点
    private SlideSwitchButton personalizedPushSwitch;               // 个性化推送
    private TextView pushText;                                                  // 推送设置

    // 绑定控件
    private void initView() {
        returnButton = findViewById(R.id.settings_inform_management_return);
        commentSwitch = findViewById(R.id.settings_inform_management_comment_sb);
        likeSwitch = findViewById(R.id.settings_inform_management_like_sb);
        attentionSwitch = findViewById(R.id.settings_inform_management_concern_sb);
        callSwitch = findViewById(R.id.settings_inform_management_eit_sb);
        patSwitch = findViewById(R.id.settings_inform_management_pai_sb);
        positionText = findViewById(R.id.settings_position_text);
        personalizedPushSwitch = findViewById(R.id.settings_personalizedPush_sb);
        pushText = findViewById(R.id.settings_push_text);
    }

    // 评论通知
    private void updateCommentNotice() {
        // Sends the comment-notification change as an asynchronous POST whose only parameter is
        // the AO-TOKEN header; the new switch position is not part of the request. The callbacks
        // run on an OkHttp worker thread, and a network failure is only logged, leaving the switch
        // where the user slid it.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ""); // 请求体
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.backend.example/aowu/user/system/update/comment/settings").post(body).build();
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "修改通知状态设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once; the same String is then both parsed and logged.
                    String responseBody = response.body().string();
                    BackBean backBean = GsonUtils.fromJson(responseBody, BackBean.class);
                    // Success is judged by the server's msg text, not the HTTP code: only an exact
                    // "请求成功！" counts, and any other message is shown as a short toast. A null msg
                    // or an unparsable body throws inside the try and is only printed.
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(responseBody + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        // 提示没成功的信息
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 点赞通知
    private void updateLikeNotice() {
        // Same request-and-reply flow as updateCommentNotice, aimed at the like-notification
        // setting; only the endpoint and the failure log text differ.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ""); // 请求体
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.backend.example/aowu/user/system/update/like/settings").post(body).build();
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "修改点赞通知状态设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseBody = response.body().string();
                    BackBean backBean = GsonUtils.fromJson(responseBody, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(responseBody + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        // 提示没成功的信息
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 关注通知
    private void updateAttentionNotice() {
        // Same flow as updateCommentNotice for the follow-notification setting, with its own
        // endpoint and failure log text.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ""); // 请求体
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.backend.example/aowu/user/system/update/attention/settings").post(body).build();
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "修改关注通知状态设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseBody = response.body().string();
                    BackBean backBean = GsonUtils.fromJson(responseBody, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(responseBody + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        // 提示没成功的信息
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // @我通知
    private void updateCallNotice() {
        // Same flow as updateCommentNotice for the @mention-notification setting, with its own
        // endpoint and failure log text.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ""); // 请求体
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.backend.example/aowu/user/system/update/call/settings").post(body).build();
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "修改@我通知状态设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseBody = response.body().string();
                    BackBean backBean = GsonUtils.fromJson(responseBody, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(responseBody + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        // 提示没成功的信息
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 拍一拍通知
    private void updatePatNotice() {
        // Same flow as updateCommentNotice for the pat-notification setting, with its own endpoint
        // and failure log text.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ""); // 请求体
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.backend.example/aowu/user/system/update/pat/settings").post(body).build();
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "修改拍一拍通知状态设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseBody = response.body().string();
                    BackBean backBean = GsonUtils.fromJson(responseBody, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(responseBody + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        // 提示没成功的信息
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 个性化推送通知
    private void updatePersonalizedPushNotice() {
        // Same flow as updateCommentNotice for personalized push; its failure log text matches the
        // comment one, so log lines alone cannot tell these two failures apart.
        OkHttpClient okhttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ""); // 请求体
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.backend.example/aowu/user/system/update/personalizedPush/settings").post(body).build();
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "修改通知状态设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseBody = response.body().string();
                    BackBean backBean = GsonUtils.fromJson(responseBody, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(responseBody + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        // 提示没成功的信息
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取用户个性设置
    private void fetchUserSettings() {
        OkHttpClient okhttpClient = new OkHttpClient();
        // Asynchronous GET carrying only the token header; its reply feeds both the cache and the
        // switches.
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
                    // Before parsing, the raw JSON is stored under userSettingsDataInfo, the same
                    // key the general-settings screen writes, so the cache holds the latest reply
                    // from either screen even when parsing below fails.
                    LogUtils.d(responseBody + "状态码：" + response.code() + "获取用户个性设置成功");

                    // 保存至SP
                    SPUtils.putString(getBaseContext(), "userSettingsDataInfo", responseBody);

                    // 将获取的用户个性设置数据转成bean对象
                    UserSettingsDataBean bean = GsonUtils.fromJson(responseBody, UserSettingsDataBean.class);

                    // 绑定数据
                    if (bean.getData() != null) {
                        // The null check lives here because bindSettings reads getData() with no
                        // check of its own; with no data, no switch gets a listener and slides
                        // send nothing.
                        bindSettings(bean);
                    }
                } catch (Exception e) {
                    // Any parse or binding exception ends here and is only printed; the user sees
                    // no message.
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
        // The fetch callback runs off the main thread, so every switch update and listener
        // assignment is posted to the UI thread inside this Runnable.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 评论通知
                commentSwitch.changeOpenState(("开启").equals(bean.getData().getCommentStatus()));
                // Each switch is on only when its field equals "开启"; for example, a commentStatus
                // of "开启" opens it, while any other value, or null, closes it, since
                // "开启".equals(null) is false.
                commentSwitch.setSlideListener((isOpen, v) -> {
                    onCommentSlide(isOpen, v);
                });

                // 点赞通知
                likeSwitch.changeOpenState(("开启").equals(bean.getData().getLikeStatus()));
                // On every switch the listener is set after the initial state; before bindSettings
                // runs this class attaches none, so slides made before the settings arrive send no
                // request.
                likeSwitch.setSlideListener((isOpen, v) -> {
                    onLikeSlide(isOpen, v);
                });

                // 关注通知
                attentionSwitch.changeOpenState(("开启").equals(bean.getData().getAttentionStatus()));
                attentionSwitch.setSlideListener((isOpen, v) -> {
                    onAttentionSlide(isOpen, v);
                });

                // @我通知
                callSwitch.changeOpenState(("开启").equals(bean.getData().getCallStatus()));
                callSwitch.setSlideListener((isOpen, v) -> {
                    onCallSlide(isOpen, v);
                });

                // 拍一拍通知
                patSwitch.changeOpenState(("开启").equals(bean.getData().getPatStatus()));
                patSwitch.setSlideListener((isOpen, v) -> {
                    onPatSlide(isOpen, v);
                });

                // 个性化推送
                personalizedPushSwitch.changeOpenState(("开启").equals(bean.getData().getPersonalizedPush()));
                personalizedPushSwitch.setSlideListener((isOpen, v) -> {
                    // Each handler below maps one switch to one update method, so each slide, in
                    // either direction, sends exactly one POST for that setting.
                    onPersonalizedPushSlide(isOpen, v);
                });
            }

            // 评论通知滑动
            private void onCommentSlide(boolean isOpen, View v) {
                // 更新评论通知
                updateCommentNotice();
            }

            // 点赞通知滑动
            private void onLikeSlide(boolean isOpen, View v) {
                // 更新点赞通知
                updateLikeNotice();
            }

            // 关注通知滑动
            private void onAttentionSlide(boolean isOpen, View v) {
                // 更新关注通知
                updateAttentionNotice();
            }

            // @我通知滑动
            private void onCallSlide(boolean isOpen, View v) {
                // 更新@我通知
                updateCallNotice();
            }

            // 拍一拍通知滑动
            private void onPatSlide(boolean isOpen, View v) {
                // 更新拍一拍通知
                updatePatNotice();
            }

            // 个性化推送滑动
            private void onPersonalizedPushSlide(boolean isOpen, View v) {
                // 更新个性化推送通知
                updatePersonalizedPushNotice();
            }
        });
    }

    @Override
    public void init() {
        // 沉浸式 状态栏
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        // 绑定控件
        initView();

        // 接收Intent
        Intent intent = getIntent();
        // Only with a non-null Intent is the token read and the fetch started; otherwise the
        // switches keep their layout state and get no listeners. initView must run first because
        // the fetch callback writes to the switch fields it fills.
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

        // 推送设置文字点击
        pushText.setOnClickListener((v -> {
            // PermissionUtils.launchAppDetailsSettings opens this app's page in the system
            // settings; nothing is sent to the backend.
            PermissionUtils.launchAppDetailsSettings();
        }));

        // 接收信息地点设置
        positionText.setOnClickListener((v -> {
            PermissionUtils.launchAppDetailsSettings();
        }));
    }

    @Override
    public int setLayoutId() {
        // Layout that initView searches; each id it looks up must exist here or findViewById
        // returns null and the later calls on that field fail.
        return R.layout.activity_settings_inform_management;
    }
}
