/*
 * Shows the signed-in user's blacklist and lets them unblock entries. init binds the views, reads
 * a token from the launching intent, and calls fetchBlackList. fetchBlackList sends a GET with the
 * token in an AO-TOKEN header, caches the raw JSON through SPUtils, parses it and passes it to
 * showBlackList, which rebuilds the list on the UI thread. Each row's remove action calls
 * unblockUser, which sends a POST and, on success, fetches the whole list again, so the screen
 * refreshes by redrawing it. Both requests share the token field.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.BlackListBean;
import com.cyravel.xtapplication.ui.adapter.BlackListAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SettingsBlackListActivity extends BaseActivity {
    // 返回按钮
    private ImageButton backButton;
    // RecyclerView用于显示黑名单列表
    private RecyclerView recyclerView;
    // 提示文本
    private TextView tipText;
    // 登录令牌
    private String token;




    /**
     * 解除指定用户ID的黑名单。
     *
     * @param userId 要解除黑名单的用户ID。
     */
    private void unblockUser(long userId) {

        // A new client is built for every call. The POST body is empty JSON, so the user ID
        // reaches the server only through the userId query parameter.
        OkHttpClient client = new OkHttpClient();
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://api.example/aowu/user/update/blackList?userId="+userId)
                .post(postBody)
                .build();
        // enqueue runs the callbacks on an OkHttp background thread, not the main thread, so any
        // view work started from here has to be posted to the UI thread, as showBlackList does.
        client.newCall(request).enqueue(new Callback() {
            // 请求失败的回调方法
            public void onFailure(Call call, IOException e) {
                //打印请求失败的信息
                LogUtils.d(call + "取消拉黑用户失败");
            }

            // 请求成功的回调方法
            public void onResponse(Call call, Response response) {
                try {
                    // The response body can be read only once. Any exception thrown here or while
                    // parsing, such as a null body, is caught below and only printed.
                    String str = response.body().string();  //获取响应数据
                    LogUtils.d(str + "状态码：" + response.code() + "取消拉黑用户成功");
                    BackBean backBean = GsonUtils.fromJson(str, BackBean.class);
                    // The result is chosen by the server's message text. The success message
                    // triggers a reload. The remote-login and login-timeout messages show a toast
                    // and then log out. Any other message is only shown as a toast. A null message
                    // makes equals throw, which ends in the catch block.
                    if (backBean.getMsg().equals("请求成功！")){
                        // Fetching the list again, instead of removing the row locally, keeps
                        // adapter positions in line with the server's data.
                        reloadBlackList(SettingsBlackListActivity.this);
                    }
                    else if(backBean.getMsg().equals("异地登录！") ||backBean.getMsg().equals("登录超时或未登录！")){
                        //异地登录或登录超时
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getBaseContext(), getParent());
                    }else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These static helpers take the activity explicitly. The anonymous callbacks use them to reach
     * private members and fields.
     */
    public static void updateBlackList(SettingsBlackListActivity settingsBlackListActivity, BlackListBean blackListBean) {
        settingsBlackListActivity.showBlackList(blackListBean);
    }

    public static TextView getTipText(SettingsBlackListActivity settingsBlackListActivity) {
        return settingsBlackListActivity.tipText;
    }

    public static RecyclerView getRecyclerView(SettingsBlackListActivity settingsBlackListActivity) {
        return settingsBlackListActivity.recyclerView;
    }

    public static void unblockUserFromList(SettingsBlackListActivity settingsBlackListActivity, long blockedUserId) {
        settingsBlackListActivity.unblockUser(blockedUserId);
    }

    public static void reloadBlackList(SettingsBlackListActivity settingsBlackListActivity) {
        settingsBlackListActivity.fetchBlackList();
    }

    /**
     * 获取黑名单列表
     */
    private void fetchBlackList() {
        // The GET carries no body; the token header alone identifies the user.
        OkHttpClient client = new OkHttpClient();
        // 创建请求对象
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://api.example/aowu/user/get/black/list")
                .get()
                .build();
        // 发送异步请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败时的操作
                LogUtils.d(call + "获取黑名单信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时的操作
                try {
                    //获取响应数据
                    String str = response.body().string();
                    LogUtils.d(str + "状态码：" + response.code() + "获取黑名单信息成功");
                    // The raw response is stored under this key before parsing. Because of that
                    // order, even an error response body is cached.
                    SPUtils.putString(getBaseContext(), "userBalckListDataInfo", str);


                    //数据
                    BlackListBean blackListBean = GsonUtils.fromJson(str, BlackListBean.class);
                    //将获取到的数据交换加载
                    updateBlackList(SettingsBlackListActivity.this, blackListBean);
                } catch (Exception e) {
                    //打印异常错误
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onBackClicked(View view):
     *      用于响应返回按钮的点击事件，关闭当前 Activity。
     *      Handles the click event of the back button and closes the current Activity.
     *
     * @param view The back button.
     */
    private void onBackClicked(View view) {
        // Closes this screen and returns to the previous one on the back stack.
        finish();
    }


    /**
     * initView():
     *      通过 findViewById 方法获取 XML 布局文件中的控件（ImageButton、RecyclerView、TextView），用于后续交互。
     *      Uses findViewById method to retrieve the UI components from the XML layout file for subsequent interactions.
     */
    private void initView() {
        // These lookups must run before any listener is attached or any response arrives, because
        // those later steps use these fields.
        backButton = findViewById(R.id.settings_blacklist_setting_return);
        recyclerView = findViewById(R.id.rv_blacklist);
        tipText = findViewById(R.id.text_tip);
    }


    /**
     * showBlackList(BlackListBean blackListBean):
     *      在主线程展示黑名单列表，如果列表不为空，显示 RecyclerView，否则隐藏 RecyclerView 并显示提示文本。
     *      Displays the blacklist on the UI thread. If the list is not empty, it shows the RecyclerView;
     *                      otherwise, it hides the RecyclerView and displays a tip text.
     *@param  blackListBean 黑名单数据
     */
    private void showBlackList(BlackListBean blackListBean) {
        // showBlackList is called from the OkHttp callback thread, so all view access inside it is
        // posted to the main thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<BlackListBean.BlackDataBean> data = blackListBean.getData();
                // Only a non-null, non-empty list takes this branch. For example, an empty list
                // goes to the else branch, which shows the "you haven't blocked anyone" tip and
                // sets the RecyclerView to GONE.
                if (data != null && !data.isEmpty() && data.size() != 0) {
                    getRecyclerView(SettingsBlackListActivity.this).setVisibility(View.VISIBLE);
                    // While the list has entries, the tip reads "nothing more for now".
                    getTipText(SettingsBlackListActivity.this).setText("暂时没有更多了");

                    // RecyclerView 初始化部分
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
                    // Every call builds a new layout manager and adapter, so each reload replaces
                    // the previous ones.
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    getRecyclerView(SettingsBlackListActivity.this).setLayoutManager(linearLayoutManager);

                    // 创建适配器并设置给 RecyclerView
                    BlackListAdapter adapter = new BlackListAdapter(data, getBaseContext());
                    // The cache size matches the entry count. With 12 entries, up to 12 off-screen
                    // row views are kept instead of being rebound.
                    getRecyclerView(SettingsBlackListActivity.this).setItemViewCacheSize(data.size());
                    adapter.setOnItemClickListener(new BlackListAdapter.OnItemClickListener2() {
                        // Item 点击事件
                        @Override
                        public void onCardClick(View view, int pos) {

                        }

                        @Override
                        public void onRemoveClick(View view, int pos) {
                            // pos indexes the same data list given to this adapter. For example,
                            // pos 2 unblocks data.get(2).getBlockedUserId().
                            unblockUserFromList(SettingsBlackListActivity.this, data.get(pos).getBlockedUserId());

                        }
                    });
                    getRecyclerView(SettingsBlackListActivity.this).setAdapter(adapter);
                } else {
                    getTipText(SettingsBlackListActivity.this).setText("你还没有拉黑任何人");
                    getRecyclerView(SettingsBlackListActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     *  init():
     *      初始化方法，设置状态栏透明、深色字体，初始化界面布局，获取传递过来的登录令牌，
     *      加载黑名单列表数据，设置返回按钮点击事件。
     *  Initialization method that sets a transparent status bar with dark font, initializes the layout,
     *                  obtains the passed token, and loads the blacklist data. Also sets the click event for the back button.
     */
    @Override
    public void init() {
        //透明状态栏，深色字体
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        initView();
        // 获取传递过来的数据
        Intent intent = getIntent();
        // The token is read from the "token" extra, and the list is fetched only when an intent is
        // present. Otherwise token stays null and nothing is loaded.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            token = bundle.getString("token");
            //获取黑名单用户数据
            fetchBlackList();
        }
        // The listener is attached after initView has assigned backButton.
        backButton.setOnClickListener(this::onBackClicked);
    }


    @Override
    public int setLayoutId() {

        // The base activity inflates this layout before init runs, so the IDs looked up in
        // initView come from it.
        return R.layout.activity_settings_black_list;
    }
}
