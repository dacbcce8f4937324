/*
 * Lists the posters of one module named by the posterModule extra, which also becomes the screen
 * title. init starts requestPosters, which shows either the list or the empty view rl_nor through
 * showPosterListOnUi and hides the loading spinner. A pull to refresh runs refreshPosters, which
 * sends the same GET and, on success, ends the refresh and rebuilds the list. Both requests send
 * TokenUtil's token as AO-TOKEN, and on a remote-login or login-timeout message they show a toast
 * and call ActivityUtil.logOut.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.settings.PosterBean;
import com.cyravel.xtapplication.ui.adapter.PosterListAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PosterListActivity extends BaseActivity {
    /**
     * These ButterKnife-bound fields are used directly in init, so they must be bound by the time
     * it runs.
     */
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.loadview)
    public AVLoadingIndicatorView loadview;

    @BindView(R.id.rv_poster_list)
    public RecyclerView recyclerView;

    @BindView(R.id.iv_return)
    public ImageView iv_return;

    @BindView(R.id.rl_list)
    public RelativeLayout rl_list;

    @BindView(R.id.rl_nor)
    public RelativeLayout rl_nor;

    @BindView(R.id.tv_title_text)
    public TextView tv_title_text;
    /**
     * Taken from the posterModule extra, appended to the URL as is and shown as the title;
     * Bundle.getString gives null when the key is missing.
     */
    private String posterModule;

    @Override
    public int setLayoutId() {
        return R.layout.activity_poster_list;
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .transparentStatusBar()    //透明状态栏
                .statusBarDarkFont(true)
                .init();
        Intent intent = getIntent();
        if (intent!=null){
            Bundle extras = intent.getExtras();
            // requestPosters reads posterModule, so it must be assigned before the request is
            // built.
            posterModule = extras.getString("posterModule");

            requestPosters();
        }
        iv_return.setOnClickListener(this::onReturnClick);
        tv_title_text.setText(posterModule);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each pull reloads the full list for the same module rather than fetching a page.
                refreshPosters(1);
            }
        });
        // The spinner is hidden later by showPosterList or by the failure callback.
        loadview.show();
    }

    /**
     * 请求数据
     */
    private void requestPosters() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",new TokenUtil(getBaseContext()).getToken())
                .url("https://www.server.example/aowu/poster/get/app/list?posterModule="+posterModule)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d(call + "请求失败");
                // A network failure leaves nothing to show, so the spinner stops and the empty
                // view replaces the list.
                ThreadUtils.runOnUiThread(() -> {
                    loadview.hide();
                    rl_list.setVisibility(View.GONE);
                    rl_nor.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    PosterBean posterBean = GsonUtils.fromJson(string, PosterBean.class);

                    // Replies are sorted by exact msg text: success shows the data, the two login
                    // messages trigger logout, and anything else falls through to the last branch.
                    if (posterBean.getMsg().equals("请求成功！")){
                        //显示列表
                        showPosterListOnUi(posterBean);
                    } else if (posterBean.getMsg().equals("异地登录！") || posterBean.getMsg().equals("登录超时或未登录！")){
                        ToastUtils.showShort(posterBean.getMsg());
                        //执行退出登录操作
                        new ActivityUtil().logOut( getBaseContext(),getParent());
                    } else{
                        ToastUtils.showShort(posterBean.getMsg());
                        // An error reply has no data, so this hides the spinner and shows rl_nor.
                        showPosterListOnUi(posterBean);
                    }

                } catch (Exception e) {
                    // Read or parse failures are only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新列表
     * @param topInsertNum
     */
    private void refreshPosters(int topInsertNum) {
        // 在这里执行刷新数据的逻辑
        OkHttpClient okHttpClient = new OkHttpClient();
        // Sends the same request as requestPosters; only the way each outcome closes the refresh
        // header differs.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",new TokenUtil(getBaseContext()).getToken())
                .url("https://www.server.example/aowu/poster/get/app/list?posterModule="+posterModule)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d(call + "请求失败");
                // finishRefresh(false) ends the pull animation as failed.
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    PosterBean posterBean = GsonUtils.fromJson(string, PosterBean.class);

                    if (posterBean.getMsg().equals("请求成功！")){
                        smartRefreshLayout.finishRefresh();
                        // Clears any earlier no-more-data state so the layout starts fresh after a
                        // reload.
                        smartRefreshLayout.setNoMoreData(false);
                        showPosterListOnUi(posterBean);
                    } else  if (posterBean.getMsg().equals("异地登录！") || posterBean.getMsg().equals("登录超时或未登录！")){
                        //执行退出登录操作
                        smartRefreshLayout.finishRefresh(false);
                        ToastUtils.showShort(posterBean.getMsg());
                        new ActivityUtil().logOut( getBaseContext(),getParent());
                    } else{
                        smartRefreshLayout.finishRefresh(false);
                        ToastUtils.showShort(posterBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 显示列表
     * @param data
     */
    private void showPosterList(PosterBean data) {
        // The spinner is hidden before the branch, so a null or empty data list still stops it.
        loadview.hide();
        if (data.getData() != null && data.getData().size()!=0){
            rl_nor.setVisibility(View.GONE);
            rl_list.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on each call, so each reload replaces
            // the previous list instead of appending to it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            PosterListAdapter adapter = new PosterListAdapter(data.getData(),getBaseContext());
            // The off-screen view cache is sized to the poster count, so 20 posters allow up to 20
            // cached row views instead of rebinding them on scroll.
            recyclerView.setItemViewCacheSize(data.getData().size());
            recyclerView.setAdapter(adapter);
        } else {
            rl_list.setVisibility(View.GONE);
            rl_nor.setVisibility(View.VISIBLE);
        }
    }

    private void onReturnClick(View view) {
        finish();
    }

    /**
     * This is called from OkHttp callbacks, so the list update is handed to ThreadUtils.runOnUiThread instead of
     * running on the callback thread.
     */
    private void showPosterListOnUi(PosterBean posterBean) {
        ThreadUtils.runOnUiThread(() -> showPosterList(posterBean));
    }
}
