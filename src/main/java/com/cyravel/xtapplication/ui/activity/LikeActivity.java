/*
 * Lists the "like" notifications for the current user. On init the activity binds its views and
 * sends a tokened GET for the list. A successful response is bound on the UI thread and an RxBus
 * event is posted. Either of two session messages shows a toast and logs the user out; any other
 * message is only toasted. Binding switches between an empty placeholder and the list. It then
 * builds the RecyclerView with a divider, a linear layout and an adapter. Avatar clicks open a
 * home page, and item clicks open a picture or video details screen chosen by news type.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.message.LikeListBean;
import com.cyravel.xtapplication.ui.adapter.MessageLikeAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LikeActivity extends BaseActivity {

    private ImageButton iv_return;
    private TextView tv_title;
    private RecyclerView recyclerView;
    private RelativeLayout rl_nor;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * A new adapter is created on each bind and given the response's data list directly.
     */
    private MessageLikeAdapter likeAdapter;

    private void requestLikeList() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getBaseContext()).getToken())
                .url("https://www.app.example/aowu/info/get/new/like/list")
                .get()
                .build();
        // Callbacks arrive on an OkHttp background thread, so binding is posted to the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failure only logs; the placeholder and list keep their layout visibility.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String content;
                try {
                    content = response.body().string();
                    LogUtils.d(content);
                    LikeListBean bean = GsonUtils.fromJson(content, LikeListBean.class);
                    // Success means an exact match on the message text.
                    if (bean.getMsg().equals("请求成功！")) {
                        // The RxBus event is posted from the callback thread right after the bind
                        // is queued, so subscribers may receive it before the list appears.
                        callBindLikeList(LikeActivity.this, bean);
                        RxBus.getDefault().post(new UserActionBean(ActionsKey.MESSAGELIKEGET));
                    } else if (bean.getMsg().equals("异地登录！") || bean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getBaseContext(), getParent());
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    // Parse or read errors are only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    private void onReturnClick(View view) {
        finish();
    }

    //请求成功绑定列表
    private void bindLikeList(LikeListBean likeListBean) {
        // An empty list shows the rl_nor placeholder and hides the refresh layout; otherwise it is
        // the reverse and the list is built.
        if (likeListBean.getData().isEmpty() || likeListBean.getData().size() == 0) {
            rl_nor.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            rl_nor.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            // Each bind adds another decoration. requestLikeList is only called from init, so this
            // runs at most once per instance.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_custom_divider));
            //添加ItemDecoration
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            //禁用掉默认动画
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            likeAdapter = new MessageLikeAdapter(getBaseContext(), likeListBean.getData());

            //点击头像事件
            likeAdapter.setHeadClickListener(new MessageLikeAdapter.HeadClickListener() {
                @Override
                public void onHeadClick(View view, int position) {
                    Intent intent = new Intent(getBaseContext(), MyHomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", likeListBean.getData().get(position).getUserId());
                    bundle.putInt("position", position);
                    bundle.putInt("type", 10);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //点击事件
            likeAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                // Only newsType 1 and 2 open a screen; any other value ignores the click. The
                // video screen also receives the cover URL.
                @Override
                public void onItemClick(View view, int position) {
                   //图文
                       if (likeListBean.getData().get(position).getNewsType() == 1) {
                           Intent intent = new Intent(getBaseContext(), PicDetailsActivity.class);
                           Bundle bundle = new Bundle();
                           bundle.putLong("newsId", likeListBean.getData().get(position).getNewsId());
                           bundle.putLong("userId", likeListBean.getData().get(position).getUserId());
                           intent.putExtras(bundle);
                           startActivity(intent);
                    //视频
                       } else if (likeListBean.getData().get(position).getNewsType() == 2) {
                           Intent intent = new Intent(getBaseContext(), VideoDetailsActivity.class);
                           Bundle bundle = new Bundle();
                           bundle.putLong("newsId", likeListBean.getData().get(position).getNewsId());
                           bundle.putLong("userId", likeListBean.getData().get(position).getUserId());
                           bundle.putString("coverUrl", likeListBean.getData().get(position).getNewsCoverUrl());
                           intent.putExtras(bundle);
                           startActivity(intent);
                       }
               }
            });

            // The adapter is attached only after both listeners are set.
            recyclerView.setAdapter(likeAdapter);
        }
    }

    /**
     * Queues bindLikeList on the UI thread, because it changes view visibility and the
     * RecyclerView.
     */
    private void dispatchBindLikeList(LikeListBean likeListBean) {
        ThreadUtils.runOnUiThread(() -> bindLikeList(likeListBean));
    }

    /**
     * Static bridge used by the network callback to reach this instance.
     */
    public static void callBindLikeList(LikeActivity activity, LikeListBean bean) {
        activity.dispatchBindLikeList(bean);
    }

    /**
     * Views are bound before the return listener is set and the request is sent, so bindLikeList
     * always finds its fields assigned.
     */
    @Override
    public void init() {
        initView();
        //状态栏设置
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        iv_return.setOnClickListener(this::onReturnClick);
        //访问网络
        requestLikeList();
    }

    private void initView() {
        iv_return = findViewById(R.id.iv_return);
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerview);
        rl_nor = findViewById(R.id.rl_nor);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_like;
    }
}
