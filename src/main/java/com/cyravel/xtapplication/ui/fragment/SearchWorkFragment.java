/*
 * Searches posts by the keyword given at construction and shows them in a two-column staggered
 * grid; a tap opens a picture or video detail screen. init binds the views, requests page 1
 * through getSearchPictureDatas, and sets up load-more. Page 1 goes to smartResolute, which builds
 * a new adapter. Later pages come from getSearchDatas and moreResolute, which append to it. Unlike
 * the user search, page is raised in onLoadMore before the request is sent and lowered again on
 * each failing path, so it names the page in flight.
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

//搜索作品的fragment
public class SearchWorkFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_nor;//没有内容时的界面

    private SearchNewsAdapter adapter;

    /**
     * Filled from page 1 by smartResolute and given to the adapter; both click listeners read
     * newsId and userId from it by position.
     */
    private List<SearchNewsBean.DataBean.ContentBean> datas = new ArrayList<>();

    /**
     * Sent as size on every request, so each page holds up to 10 posts.
     */
    private int pageSize = 10;
    /**
     * Raised before each load-more request and lowered if that request fails. Example: with page 1
     * shown, a pull sets page to 2 and requests page 2; a failure returns it to 1, so the next
     * pull requests 2 again.
     */
    private int page = 1;//当前页数

    /**
     * Saved in onSaveInstanceState and restored in onCreate.
     */
    private String keyword = "";//搜索的关键字

    private boolean isClick = false;
    private String tag;

    /**
     * name goes to tag, and keyword is what is searched. Both are fixed when the fragment is
     * created.
     */
    public SearchWorkFragment(String name, String keyword) {
        tag = name;
        this.keyword = keyword;
    }

    /**
     * Leaves keyword as "" until onCreate reads it from the saved state.
     */
    public SearchWorkFragment() {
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
        outState.putString("keyword", keyword);
    }

    /**
     * Fetches page 1 (both call sites pass 1) with the keyword URL-encoded, and sends a successful
     * reply to smartResolute. Failures are only logged or shown as a toast, and leave page, the
     * adapter and the load-more state untouched.
     */
    private void getSearchPictureDatas(int current, String keyword) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.server.example/api/news/get/list/search?current=" + current + "&keyword=" + Uri.encode(keyword) + "&size=" + pageSize)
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
                    SearchNewsBean data = GsonUtils.fromJson(json, SearchNewsBean.class);
                    // Compared with the exact success text; any other message is shown as a toast.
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

    //用关键字搜索图片
    private void getSearchDatas(int current) {
        // Fetches the page that onLoadMore has just stored in page, using the field keyword.
        // Success appends through moreResolute, which leaves page as it is.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.server.example/api/news/get/list/search?current=" + current + "&keyword=" + Uri.encode(keyword) + "&size=" + pageSize)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            //失败回调
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // A network failure closes the load-more state as unsuccessful instead of leaving
                // it running, and the next pull-up asks for the same page again.
                page--;
                smartRefreshLayout.finishLoadMore(false);
            }

            //成功回调
            @Override
            public void onResponse(Call call, Response response) {
                try {

                    String json = response.body().string();
                    LogUtils.d(json);
                    SearchNewsBean data = GsonUtils.fromJson(json, SearchNewsBean.class);
                    if (data.getMsg().equals("请求成功！")) {
                        moreResolute(data);//增加数据
                    } else {
                        ToastUtils.showShort(data.getMsg());
                        // Same rollback as for a network failure, applied to a reply whose message
                        // is not the success text.
                        page--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that fails to parse, or whose parsed parts are null, is treated like
                    // a failed page.
                    page--;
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

    //更新数据
    private void smartResolute(SearchNewsBean data) {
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
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                adapter = new SearchNewsAdapter(getContext(), datas);
                isClick = true;
                adapter.setPictureClickListener((view, position) -> {
                    //跳转图片详情
                    Intent intent = new Intent(getContext(), PicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("newsId", datas.get(position).getNewsId());
                    bundle.putLong("userId", datas.get(position).getUserId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });

                adapter.setVideoClickListener((view, position) -> {
                    //跳转视频详情
                    Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("newsId", datas.get(position).getNewsId());
                    bundle.putLong("userId", datas.get(position).getUserId());
                    bundle.putString("coverUrl", datas.get(position).getNewsCoverUrl());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
                recyclerView.setAdapter(adapter);

            }
        });
    }

    //接受更多数据
    private void moreResolute(SearchNewsBean data) {
        ThreadUtils.runOnUiThread(() -> {
            List<SearchNewsBean.DataBean.ContentBean> datas1 = new ArrayList<>();
            for (int j = 0; j < data.getData().getContent().size(); j++) {
                datas1.add(data.getData().getContent().get(j));
            }
            adapter.addDatas(datas1);
            // When the reply's page equals its last page, load-more is closed with no more data,
            // so the grid stops asking.
            if (data.getData().getPagination().getLast() == data.getData().getPagination().getPage()) {
                LogUtils.d("最后一页了");
                smartRefreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据了
            } else {
                smartRefreshLayout.finishLoadMore();
                LogUtils.d("不是最后一页了");
            }
        });
    }

    @Override
    public int setLayoutId() {
        // Same layout as SearchUserFragment; initView looks up smartRefreshLayout, recyclerview
        // and rl_nor in it.
        return R.layout.fragment_search_work;
    }

    @Override
    public void init() {
        // Views are bound first because the load-more setup below and the result handlers use
        // them.
        initView(rootView);

        getSearchPictureDatas(1, keyword);


        //上拉加载
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While no page is shown (the first request failed), the pull asks for the first
                // page again.
                if (adapter == null) {
                    refreshLayout.finishLoadMore();
                    getSearchPictureDatas(1, keyword);
                    return;
                }
                // Raised before the request so getSearchDatas asks for the next page; each of its
                // failing paths lowers it again.
                page++;
                getSearchDatas(page);
            }
        });
    }

}
