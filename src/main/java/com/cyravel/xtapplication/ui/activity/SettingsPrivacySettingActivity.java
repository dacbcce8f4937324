/*
 * Shows a privacy settings screen and keeps four of its on/off switches in step with a backend
 * settings service. init reads a token from the launching Intent and starts fetchUserSettings.
 * That method GETs the settings, caches the raw JSON in shared preferences and hands the parsed
 * bean to bindSettings. bindSettings sets each switch on the UI thread and only then attaches
 * listeners. Sliding a switch calls one of the update methods, and each of them posts an empty
 * body to its own endpoint with the same AO-TOKEN header. All network calls are asynchronous and
 * report their outcome only through logs or a short toast.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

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

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *功能描述：设置——隐私设置页面
 */
public class SettingsPrivacySettingActivity extends BaseActivity {
    private ImageButton returnButton;
    private SlideSwitchButton onlyFollowCommentSwitch; //只允许我关注的人评论的开关按钮
    private SlideSwitchButton onlyFollowCallSwitch; //只允许我关注的人@我的开关按钮
    private SlideSwitchButton notRecommendSwitch; //不把我推荐给通讯录朋友的开关按钮
    private SlideSwitchButton keepWorkSwitch; //禁止他人保存我发布的作品的开关按钮
    private SlideSwitchButton hideLocationSwitch; //在地图上隐藏我的位置的开关按钮
    private String token; //接收的用户token

    //初始化控件
    private void initView() {
        // Each lookup must match a view in the layout returned by setLayoutId; init calls this
        // before any listener or network callback can touch these fields.
        returnButton = findViewById(R.id.settings_privacy_setting_return);
        onlyFollowCommentSwitch = findViewById(R.id.settings_privacy_setting_only_comments_from_followers_are_allowed_message_sb);
        onlyFollowCallSwitch = findViewById(R.id.settings_privacy_setting_Only_people_I_care_about_are_allowed_to_call_sb);
        notRecommendSwitch = findViewById(R.id.settings_privacy_setting_not_recommend_me_to_my_contacts_sb);
        keepWorkSwitch = findViewById(R.id.settings_privacy_setting_forbid_others_to_keep_my_work_sb);
        hideLocationSwitch = findViewById(R.id.settings_privacy_setting_hide_my_location_on_the_map_sb);
    }

    /**
     * 功能描述：执行修改隐藏我的位置的状态
     */
    private void updateHideLocation() {
        // A new client is built on every toggle. The body is empty and carries no on/off value, so
        // the switch's new position is never sent from this method; only the endpoint path and the
        // token header go out.
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        //空请求体
        RequestBody requestBody = RequestBody.create(JSON, "");
        //创建请求对象
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/user/system/update/hideMyLocation/settings")
                .post(requestBody)
                .build();
        //创建请求并放入到请求队列(同步则为execute()-->Response 对象)
        client.newCall(request).enqueue(new Callback() {
            // On a network failure only a debug log is written; the switch keeps the position the
            // user slid it to, so the screen and the server can disagree.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "在地图上隐藏我的位置设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    //将json转换成JavaBean
                    BackBean backBean = GsonUtils.fromJson(res, BackBean.class);
                    // Success is judged only by an exact match of msg with the server's success
                    // text, not by the HTTP status code; any other msg, such as an error
                    // description, is shown to the user as a toast.
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(res + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    // Catches an unreadable body, unparsable JSON or a null msg, so a bad response
                    // is only printed and does not escape the callback.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 功能描述：执行修改只允许我关注的人@我的状态
     */
    private void updateOnlyFollowCall() {
        // Same flow as updateHideLocation, but against the endpoint for who may mention the user;
        // it is triggered by the listener on onlyFollowCallSwitch.
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        //空请求体
        RequestBody requestBody = RequestBody.create(JSON, "");
        //创建请求对象
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/user/system/update/onlyFollowUserCall/settings")
                .post(requestBody)
                .build();
        //创建请求并放入到请求队列(同步则为execute()-->Response 对象)
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "只允许我关注的人@我设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    //将json转换成JavaBean
                    BackBean backBean = GsonUtils.fromJson(res, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(res + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 功能描述：执行修改只允许我关注的人评论的状态
     */
    private void updateOnlyFollowComment() {
        // Same flow as updateHideLocation, but against the comment-permission endpoint; it is
        // triggered by the listener on onlyFollowCommentSwitch.
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        //空请求体
        RequestBody requestBody = RequestBody.create(JSON, "");
        //创建请求对象
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/user/system/update/onlyFollowUserComment/settings")
                .post(requestBody)
                .build();
        //创建请求并放入到请求队列(同步则为execute()-->Response 对象)
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "只允许我关注的人评论设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    //将json转换成JavaBean
                    BackBean backBean = GsonUtils.fromJson(res, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(res + "状态码：" + response.code() + "修改通知状态成功");
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 功能描述：执行修改不要把我推荐给通讯录好友的状态
     */
    private void updateProhibitRecommend() {
        // Same flow as updateHideLocation, but against the recommend-to-contacts endpoint; it is
        // triggered by the listener on notRecommendSwitch.
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        //空请求体
        RequestBody requestBody = RequestBody.create(JSON, "");
        //创建请求对象
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/user/system/update/prohibitRecommendToFriend/settings")
                .post(requestBody)
                .build();
        //创建请求并放入到请求队列(同步则为execute()-->Response 对象)
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "不把我推荐给通讯录好友设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    //将json转换成JavaBean
                    BackBean backBean = GsonUtils.fromJson(res, BackBean.class);
                    // Unbraced if/else with the same exact-text success test as the other update
                    // methods; each branch is a single statement.
                    if (backBean.getMsg().equals("请求成功！"))
                        LogUtils.d(res + "状态码：" + response.code() + "修改通知状态成功");
                    else
                        ToastUtils.showShort(backBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 功能描述：执行获取用户个性设置的方法
     */
    private void fetchUserSettings() {
        // GET carrying only the token header. It runs once from init, and its result both fills
        // the cache and drives bindSettings.
        OkHttpClient client = new OkHttpClient();
        //创建请求对象
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .url("https://www.backend.example/aowu/user/system/get/settings")
                .get()
                .build();
        //创建请求并放入到请求队列(同步则为execute()-->Response 对象)
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "获取用户个性设置失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A response body can be read only once, so the text is kept in res and reused
                    // for logging, caching and parsing.
                    String res = response.body().string();
                    // This is logged as a success whatever the HTTP code is. The raw string, even
                    // an error payload, is then stored under userSettingsDataInfo before it is
                    // parsed.
                    LogUtils.d(res + "状态码：" + response.code() + "获取用户个性设置成功");
                    //保存到SP
                    SPUtils.putString(getBaseContext(), "userSettingsDataInfo", res);
                    //将json转换成JavaBean
                    UserSettingsDataBean userSettingsDataBean = GsonUtils.fromJson(res, UserSettingsDataBean.class);
                    // This runs on OkHttp's background callback thread, which is why bindSettings
                    // moves its work to the UI thread before touching any view.
                    bindSettings(userSettingsDataBean);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //处理返回按钮点击事件
    private void onReturnClicked(View view) {
        // Closes the screen; init binds this as the return button's click handler.
        finish();
    }

    /**
     * 功能描述：绑定开关按钮数据
     */
    private void bindSettings(UserSettingsDataBean settings) {
        // View state may only be changed on the main thread, and the caller is a network callback
        // thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no data, the switches keep their layout defaults and get no listeners, so
                // toggling them afterwards sends no request.
                if (settings.getData() == null) {
                    return;
                }
                //初始化开关按钮的打开状态
                onlyFollowCommentSwitch.changeOpenState(("开启".equals(settings.getData().getOnlyFollowUserComment()))); //只允许我关注的人评论
                onlyFollowCallSwitch.changeOpenState(("开启".equals(settings.getData().getOnlyFollowUserCall()))); //只允许我关注的人@我
                notRecommendSwitch.changeOpenState(("开启".equals(settings.getData().getProhibitRecommendToFriend()))); //不把我推荐给通讯录好友
                hideLocationSwitch.changeOpenState("开启".equals(settings.getData().getHideMyLocation())); //在地图上隐藏我的位置

                //监听开关状态更改
                onlyFollowCommentSwitch.setSlideListener(new SlideSwitchButton.SlideListener() {
                    // Listeners are attached only after all four states have been set above, so
                    // those changeOpenState calls run before any of these listeners is registered.
                    @Override
                    public void openState(boolean isOpen, View slideButton) {
                        // isOpen is ignored, so every slide in either direction triggers the same
                        // empty POST.
                        updateOnlyFollowComment();
                    }
                });
                onlyFollowCallSwitch.setSlideListener(new SlideSwitchButton.SlideListener() {
                    @Override
                    public void openState(boolean isOpen, View slideButton) {
                        updateOnlyFollowCall();
                    }
                });
                notRecommendSwitch.setSlideListener(new SlideSwitchButton.SlideListener() {
                    @Override
                    public void openState(boolean isOpen, View slideButton) {
                        updateProhibitRecommend();
                    }
                });
                hideLocationSwitch.setSlideListener(new SlideSwitchButton.SlideListener() {
                    @Override
                    public void openState(boolean isOpen, View slideButton) {
                        updateHideLocation();
                    }
                });
            }
        });
    }

    /**
     * Status bar styling comes first, then initView, so the switch fields are set before
     * fetchUserSettings can call back into bindSettings.
     */
    @Override
    public void init() {
        //沉浸式状态栏
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)   //状态栏深色字体
                .init();
        //初始化控件
        initView();
        //接收Intent对象：获取token
        Intent intent = getIntent();
        // With no Intent, no token is read and no fetch starts, which leaves the switches unbound;
        // the return button is wired in either case.
        if (intent != null) {
            //获取token
            token = intent.getExtras().getString("token");

            //开始加载个性设置
            fetchUserSettings();
        }

        //设置监听事件
        returnButton.setOnClickListener(this::onReturnClicked);
    }

    @Override
    public int setLayoutId() {
        // Layout resource whose view ids initView looks up.
        return R.layout.activity_settings_privacy_setting;
    }
}
