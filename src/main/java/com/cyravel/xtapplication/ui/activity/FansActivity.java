/*
 * Shows the signed-in user's fans in a list, loaded once when the screen opens, where each row can
 * open that user's home page or send a follow request. requestFansList fetches the list with
 * OkHttp and the stored token, and parses it into a FocusBean with Gson. Successful results are
 * passed to the UI thread, which either binds the RecyclerView or shows the empty placeholder. A
 * follow tap runs requestFollow, and the attention type in its reply is written back into the
 * adapter row at the same position. Both requests react to the two session messages by toasting
 * and logging the user out.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.FocusBean;
import com.cyravel.xtapplication.logic.bean.message.FollowBean;
import com.cyravel.xtapplication.ui.adapter.MessageFansAdapter;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FansActivity extends BaseActivity {


    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;//滑动刷新
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;//列表
    @BindView(R.id.iv_return)
    public ImageView iv_return;//返回按钮
    @BindView(R.id.tv_title)
    public TextView tv_title;//标题
    @BindView(R.id.rl_nor)
    public RelativeLayout rl_nor;//无数据提示

    /**
     * Stays null until bindFansList receives a non-empty list; sendAttentionType later reads and
     * changes rows through it.
     */
    public MessageFansAdapter messageAdapter;//列表适配器

    @Override
    public int setLayoutId() {
        return R.layout.activity_fans;
    }


    /**
     * Nothing is drawn into the list here; the content appears only after the asynchronous fans
     * request succeeds.
     */
    @Override
    public void init() {
        //沉浸式
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        //返回按钮
        iv_return.setOnClickListener(this::onReturnClick);
        //请求数据
        requestFansList();
    }

    //请求粉丝列表
    private void requestFansList() {
        // A new client is built for every request, and enqueue keeps the network work off the UI
        // thread.
        OkHttpClient client = new OkHttpClient();
        TokenUtil token = new TokenUtil(getBaseContext());
        // The token travels in the AO-TOKEN header; this fetch is a plain GET with no query
        // parameters.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token.getToken())
                .url("https://www.backend.example/aowu/info/get/new/fans/list")
                .get()
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a worker thread, so all view work must go through
        // sendFansList rather than run here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, so the screen stays blank, with neither the list nor
                // the placeholder made visible.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so the same string is used for both logging
                    // and parsing.
                    String mResponse = response.body().string();
                    LogUtils.d(mResponse);
                    FocusBean bean = GsonUtils.fromJson(mResponse, FocusBean.class);
                    // The branch depends on an exact match of the message text, not on a status
                    // code; "请求成功！" binds the list, and anything unexpected falls through to a
                    // toast.
                    if (bean.getMsg().equals("请求成功！")) {
                        sendFansList(bean);
                        // Because sendFansList only queues the bind on the UI thread, subscribers
                        // may receive this 4015 event before the list is drawn.
                        RxBus.getDefault().post(new UserActionBean(4015));
                    } else if (bean.getMsg().equals("异地登录！") || bean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bean.getMsg());
                        new ActivityUtil().logOut(getBaseContext(), getParent());
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void onReturnClick(View view) {
        finish();
    }

    //绑定列表
    private void bindFansList(FocusBean bean) {
        // With an empty list, the placeholder takes the place of the refresh layout, and no
        // adapter is created.
        if (bean.getData().isEmpty() || bean.getData().size() == 0) {
            rl_nor.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            rl_nor.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            //初始化列表
            DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecor.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_custom_divider));
            recyclerView.addItemDecoration(itemDecor);
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            messageAdapter = new MessageFansAdapter(getBaseContext(), bean.getData());
            messageAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The profile screen receives the row's userId, its position and a fixed type
                    // of 9.
                    Intent intent = new Intent(getBaseContext(), MyHomePageActivity.class);
                    Bundle bundle = new Bundle();
                    // The position indexes into the captured bean's list, which is the list the
                    // adapter was built from.
                    bundle.putLong("userId", bean.getData().get(position).getUserId());
                    bundle.putInt("position", position);
                    bundle.putInt("type", 9);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            messageAdapter.setOnFocusClickListener(new MessageFansAdapter.OnFocusClickListener() {
                @Override
                public void onFocusClick(View v, int position) {
                    // The position is passed along with the userId so that the reply can update
                    // that same row.
                    requestFollow(bean.getData().get(position).getUserId(), position);
                }
            });
            recyclerView.setAdapter(messageAdapter);
        }
    }

    /**
     * Sends a follow request for one user; for example, userId 42 becomes a query parameter on the
     * follow endpoint, and position 3 tells the reply to update row 3.
     */
    private void requestFollow(long userId, int position) {
        OkHttpClient client = new OkHttpClient();
        TokenUtil token = new TokenUtil(getBaseContext());
        // OkHttp needs a body for a POST, so an empty JSON body is sent and the user id goes in
        // the URL instead.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token.getToken())
                .url("https://www.backend.example/aowu/attention/follow?userId=" + userId)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String mResponse = response.body().string();
                    LogUtils.d(mResponse);
                    FollowBean bean = GsonUtils.fromJson(mResponse, FollowBean.class);
                    // On success, the attention type returned in the reply's data replaces the
                    // row's value on the UI thread.
                    if (bean.getMsg().equals("请求成功！")) {
                        sendAttentionType(position, bean.getData().getAttentionType());
                    } else if (bean.getMsg().equals("异地登录！") || bean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bean.getMsg());
                        new ActivityUtil().logOut(getBaseContext(), getParent());
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from the network callback. Binding is wrapped in ThreadUtils.runOnUiThread rather than run directly on
     * the callback thread.
     */
    private void sendFansList(FocusBean bean) {
        ThreadUtils.runOnUiThread(() -> {
            bindFansList(bean);
        });
    }

    /**
     * position has to be a valid index into the adapter's data, and the whole list is redrawn
     * rather than just the one row.
     */
    private void sendAttentionType(int position, String type) {
        ThreadUtils.runOnUiThread(() -> {
            messageAdapter.getDatas().get(position).setAttentionType(type);
            messageAdapter.notifyDataSetChanged();
        });
    }

}
