/*
 * Lists the posts of one topic tag, filtered by a content type, as a paged two-column grid fetched
 * from the server with OkHttp. init binds the views, turns off pull-down refresh and asks for page
 * 1. The parsed reply is passed to the UI thread, where renderNews shows the empty view or builds
 * the adapter and its picture and video click handlers. Each pull-up then raises page,
 * loadMoreTopicNews fetches it, and appendNews adds the items and closes the footer as done or as
 * out of data. The tag id and content type are kept across recreation in the saved-state bundle.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.SearchNewsBean;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.cyravel.xtapplication.ui.adapter.SearchNewsAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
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

public class SearchTopicShowFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Used to build the adapter and indexed by adapter position in both click handlers; it is
     * cleared and refilled on every first-page render.
     */
    private List<SearchNewsBean.DataBean.ContentBean> newsList = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * Last page asked for. It starts at 1 to match the first request in init, goes up before each
     * load-more and back down when that load-more fails.
     */
    private int page = 1;
    private boolean loaded = false;
    private int topicTagId;
    private int contentType;
    /**
     * Null until a first page with a nonzero total is rendered; init's load-more listener uses
     * this to choose between refetching page 1 and loading the next page.
     */
    private SearchNewsAdapter adapter;

    /**
     * workType is kept as contentType and sent as the type query parameter; topicId is kept as
     * topicTagId and sent under that same parameter name.
     */
    public SearchTopicShowFragment(int workType, int topicId) {
        this.contentType = workType;
        this.topicTagId = topicId;
    }

    /**
     * A fragment that the system recreates comes back through the no-argument constructor, so the
     * constructor's arguments are taken back from the saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Bundle.getInt gives 0 for a missing key, so either value falls back to 0 if the
            // bundle lacks it.
            topicTagId = savedInstanceState.getInt("topicTagId");
            contentType = savedInstanceState.getInt("contentType");
        }
    }

    /**
     * Saves both values under the keys onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("topicTagId", topicTagId);
        outState.putInt("contentType", contentType);
    }

    /**
     * Leaves topicTagId and contentType at 0 until onCreate restores them from saved state.
     */
    public SearchTopicShowFragment() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_search_work;
    }

    /**
     * Fetches the given page for topicId and the current contentType. On the success message it
     * replaces the grid through renderNews; another message only shows a toast.
     */
    private void requestTopicNews(int i, int topicId) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.app-server.example/aowu/news/get/list/topic?current=" + i + "&size=10&topicTagId=" + topicId + "&type=" + contentType)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure on the first page is only logged and leaves the views as they
                // were.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String json = response.body().string();
                    LogUtils.d(json);
                    SearchNewsBean searchNewsBean = GsonUtils.fromJson(json, SearchNewsBean.class);
                    // Success is judged by this exact message text, not by the HTTP status; a
                    // missing message throws inside the try and is caught below.
                    if (searchNewsBean.getMsg().equals("请求成功！")) {
                        postRenderNews(searchNewsBean);
                    } else {
                        ToastUtils.showShort(searchNewsBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the given page for the topicTagId field. Each failure path lowers page and ends the
     * footer with finishLoadMore(false), keeping page equal to the last page that arrived.
     */
    private void loadMoreTopicNews(int i) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.app-server.example/aowu/news/get/list/topic?current=" + i + "&size=10&topicTagId=" + topicTagId + "&type=" + contentType)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d(call + "请求失败");
                // Marks the load-more as failed so the footer stops waiting and the user can pull
                // again for the same page.
                page--;
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String json = response.body().string();
                    LogUtils.d(json);
                    SearchNewsBean searchNewsBean = GsonUtils.fromJson(json, SearchNewsBean.class);
                    if (searchNewsBean.getMsg().equals("请求成功！")) {
                        postAppendNews(searchNewsBean);
                    } else {
                        ToastUtils.showShort(searchNewsBean.getMsg());
                        page--;
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyView = view.findViewById(R.id.rl_nor);
    }

    /**
     * Runs on the UI thread. A total of 0 swaps the grid for the empty view. Otherwise newsList is
     * refilled and a new two-column adapter is attached, replacing anything shown before.
     */
    private void renderNews(SearchNewsBean searchNewsBean) {
        long l = searchNewsBean.getData().getPagination().getTotal();

        if (l == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            newsList.clear();
            for (int i = 0; i < searchNewsBean.getData().getContent().size(); i++) {
                newsList.add(searchNewsBean.getData().getContent().get(i));
            }

            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            adapter = new SearchNewsAdapter(getContext(), newsList);
            loaded = true;
            adapter.setPictureClickListener(new SearchNewsAdapter.PictureClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A picture post opens PicDetailsActivity with the item's newsId and userId
                    // under those same keys.
                    Intent intent = new Intent(getContext(), PicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("newsId", newsList.get(position).getNewsId());
                    bundle.putLong("userId", newsList.get(position).getUserId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            adapter.setVideoClickListener(new SearchNewsAdapter.VideoClickListener() {
                @Override
                public void onItemClick2(View view, int position) {
                    // A video post opens VideoDetailsActivity with the same two ids plus the
                    // item's cover URL under coverUrl.
                    Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("newsId", newsList.get(position).getNewsId());
                    bundle.putLong("userId", newsList.get(position).getUserId());
                    bundle.putString("coverUrl", newsList.get(position).getNewsCoverUrl());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Called on the UI thread only after a load-more success, when adapter is already set.
     */
    private void appendNews(SearchNewsBean searchNewsBean) {
        List<SearchNewsBean.DataBean.ContentBean> newss = new ArrayList<>();
        for (int i = 0; i < searchNewsBean.getData().getContent().size(); i++) {
            newss.add(searchNewsBean.getData().getContent().get(i));
        }
        adapter.addDatas(newss);
        // Equal last and page numbers mean this was the final page, e.g. last 4 and page 4, so the
        // footer is closed for good; otherwise it is reset for another pull.
        if (searchNewsBean.getData().getPagination().getLast() == searchNewsBean.getData().getPagination().getPage()) {
            LogUtils.d("最后一页了");
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
            LogUtils.d("不是最后一页了");
        }
    }

    /**
     * Both helpers move the parsed bean from OkHttp's background thread to the UI thread, since
     * renderNews and appendNews change views.
     */
    private void postRenderNews(SearchNewsBean searchNewsBean) {
        ThreadUtils.runOnUiThread(() -> renderNews(searchNewsBean));
    }

    private void postAppendNews(SearchNewsBean searchNewsBean) {
        ThreadUtils.runOnUiThread(() -> appendNews(searchNewsBean));
    }

    @Override
    public void init() {
        // Views must be bound before the refresh layout is configured below and before any reply
        // arrives, since both use the bound fields.
        bindViews(rootView);
        //加载页面
        requestTopicNews(1, topicTagId);
        refreshLayout.setEnableAutoLoadMore(true);
        // With pull-down refresh off, the footer's load-more is the only gesture that fetches data
        // here.
        refreshLayout.setEnableRefresh(false);
        //上拉加载下一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While no page is shown (the first request failed), the pull asks for the first
                // page again.
                if (adapter == null) {
                    refreshLayout.finishLoadMore();
                    requestTopicNews(1, topicTagId);
                    return;
                }
                // With page 1 shown, a pull makes page 2 and fetches it; if that fetch fails, page
                // returns to 1, so the next pull requests page 2 again.
                page++;
                loadMoreTopicNews(page);
            }
        });
    }
}
