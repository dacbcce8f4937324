/*
 * Shows the signed-in user's new comments. init finds the views and styles the status bar, then
 * loadComments fetches the list over HTTP with the stored token. The OkHttp callback parses the
 * JSON and, on the success message, passes the bean to showCommentsOnUi, which moves to the main
 * thread before showList builds the list or shows the empty layout. A session-ending message logs
 * the user out, and any other message is shown as a toast. Tapping an avatar or a row opens the
 * profile or the matching detail screen.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.message.CommentListBean;
import com.cyravel.xtapplication.ui.adapter.MessageCommentAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description:
 */
public class CommentActivity extends BaseActivity {

    private RecyclerView recyclerView;//相关信息recyclerview
    private RelativeLayout emptyLayout;
    private MessageCommentAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ImageButton returnButton;
    private TextView titleView;


    /**
     * Static entry point used by the network callback. It only forwards to showCommentsOnUi, which
     * takes care of the thread switch.
     */
    public static void updateComments(CommentActivity commentActivity, CommentListBean bean)
    {
        commentActivity.showCommentsOnUi(bean);
    }


    /**
     * 数据请求
     */
    private void loadComments() {


        // A new client is built for each load. enqueue sends the request asynchronously, so both
        // callbacks run off the main thread.
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(this.getBaseContext()).getToken())
                .url("https://www.backend.example/aowu/info/get/new/comment/list")
                .get()
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Failures are only logged, and the screen keeps the views it had at start.
                LogUtils.d("" + call + "请求失败");

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                try {
                    // Any exception in this block, including one from a null body or a null
                    // message, is caught below and only printed.
                    String returnData = response.body().string();
                    LogUtils.d(returnData);


                    CommentListBean commentListBean = GsonUtils.fromJson(returnData, CommentListBean.class);
                    // Branching depends on the exact server message text. The success text shows
                    // the list and posts a UserActionBean with code 4015 on RxBus.
                    if (commentListBean.getMsg().equals("请求成功！")) {

                        updateComments(CommentActivity.this, commentListBean);

                        RxBus.getDefault().post(new UserActionBean(4015));




                    } else if (commentListBean.getMsg().equals("异地登录！") || commentListBean.getMsg().equals("登录超时或未登录！")) {
                        // Both of these messages take the same path: the toast is shown, then
                        // ActivityUtil.logOut runs. Any other message is only shown as a toast.
                        ToastUtils.showShort(commentListBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(CommentActivity.this.getBaseContext(), CommentActivity.this.getParent());
                    } else {
                        ToastUtils.showShort(commentListBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * 返回
     *
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }


    private void showList(CommentListBean data) {

        // An empty list hides the refresh layout and shows the empty-state layout instead.
        if (data.getData().isEmpty() || data.getData().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            // Rows are separated by a custom divider drawable, and the rows are laid out
            // vertically. Change animations are turned off, so updated rows redraw without a
            // cross-fade.
            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            Drawable dr = ContextCompat.getDrawable(this, R.drawable.shape_custom_divider);
            divider.setDrawable(dr);
            recyclerView.addItemDecoration(divider);
            //列表布局
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            adapter = new MessageCommentAdapter(getBaseContext(), data.getData());

            // Tapping an avatar opens MyHomePageActivity for that row's user, passing the row
            // position and type 10.
            adapter.setOnHeadClickListener(new MessageCommentAdapter.OnHeadClickListener() {
                @Override
                public void onHeadClick(View view, int position) {
                    Intent intent;
                    intent = new Intent(getBaseContext(), MyHomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", data.getData().get(position).getUserId());
                    bundle.putInt("position", position);
                    bundle.putInt("type", 10);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });


            // News type 1 opens the picture detail. Type 2 opens the video detail and also passes
            // the cover URL. Any other type does nothing.
            adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent;
                    if (data.getData().get(position).getNewsType() == 1) {
                        intent = new Intent(getBaseContext(), PicDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("newsId", data.getData().get(position).getNewsId());
                        bundle.putLong("userId", data.getData().get(position).getUserId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (data.getData().get(position).getNewsType() == 2) {
                        intent = new Intent(getBaseContext(), VideoDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("newsId", data.getData().get(position).getNewsId());
                        bundle.putLong("userId", data.getData().get(position).getUserId());
                        bundle.putString("coverUrl", data.getData().get(position).getNewsCoverUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });

            // The adapter is attached only after both listeners are set, so the first taps already
            // reach them.
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Called from the OkHttp callback thread. The view work is passed to ThreadUtils.runOnUiThread rather than done
     * inline.
     */
    private void showCommentsOnUi(CommentListBean data) {

        ThreadUtils.runOnUiThread(() -> {
            showList(data);
        });
    }



    /**
     * Looks up the views that later steps need. init must call it before it sets listeners or
     * starts the request.
     */
    private void initView() {
        /**
         * 初始化布局
         */
        // 获取控件 上一页ImageButton
        returnButton = findViewById(R.id.iv_return);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerview);
        emptyLayout = findViewById(R.id.rl_nor);


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
    }

    /**
     * The views are found before the return listener is set and before the request starts, so the
     * callback's showList finds them ready.
     */
    @Override
    public void init() {
        initView();

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .init();

        // 返回 - 点击事件
        returnButton.setOnClickListener(v -> onBackClick(v));

        loadComments();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_comment;
    }
}
