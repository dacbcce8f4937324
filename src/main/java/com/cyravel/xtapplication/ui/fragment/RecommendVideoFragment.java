/*
 * Shows a two-column staggered grid of community posts headed by one banner item, fetched over
 * HTTP with a token taken from cached login data. On startup the banner is fetched first and only
 * on success is page 1 of the recommend list requested and appended. Pull-to-refresh rebuilds the
 * list from a fresh banner, and pull-up loading requests the next page from the shared page
 * counter. OkHttp callbacks run off the main thread, so list changes from responses are posted to
 * the UI thread. An RxBus subscription reacts to user-action events until onDestroy unsubscribes
 * it.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.BannerBean;
import com.cyravel.xtapplication.logic.bean.community.CommunityItemBean;
import com.cyravel.xtapplication.logic.bean.community.NearbyDataBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.cyravel.xtapplication.ui.adapter.GridVideoAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.SoundPoolUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class RecommendVideoFragment extends BaseFragment {
    private TextView tryButton;
    private RecyclerView recyclerView;
    /**
     * Sent as the size query parameter for every recommend request, so each page asks for 20
     * posts.
     */
    private int pageSize = 20;
    /**
     * One-based page of the recommend list last requested by load-more. It is incremented before
     * the request, decremented again when that request fails, and reset to 1 on refresh or after a
     * delete event.
     */
    private int page = 1;
    /**
     * Holds the RxBus subscription made in init so that onDestroy can cancel it.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    private String token;
    private List<NearbyDataBean.DataBean.ContentBean> contents = new ArrayList<>();
    /**
     * Passed to the adapter when showBanner creates it, and read by both click listeners to look
     * up the tapped post.
     */
    private List<CommunityItemBean> items = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private GridVideoAdapter adapter;
    /**
     * Shown in place of the refresh layout when the first banner request fails; its retry button
     * starts the load again.
     */
    private RelativeLayout emptyLayout;
    @Override
    public int setLayoutId() {
        return R.layout.fragment_current_recommend;
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyLayout = rootView.findViewById(R.id.rl_nor);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        tryButton = rootView.findViewById(R.id.tv_try);
    }

    @Override
    public void init() {
        initView();
        // Cached login JSON. With no cached data the token field keeps its default and requests
        // are built with it as it is.
        String cacheData = SPUtils.getString(getContext(), "userLoginDataInfo");
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        if (!cacheData.isEmpty()
        ) {
            UserMyDataBean dataBean = GsonUtils.fromJson(cacheData, UserMyDataBean.class);
            this.token = dataBean.getData().getToken();
        }
        // Startup chain: banner first, then page 1 of the recommend list from its success path.
        loadBannerList();
        tryButton.setOnClickListener(this::onRetryClick);
        Subscription mRxSubscription =
                RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
                    @Override
                    public void call(UserActionBean bean) {
                        // Each case reacts to an action posted elsewhere in the app; actions with
                        // no case here are ignored.
                        switch (bean.getUserAction()) {
                            case ActionsKey.LOGIN_OUT_SEND:
                                // On logout the fragment removes itself through the hosting
                                // activity's fragment manager.
                                getActivity().getSupportFragmentManager().beginTransaction().remove
                                        (RecommendVideoFragment.this).commit();
                                break;
                            // Event code 4006 appends another copy of page 1 without clearing the
                            // list first.
                            case 4006:
                                loadRecommendList();
                                break;
                            case ActionsKey.DELETESUCCESS:
                                // After a delete the list is rebuilt as on pull-to-refresh, but
                                // false skips the refresh sound.
                                loadBanner(false);
                                page = 1;
                                break;
                            case ActionsKey.LIKEFINISH:
                                // Nothing is listed before the first load has shown the banner.
                                if (adapter == null) {
                                    break;
                                }
                                //切换对应动态的点赞状态并更新点赞数
                                for (int i = 0; i < adapter.getDatas().size(); i++) {
                                    if (!adapter.getDatas().get(i).isBanner() && Long.compare(adapter.getDatas().get(i).getContentBean().getNewsId(), bean.getNewsId()) == 0) {
                                        // Flips the like label between the two values the code
                                        // compares against.
                                        adapter.getDatas().get(i).getContentBean().setLike(adapter.getDatas().get(i).getContentBean().getLike().equals("点赞") ? "取消" : "点赞");
                                        // The count follows the label that was just set, so a post
                                        // going from "取消" to "点赞" with 5 likes shows 6, and the
                                        // reverse with 5 shows 4.
                                        adapter.getDatas().get(i).getContentBean().setLikeNum(adapter.getDatas().get(i).getContentBean().getLike().equals("点赞") ? adapter.getDatas().get(i).getContentBean().getLikeNum() + 1 : adapter.getDatas().get(i).getContentBean().getLikeNum() - 1);
                                        adapter.notifyItemChanged(i);
                                    }
                                }
                                break;
                        }
                    }
                });
        subscriptions.add(mRxSubscription);
        // Lets the footer start loading on its own when the user scrolls to the end of the list.
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The counter moves before the request; loadMoreRecommend's failure paths move it
                // back.
                page++;
                loadMoreRecommend(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadBanner(true);
                // The reset runs right after the banner request is queued and before its callback,
                // so the next pull-up asks for page 2.
                page = 1;
            }
        });

    }

    /**
     * Used only for the first load and the retry button. Unlike loadBanner, a network failure here
     * swaps the list for the empty layout, and success builds the adapter rather than refilling
     * it.
     */
    private void loadBannerList() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.app.example/api/banner/get/community?type=1")
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                postEmptyState();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    //获取返回的结果
                    String json = response.body().string();
                    LogUtils.d(json);
                    BannerBean dataBean = GsonUtils.fromJson(json, BannerBean.class);
                    // The server reports success through the msg text rather than a status code;
                    // the two messages checked next, login elsewhere and session timeout, force a
                    // logout.
                    if (dataBean.getMsg().equals("请求成功！")) {
                        showBanner(dataBean);
                        // The recommend request is queued only after showBanner's UI work has been
                        // queued, so the banner item is placed ahead of the posts.
                        loadRecommendList();
                    } else if (dataBean.getMsg().equals("异地登录！")
                            || dataBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(dataBean.getMsg());
                        //异地登录或未登录时退出登录
                        new ActivityUtil().logOut(getContext(), getActivity());
                    } else {
                        ToastUtils.showShort(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the RxBus subscription so events posted after destruction no longer reach this
        // fragment.
        unsubscribeAll();
    }

    public void backToTop() {
        // Animates toward the top; half a second later scrollToTop jumps to position 0 without
        // animation, so the list ends at the top even if the smooth scroll is still running.
        recyclerView.smoothScrollToPosition(0);
        ThreadUtils.runOnUiThreadDelayed(() -> scrollToTop(), 500L);
    }

    private void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            // Skips entries that are null or already cancelled.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Runs on the UI thread because it is called from an OkHttp callback. It empties the adapter,
     * puts back one banner item, and then queues page 1 of the recommend list.
     */
    private void replaceData(BannerBean dataBean, boolean isReload) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.clearDatas();
                items.clear();
                if (isReload) {
                    // Sound 1 plays only for a user pull-to-refresh, not for the rebuild after a
                    // delete.
                    SoundPoolUtil.getInstance(getContext()).play(1);
                }
                refreshLayout.finishRefresh();
                // Clears any no-more-data state left by an earlier last page, so load-more works
                // again after the rebuild.
                refreshLayout.setNoMoreData(false);
                // This local list holds only the new banner item; the field of the same name was
                // cleared above.
                List<CommunityItemBean> items = new ArrayList<>();
                // The true flag marks the banner item, which the like handler and the adapter
                // treat apart from posts.
                items.add(new CommunityItemBean(dataBean, true));
                adapter.addDatas(items);
                loadRecommendList();
            }
        });
    }

    //添加每一项item到List数据中接着添加到视图
    private void addRecommendItems(NearbyDataBean gridBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("已经设置");
                // Each post in the response becomes a non-banner item appended after whatever the
                // adapter already holds.
                List<CommunityItemBean> items = new ArrayList<>();
                for (int i = 0; i < gridBean.getData().getContent().size(); i++) {
                    items.add(new CommunityItemBean(gridBean.getData().getContent().get(i), false));
                }
                adapter.addDatas(items);
            }
        });
    }

    //加载更多
    private void appendPage(NearbyDataBean gridBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("加载更多" + (gridBean.getData().getPagination().getLast() == gridBean.getData().getPagination().getPage()));
                List<CommunityItemBean> items = new ArrayList<>();
                for (int i = 0; i < gridBean.getData().getContent().size(); i++) {
                    items.add(new CommunityItemBean(gridBean.getData().getContent().get(i), false));
                }
                adapter.addDatas(items);
                // A page equal to last ends loading: with page 3 of last 3 the footer shows no
                // more data and stops further load-more until a refresh clears it.
                if (gridBean.getData().getPagination().getLast() == gridBean.getData().getPagination().getPage()) {
                    LogUtils.d("最后一页了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setEnableFooterTranslationContent(true);
                } else {
                    refreshLayout.finishLoadMore();
                    LogUtils.d("不是最后一页了");
                }
            }
        });
    }


    /**
     * Always asks for page 1, for example current=1&size=20. A network failure is only logged and
     * the list stays as it is.
     */
    private void loadRecommendList() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.app.example/api/news/get/list/recommend?current=1&size=" + pageSize)
                .get()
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
                    //获取返回的结果
                    String json = response.body().string();
                    LogUtils.d(json);
                    NearbyDataBean dataBean = GsonUtils.fromJson(json, NearbyDataBean.class);
                    if (dataBean.getMsg().equals("请求成功！")) {
                        // Queues the append on the UI thread; no refresh state is closed here
                        // because this request follows a banner load.
                        addRecommendItems(dataBean);
                    } else if (dataBean.getMsg().equals("异地登录！")
                            || dataBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(dataBean.getMsg());
                        //异地登录或未登录时退出登录
                        new ActivityUtil().logOut(getContext(), getActivity());
                    } else {
                        ToastUtils.showShort(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The page parameter is the already-incremented counter; the success path closes the footer
     * through appendPage.
     */
    private void loadMoreRecommend(int page) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.app.example/api/news/get/list/recommend?current=" + page + "&size=" + pageSize)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Passing false ends the load-more spinner as failed. The page counter goes back,
                // so the next pull-up asks for the same page.
                RecommendVideoFragment.this.page--;
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    //获取返回的结果
                    String json = response.body().string();
                    LogUtils.d(json);
                    NearbyDataBean dataBean = GsonUtils.fromJson(json, NearbyDataBean.class);
                    if (dataBean.getMsg().equals("请求成功！")) {
                        appendPage(dataBean);
                    } else {
                        // A non-success message rolls the counter back and fails the footer, as
                        // the network-failure path does, so the same page is requested again.
                        RecommendVideoFragment.this.page--;
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showShort(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the empty layout and restarts the same chain as startup.
     */
    private void onRetryClick(View v) {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadBannerList();
    }

    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void postEmptyState() {
        // Posted to the UI thread because it is called from an OkHttp failure callback.
        ThreadUtils.runOnUiThread(() -> showEmptyState());
    }

    private void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Banner request behind pull-to-refresh and the delete event. A network failure only ends the
     * refresh as failed and keeps the current list on screen.
     */
    private void loadBanner(boolean isReload) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.app.example/api/banner/get/community?type=1")
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    //获取返回的结果
                    String json = response.body().string();
                    LogUtils.d(json);
                    BannerBean dataBean = GsonUtils.fromJson(json, BannerBean.class);
                    if (dataBean.getMsg().equals("请求成功！")) {
                        // Success rebuilds the existing adapter's data rather than creating a new
                        // one; isReload decides whether the refresh sound plays.
                        replaceData(dataBean, isReload);
                    } else if (dataBean.getMsg().equals("异地登录！")
                            || dataBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(dataBean.getMsg());
                        //异地登录或未登录时退出登录
                        new ActivityUtil().logOut(getContext(), getActivity());
                    } else {
                        ToastUtils.showShort(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs once per successful first load or retry: it makes the list visible, adds the banner
     * item to the field list, and sets a fresh two-column vertical staggered grid and adapter.
     */
    private void showBanner(BannerBean dataBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                items.add(new CommunityItemBean(dataBean, true));
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                adapter = new GridVideoAdapter(getContext(), items);
                adapter.setItemClickListener(new GridVideoAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // Taps on a post open the picture details screen with the post's news and
                        // author ids.
                        Intent intent = new Intent(getContext(), PicDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("newsId", items.get(position).getContentBean().getNewsId());
                        bundle.putLong("userId", items.get(position).getContentBean().getUserId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                adapter.setVideoClickListener(new GridVideoAdapter.OnVideoClickListener() {
                    @Override
                    public void onVideoClick(View itemView, int position) {
                        // Taps on a video open the video details screen, which also receives the
                        // cover URL.
                        Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("newsId", items.get(position).getContentBean().getNewsId());
                        bundle.putLong("userId", items.get(position).getContentBean().getUserId());
                        bundle.putString("coverUrl", items.get(position).getContentBean().getNewsCoverUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                LogUtils.d(items.size());
                recyclerView.setAdapter(adapter);
            }
        });
    }
}
