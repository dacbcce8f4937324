/*
 * Shows one user's works as a paged grid of three columns, loaded over HTTP with the stored token
 * in an AO-TOKEN header. init reads the token, asks for page 1 and sets load-more to fetch the
 * pages after it. It also listens on RxBus for a delete-success action, which fetches page 1 again
 * and rebuilds the grid. All three request methods sort the reply by its message text in the same
 * way: success shows or appends items, either session-ending text shows a toast and logs out, and
 * any other text shows a toast. Replies arrive off the main thread, so the view changes go through
 * ThreadUtils.runOnUiThread, and the shared state they update is the page counter and the adapter.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.CommunityItemBean;
import com.cyravel.xtapplication.logic.bean.community.NearbyDataBean;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.cyravel.xtapplication.ui.adapter.WorkAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 作品页
 */
public class WorkFragment extends BaseFragment {
    /**
     * WorkFragment_ViewBinding assigns these view fields directly, so they cannot be private.
     */
    @BindView(R.id.work_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_nor)
    public RelativeLayout rl_nor;
    /**
     * Stays null until a first page with at least one item is shown, and onLoadMore uses that null
     * to ask for page 1 again.
     */
    private WorkAdapter adapter;
    /**
     * Items per request, sent as the size parameter: 18 items fill six rows of the three-column
     * grid.
     */
    private int pageSize = 18;
    /**
     * Last page asked for by load-more: it is raised before the request, lowered again when that
     * request fails, and set back to 1 by showRefreshed.
     */
    private int page = 1;
    /**
     * The page number is joined straight after this text, so for page 3 the URL ends in path +
     * "3&size=18&userId=" + userId.
     */
    private String path;
    private String token;
    /**
     * Boxed Long so that it can be written to and read from the Bundle with putSerializable and
     * getSerializable.
     */
    private Long userId;

    /**
     * Holds the RxBus subscriptions opened in init, so that onDestroy can end them.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * Both values are written to the saved state in onSaveInstanceState, so they survive the
     * fragment being recreated.
     */
    public WorkFragment(String path, Long userId) {
        this.path = path;
        this.userId = userId;
    }

    public WorkFragment() {
    }

    /**
     * A fragment that the system recreates comes back through the no-argument constructor, so the
     * constructor's arguments are taken back from the saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
            // The key and the Long cast must match what onSaveInstanceState writes.
            userId = (Long) savedInstanceState.getSerializable("userId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
        outState.putSerializable("userId", userId);
    }

    /**
     * Skips null entries and ones already ended; the list itself is not emptied.
     */
    private void unsubscribeAll() {
        for (Subscription sub : subscriptions) {
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void init() {

        // Read before any request, because every request sends it in the AO-TOKEN header.
        token = new TokenUtil(getContext()).getToken();
        loadInitialPage();
        // Only load-more is active: pull-to-refresh is off, and reaching the end of the list
        // starts a load by itself.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While no page is shown (the first request failed), the swipe asks for the first
                // page again.
                if (adapter == null) {
                    refreshLayout.finishLoadMore();
                    loadInitialPage();
                    return;
                }
                // Raised before the call; loadPage lowers it again on each failure it handles, so
                // the next swipe repeats the same page.
                page++;
                loadPage(page);
            }
        });
        // A delete-success action fetches page 1 again, and showRefreshed then replaces the whole
        // grid.
        Subscription sub = RxBus.getDefault().toObservable(UserActionBean.class)
                .subscribe(new Action1<UserActionBean>() {
                    @Override
                    public void call(UserActionBean user) {
                        if (user.getUserAction() == ActionsKey.DELETESUCCESS) {
                            reloadFirstPage(true);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    private void loadInitialPage() {
        // Loads page 1 from init, or from a swipe while no page is shown. On network failure the
        // view is left untouched.
        new OkHttpClient().newCall(new Request.Builder().addHeader("AO-TOKEN", token)
                .url("https://app.example/" + path + "1"
                        + "&size=" + pageSize + "&userId=" + userId)
                .get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Reads the whole body on the OkHttp thread; an error here, in the JSON parse
                    // or a null field falls into the catch below.
                    String resp = response.body().string();
                    LogUtils.d(resp);
                    NearbyDataBean n = GsonUtils.fromJson(resp, NearbyDataBean.class);
                    // The reply is sorted by its message text: the success text shows items, and
                    // the two session-ending texts lead to a logout.
                    if (n.getMsg().equals("请求成功！")) {
                        showItems(n);
                    } else if (n.getMsg().equals("异地登录！") || n.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(n.getMsg());
                        new ActivityUtil().logOut(getContext(), getActivity());
                    } else {
                        ToastUtils.showShort(n.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for the given page with the same query as page 1; success goes to appendItems, which
     * closes the footer.
     */
    private void loadPage(int page) {
        new OkHttpClient().newCall(new Request.Builder().addHeader("AO-TOKEN", token)
                .url("https://app.example/" + path + page
                        + "&size=" + pageSize + "&userId=" + userId)
                .get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Marks this load as failed so the footer leaves its loading state, and the next
                // swipe asks for the same page again.
                WorkFragment.this.page--;
                smartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String resp = response.body().string();
                    LogUtils.d(resp);
                    NearbyDataBean n = GsonUtils.fromJson(resp, NearbyDataBean.class);
                    if (n.getMsg().equals("请求成功！")) {
                        appendItems(n);
                    } else if (n.getMsg().equals("异地登录！") || n.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(n.getMsg());
                        new ActivityUtil().logOut(getContext(), getActivity());
                    } else {
                        ToastUtils.showShort(n.getMsg());
                        // A message the server reports as an error rolls back the page and closes
                        // the footer in the same way as a network failure.
                        WorkFragment.this.page--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be read or parsed also rolls back, so page keeps
                    // matching the last page that was loaded.
                    WorkFragment.this.page--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Fetches page 1 again for the delete event; unlike loadInitialPage, success goes to
     * showRefreshed, which also resets page and the no-more-data state.
     */
    private void reloadFirstPage(boolean b) {
        new OkHttpClient().newCall(new Request.Builder().addHeader("AO-TOKEN", token)
                .url("https://app.example/" + path + "1"
                        + "&size=" + pageSize + "&userId=" + userId)
                .get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String resp = response.body().string();
                    LogUtils.d(resp);
                    NearbyDataBean n = GsonUtils.fromJson(resp, NearbyDataBean.class);
                    if (n.getMsg().equals("请求成功！")) {
                        showRefreshed(n, b);
                    } else if (n.getMsg().equals("异地登录！") || n.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(n.getMsg());
                        new ActivityUtil().logOut(getContext(), getActivity());
                    } else {
                        ToastUtils.showShort(n.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 解析数据
     */
    private void showItems(NearbyDataBean nearbyDataBean) {
        // Runs on the main thread, because the OkHttp callback that calls this method does not.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A total of 0 shows the empty placeholder rl_nor and hides the list, and the
                // adapter is left as it was.
                if (Long.compare(nearbyDataBean.getData().getPagination().getTotal(), 0) == 0) {
                    rl_nor.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                } else {
                    rl_nor.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    // Wraps each content item in a CommunityItemBean with the flag set to false.
                    List<CommunityItemBean> newData = new ArrayList<>();
                    for (int i = 0; i < nearbyDataBean.getData().getContent().size(); i++) {
                        newData.add(new CommunityItemBean(nearbyDataBean.getData().getContent().get(i), false));
                    }
                    // The layout manager and the adapter are both built again here, so this also
                    // replaces any grid that was shown before.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    adapter = new WorkAdapter(getContext(), newData);
                    // The click listeners look up newData by the clicked position and send that
                    // item's newsId and userId to the detail screen.
                    adapter.setItemClickListener(new WorkAdapter.OnItemClickListener2() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getContext(), PicDetailsActivity.class);
                            Bundle b = new Bundle();
                            b.putLong("newsId", newData.get(position).getContentBean().getNewsId());
                            b.putLong("userId", newData.get(position).getContentBean().getUserId());
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                    adapter.setVideoClickListener(new WorkAdapter.OnVideoClickListener() {
                        @Override
                        public void onVideoClick(View view, int position) {
                            // Video items open VideoDetailsActivity instead, which also gets the
                            // cover URL.
                            Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                            Bundle b = new Bundle();
                            b.putLong("newsId", newData.get(position).getContentBean().getNewsId());
                            b.putLong("userId", newData.get(position).getContentBean().getUserId());
                            b.putString("coverUrl", newData.get(position).getContentBean().getNewsCoverUrl());
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                    LogUtils.d(newData.size());
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Builds the grid in the same way as showItems, but first clears the old adapter and resets
     * paging so that load-more starts again after page 1.
     */
    private void showRefreshed(NearbyDataBean nearbyDataBean, boolean isFirstEnter) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Long.compare(nearbyDataBean.getData().getPagination().getTotal(), 0) == 0) {
                    rl_nor.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                } else {
                    rl_nor.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.clearDatas();
                    }
                    // The list starts again at page 1, so load-more goes on from there.
                    page = 1;
                    // Turns load-more back on after an earlier finishLoadMoreWithNoMoreData on the
                    // last page.
                    smartRefreshLayout.setNoMoreData(false);
                    List<CommunityItemBean> newData = new ArrayList<>();
                    for (int i = 0; i < nearbyDataBean.getData().getContent().size(); i++) {
                        newData.add(new CommunityItemBean(nearbyDataBean.getData().getContent().get(i), false));
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    adapter = new WorkAdapter(getContext(), newData);
                    adapter.setItemClickListener(new WorkAdapter.OnItemClickListener2() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getContext(), PicDetailsActivity.class);
                            Bundle b = new Bundle();
                            b.putLong("newsId", newData.get(position).getContentBean().getNewsId());
                            b.putLong("userId", newData.get(position).getContentBean().getUserId());
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                    adapter.setVideoClickListener(new WorkAdapter.OnVideoClickListener() {
                        @Override
                        public void onVideoClick(View view, int position) {
                            Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                            Bundle b = new Bundle();
                            b.putLong("newsId", newData.get(position).getContentBean().getNewsId());
                            b.putLong("userId", newData.get(position).getContentBean().getUserId());
                            b.putString("coverUrl", newData.get(position).getContentBean().getNewsCoverUrl());
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                    LogUtils.d(newData.size());
                    recyclerView.setAdapter(adapter);
                }
            }
        });

    }


    /**
     * Adds a later page to the current adapter, which a first page has set: before that, a swipe
     * asks for the first page instead.
     */
    private void appendItems(NearbyDataBean nearbyDataBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CommunityItemBean> newData = new ArrayList<>();
                for (int i = 0; i < nearbyDataBean.getData().getContent().size(); i++) {
                    newData.add(new CommunityItemBean(nearbyDataBean.getData().getContent().get(i), false));
                }
                // Uses the adapter that showItems or showRefreshed set, adding the new items after
                // the ones already shown.
                adapter.addDatas(newData);
                // Load-more stops for good once the last page is reached, and stays on while page
                // is below last.
                if (nearbyDataBean.getData().getPagination().getPage() >= nearbyDataBean.getData().getPagination().getLast()) {
                    LogUtils.d("最后一页了");
                    // Example: pagination page 3 with last 3 ends here; page 2 with last 3 takes
                    // the else branch, and the next swipe asks for page 3.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    LogUtils.d("不是最后一页了");
                }
            }
        });
    }

    /**
     * Ending the subscriptions stops delete events from starting requests once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }
}
