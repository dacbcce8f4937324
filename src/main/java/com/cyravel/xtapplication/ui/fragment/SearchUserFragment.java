/*
 * Searches users by the keyword given at construction and lists them in one column, with a follow
 * button on each row and a tap on the avatar opening that user's home page. init binds the views,
 * requests page 1, and registers the load-more listener and an RxBus subscription. Page 1 goes
 * through smartResolute, which builds a new adapter. Later pages go through loadingData and
 * moreResolute, which append to it. The network callbacks share two fields with the UI code: page
 * counts the pages shown, and isClick lets only one follow request run at a time.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.RecommendFollowUserDataBean;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.adapter.SerachUserAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

//搜索用户界面的fragment
public class SearchUserFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_nor;//没有内容时的界面

    private SerachUserAdapter adapter;

    /**
     * Filled from page 1 by smartResolute and handed to the adapter; the avatar and follow
     * listeners look rows up in it by position.
     */
    private List<RecommendFollowUserDataBean.DataBean.ContentBean> datas = new ArrayList<>();

    /**
     * Sent as size on every search request, so each page holds up to 10 users.
     */
    private int pageSize = 10;
    /**
     * Last page already shown. It starts at 1 for the first request and is raised only in
     * moreResolute after a later page arrives, so a failed load-more asks for the same page next
     * time.
     */
    private int page = 1;
    private boolean isClick = true;//是否能点击关注按钮
    private boolean isAttention = false;

    /**
     * Written to the saved state in onSaveInstanceState and read back in onCreate.
     */
    private String keyword = "";//搜索的关键字
    /**
     * Holds the RxBus subscriptions made in init so that onDestroyView can end them.
     */
    private ArrayList<Subscription> mSubscriptionList = new ArrayList<>();

    private String tag;

    /**
     * name is kept in tag; only keyword is used as the search term. The no-argument
     * constructor leaves keyword as "" until onCreate restores it.
     */
    public SearchUserFragment(String name, String keyword) {
        tag = name;
        this.keyword = keyword;
    }

    /**
     * A fragment that the system recreates comes back through the no-argument constructor, so the
     * constructor's arguments are taken back from the saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("keyword");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putString("keyword", keyword);
    }

    //取消所有订阅
    private void unSubRxBus() {
        // Entries already unsubscribed are skipped.
        for (Subscription mSubscription : mSubscriptionList) {
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

    /**
     * Posts an empty JSON body to the follow endpoint, with the user id in the query and the token
     * in the AO-TOKEN header. On the exact success message it flips the row through followState,
     * which also sets isClick back to true. Each other outcome (network failure, any other
     * message, or a parse or null error caught below) sets isClick back to true without changing
     * the row.
     */
    private void followUser(long id, int position) {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), "");

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.server.example/api/attention/follow?userId=" + id)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                isClick = true;
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so it is kept in json for both the log and
                    // the parse.
                    String json = response.body().string();
                    LogUtils.d(json);
                    BackBean data = GsonUtils.fromJson(json, BackBean.class);
                    // Compared with the exact text the server sends on success; any other message
                    // is shown as a toast.
                    if (data.getMsg().equals("请求成功！")) {
                        followState(position);
                    } else {
                        ToastUtils.showShort(data.getMsg());
                        isClick = true;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    isClick = true;
                }
            }
        });


    }

    //按关键字搜索用户
    private void getSearchUserDatas(int current, String keyword) {
        // Used only for page 1: init and the retry in onLoadMore both pass 1. The keyword is
        // URL-encoded so spaces and non-ASCII text survive the query string. A successful reply
        // goes to smartResolute. A network failure is only logged, so the screen keeps what it
        // showed before.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.server.example/api/user/search?current=" + current + "&keyword=" + Uri.encode(keyword) + "&size=" + pageSize)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            //失败回调
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            //成功回调
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    LogUtils.d(json);
                    RecommendFollowUserDataBean data = GsonUtils.fromJson(json, RecommendFollowUserDataBean.class);
                    if (data.getMsg().equals("请求成功！")) {
                        smartResolute(data);
                    } else {
                        ToastUtils.showShort(data.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //用关键字搜索用户
    private void loadingData(int current) {
        // Requests a later page using the field keyword. Success goes to moreResolute, which
        // raises page. Each failing path ends the load-more state as unsuccessful and leaves page
        // unchanged, so the next pull asks for the same page.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.server.example/api/user/search?current=" + current + "&keyword=" + Uri.encode(keyword) + "&size=" + pageSize)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            //失败回调
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                smartRefreshLayout.finishLoadMore(false);
            }

            //成功回调
            @Override
            public void onResponse(Call call, Response response) {
                try {

                    final String json = response.body().string();
                    LogUtils.d(json);
                    RecommendFollowUserDataBean data = GsonUtils.fromJson(json, RecommendFollowUserDataBean.class);

                    if (data.getMsg().equals("请求成功！")) {
                        moreResolute(data);

                    } else {
                        ToastUtils.showShort(data.getMsg());
                        smartRefreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void initView(View rootView) {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);

        rl_nor = rootView.findViewById(R.id.rl_nor);
    }




    /**
     * A total of 0 hides the list and shows the empty view. Otherwise page 1 is copied into datas,
     * a one-column vertical layout is set, and a new adapter is built with both click listeners.
     * Because the adapter is replaced each time, rows that earlier load-mores appended are
     * dropped.
     */
    private void smartResolute(RecommendFollowUserDataBean data) {
        ThreadUtils.runOnUiThread(() -> {
            if (data.getData().getPagination().getTotal() == 0) {
                rl_nor.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            } else {
                rl_nor.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);

                datas.clear();
                for (int i = 0; i < data.getData().getContent().size(); i++) {
                    datas.add(data.getData().getContent().get(i));
                }
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                adapter = new SerachUserAdapter(getContext(), datas);
                isAttention = true;
                adapter.setHeadClickListener((view, position) -> {
                    if (Long.compare(new TokenUtil(getContext()).getUserId(), datas.get(position).getUserId()) != 0) {//判断不是自己，是自己不让点击跳转到个人主页
                        //跳转用户个人主页
                        Intent intent = new Intent(getContext(), MyHomePageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("userId", datas.get(position).getUserId());
                        bundle.putInt("position", position);
                        bundle.putInt("type", 6);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                adapter.setFollowListener((view, position) -> {
                    // Only one follow request runs at a time. The flag is cleared here and set
                    // back to true once the request completes or fails, so taps in between are
                    // ignored.
                    if (isClick) {
                        isClick = false;
                        long userId = datas.get(position).getUserId();
                        followUser(userId, position);
                    }
                });
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//关闭闪烁
                recyclerView.setAdapter(adapter);
            }
        });
    }

    //接收加载更多的数据并处理
    private void moreResolute(RecommendFollowUserDataBean data) {
        // page is raised here, inside the UI-thread task, only after a page has arrived. Example:
        // with page 1 shown, a pull calls loadingData(2); on success page becomes 2, and the next
        // pull asks for 3.
        ThreadUtils.runOnUiThread(() -> {
            page++;
            List<RecommendFollowUserDataBean.DataBean.ContentBean> datas1 = new ArrayList<>();
            for (int j = 0; j < data.getData().getContent().size(); j++) {
                datas1.add(data.getData().getContent().get(j));
            }
            adapter.addDatas(datas1);
            // When the reply's page number equals its last page number, load-more is closed with
            // no more data, so no further pull triggers a request.
            if (data.getData().getPagination().getLast() == data.getData().getPagination().getPage()) {
                LogUtils.d("最后一页了");
                smartRefreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据了
            } else {
                smartRefreshLayout.finishLoadMore();
                LogUtils.d("不是最后一页了");
            }
        });
    }

    //修改关注状态
    private void followState(int position) {
        // Flips the row's attention text between its two values and redraws only that row. It is
        // called after a successful follow request and from the RxBus event, and sets isClick back
        // to true in both cases. position must be a valid index into the adapter's list.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter.getDatas().get(position).getAttention().equals("关注")) {
                    adapter.getDatas().get(position).setAttention("取消");
                } else {
                    adapter.getDatas().get(position).setAttention("关注");
                }
                LogUtils.d("序号" + position);
                adapter.notifyItemChanged(position);
                isClick = true;//完成关注或取消关注
            }
        });
    }

    public SearchUserFragment() {}

    @Override
    public int setLayoutId() {
        // Shares this layout with SearchWorkFragment; initView expects smartRefreshLayout,
        // recyclerview and rl_nor in it.
        return R.layout.fragment_search_work;
    }

    @Override
    public void init() {

        // Views are bound first because the load-more listener below and the result handlers use
        // them.
        initView(rootView);
        getSearchUserDatas(1, keyword);


        //上拉加载
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While no page is shown (the first request failed), the pull asks for the first
                // page again.
                if (adapter == null) {
                    refreshLayout.finishLoadMore();
                    getSearchUserDatas(1, keyword);
                    return;
                }
                // Asks for the page after the last one shown; page itself changes only when
                // moreResolute handles the reply.
                loadingData(page + 1);
            }
        });

        // An event with action SearchUserFragmentREFRESHUSER flips the follow state of the row
        // whose position it carries in getUnReadSum. Events with any other action are ignored.
        Subscription subscription = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
            @Override
            public void call(UserActionBean userActionBean) {
                if (userActionBean.getUserAction() == ActionsKey.SearchUserFragmentREFRESHUSER) {//修改对应位置的关注状态
                    followState(userActionBean.getUnReadSum());
                }
            }
        });
        //添加到订阅集合
        mSubscriptionList.add(subscription);

    }

    @Override
    public void onDestroyView() {
        // Ends the RxBus subscriptions before the view goes away, so events no longer reach
        // followState afterwards.
        unSubRxBus();//取消订阅
        super.onDestroyView();
    }
}
