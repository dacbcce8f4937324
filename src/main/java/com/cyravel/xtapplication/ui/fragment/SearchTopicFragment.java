/*
 * Shows topic tags that match a search keyword as a paged, single-column list, fetched from the
 * server with OkHttp. init binds the views and asks for page 1. The reply is parsed with Gson on
 * OkHttp's background thread and handed to the UI thread, where renderTopics either shows the
 * empty view or builds the adapter. After that, each pull-up raises page, loadMoreTopics fetches
 * that page, and appendTopics adds it to the adapter and closes the footer as done or as out of
 * data. The keyword survives recreation through the saved-state bundle.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.SearchTopicBean;
import com.cyravel.xtapplication.ui.activity.TopicActivity;
import com.cyravel.xtapplication.ui.adapter.SearchTopicAdapter;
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

public class SearchTopicFragment extends BaseFragment {

    private String tag;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backs the adapter built in renderTopics, and the head-click handler indexes it by position;
     * it is cleared and refilled on each first-page render.
     */
    private List<SearchTopicBean.DataBean.ContentBean> topics = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Number of the last page asked for. It starts at 1 because init fetches page 1; each
     * load-more raises it before the request and lowers it again when that request fails, so a
     * retry asks for the same page.
     */
    private int page = 1;
    private boolean loaded = false;
    /**
     * Stays null until a first page with a nonzero total has been rendered; the load-more listener
     * in init checks it to tell whether page 1 still has to be fetched.
     */
    private SearchTopicAdapter adapter;
    private String keyword = "";

    /**
     * Keeps the search keyword that every request of this fragment sends.
     */
    public SearchTopicFragment(String tag, String keywords) {
        this.tag = tag;
        this.keyword = keywords;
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

    /**
     * Writes the keyword under the same key onCreate reads back, so a recreated fragment searches
     * for the same text.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyword", keyword);
    }

    /**
     * With the no-argument constructor, tag and keyword keep their field defaults, until onCreate
     * restores the keyword.
     */
    public SearchTopicFragment() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_search_work;
    }

    /**
     * Fetches one page of topics for the given keyword and, on the success message, replaces the
     * list with it; any other message is shown as a toast and the list stays as it was. The
     * keyword goes through Uri.encode so spaces or ampersands stay inside one query parameter,
     * e.g. "a b&c" is sent as "a%20b%26c".
     */
    private void requestTopics(int i, String keyword) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.app-server.example/aowu/news/topic/tag/search?current=" + i + "&keyword=" + Uri.encode(keyword) + "&size=" + pageSize)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure on the first page is only logged; the views stay as they were.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // The body is read on OkHttp's worker thread; a parse error or a null message
                    // ends in the catch below and leaves the screen unchanged.
                    String json = response.body().string();
                    LogUtils.d(json);
                    SearchTopicBean searchTopicBean = GsonUtils.fromJson(json, SearchTopicBean.class);
                    // Success is recognized only by this exact message text from the server, not
                    // by the HTTP status code.
                    if (searchTopicBean.getMsg().equals("请求成功！")) {
                        postRenderTopics(searchTopicBean);
                    } else {
                        ToastUtils.showShort(searchTopicBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the given page with the keyword field for the pull-up footer. Every failure path
     * (network error, other message, exception) lowers page and ends the footer with
     * finishLoadMore(false), so page again names the last page that arrived.
     */
    private void loadMoreTopics(int i) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.app-server.example/aowu/news/topic/tag/search?current=" + i + "&keyword=" + Uri.encode(keyword) + "&size=" + pageSize)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d(call + "请求失败");
                // Ends the load-more spinner as failed so the user can pull again for the same
                // page.
                page--;
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String json = response.body().string();
                    LogUtils.d(json);
                    SearchTopicBean searchTopicBean = GsonUtils.fromJson(json, SearchTopicBean.class);
                    if (searchTopicBean.getMsg().equals("请求成功！")) {
                        postAppendTopics(searchTopicBean);
                    } else {
                        ToastUtils.showShort(searchTopicBean.getMsg());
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
     * Runs on the UI thread. A total of 0 puts the empty view in place of the list. Otherwise the
     * content is copied into topics and a fresh single-column adapter is attached, so a repeat
     * call replaces the whole list rather than adding to it.
     */
    private void renderTopics(SearchTopicBean searchTopicBean) {
        long l = searchTopicBean.getData().getPagination().getTotal();

        if (l == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            topics.clear();
            for (int i = 0; i < searchTopicBean.getData().getContent().size(); i++) {
                topics.add(searchTopicBean.getData().getContent().get(i));
            }

            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            adapter = new SearchTopicAdapter(getContext(), topics);
            loaded = true;
            adapter.setOnHeadClickListener(new SearchTopicAdapter.OnHeadClickListener() {
                @Override
                public void onHeadClick(View view, int position) {
                    // The adapter position is used to index topics, so both must hold the same
                    // items in the same order.
                    TopicActivity.start(getContext(), topics.get(position).getTopicTagId(), topics.get(position).getTopicTagProfile(), topics.get(position).getTopicTagName(), topics.get(position).getTopicTagNewsNum());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Runs on the UI thread after a load-more success and needs adapter to be set, which the
     * listener in init checks before calling loadMoreTopics.
     */
    private void appendTopics(SearchTopicBean searchTopicBean) {
        List<SearchTopicBean.DataBean.ContentBean> topicss = new ArrayList<>();
        for (int i = 0; i < searchTopicBean.getData().getContent().size(); i++) {
            topicss.add(searchTopicBean.getData().getContent().get(i));
        }
        adapter.addDatas(topicss);
        // When the page just received is the last one, e.g. last 3 and page 3, the footer is
        // closed for good and no further load-more fires; otherwise it is reset for the next pull.
        if (searchTopicBean.getData().getPagination().getLast() == searchTopicBean.getData().getPagination().getPage()) {
            LogUtils.d("最后一页了");
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
            LogUtils.d("不是最后一页了");
        }
    }

    /**
     * OkHttp calls back on a background thread, so both post helpers hand the bean to the UI
     * thread before any view is touched.
     */
    private void postRenderTopics(SearchTopicBean searchTopicBean) {
        ThreadUtils.runOnUiThread(() -> renderTopics(searchTopicBean));
    }

    private void postAppendTopics(SearchTopicBean searchTopicBean) {
        ThreadUtils.runOnUiThread(() -> appendTopics(searchTopicBean));
    }

    /**
     * bindViews must come first, because the listener setup below and the later callbacks use
     * refreshLayout, recyclerView and emptyView.
     */
    @Override
    public void init() {
        bindViews(rootView);
        //加载页面
        requestTopics(1, keyword);
        // Lets the footer start a load-more by itself when the list is scrolled to its end, not
        // only on a pull.
        refreshLayout.setEnableAutoLoadMore(true);
        //上拉加载下一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While no page is shown (the first request failed), the pull asks for the first
                // page again.
                if (adapter == null) {
                    refreshLayout.finishLoadMore();
                    requestTopics(1, keyword);
                    return;
                }
                // After page 1 is shown, a pull sets page to 2 and asks for page 2; if that fails,
                // page drops back to 1 and the next pull asks for 2 again.
                page++;
                loadMoreTopics(page);
            }
        });
    }
}
