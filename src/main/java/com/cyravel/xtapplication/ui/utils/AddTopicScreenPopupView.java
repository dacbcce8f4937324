/*
 * Shows a full-screen popup that searches topic tags page by page and hands the chosen one back to
 * the caller. onCreate wires the views, starts the first request and routes text edits, the clear
 * button and load-more into getTopicList, which shares the keyword, current page and isNull state
 * with the rest of the class. OkHttp answers on a background thread, so setTopicList posts each
 * parsed page to the UI thread, where handleTopicPage either appends it or replaces mList. When
 * there is no exact "#keyword#" match, a placeholder row holding the typed text goes first in the
 * list. Tapping a row wraps its tag name in an EditAddTopic, passes it to the listener and
 * dismisses the popup.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.AddTopicBean;
import com.cyravel.xtapplication.ui.adapter.AddTopicAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.utils.edit.EditAddTopic;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.animator.PopupAnimator;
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

public class AddTopicScreenPopupView extends FullScreenPopupView {

    private RecyclerView recyclerView;
    private AddTopicAdapter adapter;
    private EditText etSearch;
    private TextView tvBack;
    private final boolean isLoad = true;
    private String topicWord;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView searchDelete;
    private boolean isNull = true;
    private String keyword = "";
    /**
     * Page number sent as the current query parameter; reset to 1 for each new search and raised
     * by one per load-more.
     */
    private int current = 1;
    private int size = 20;
    private EditAddTopic mTopic;

    /**
     * Rows backing the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private List<AddTopicBean.DataBean.ContentBean> mList = new ArrayList<>();

    private List<AddTopicBean.DataBean.ContentBean> mSearchList = new ArrayList<>();
    /**
     * Placeholder row for the typed text, whose tag name is rewritten to "#keyword#" as the user
     * types; the same instance is inserted and removed, so it appears at most once.
     */
    private final AddTopicBean.DataBean.ContentBean addMyTopicBean = new AddTopicBean.DataBean.ContentBean(999999999, "", 0, "");
    private OnTopicClickListener mOnTopicClickListener;

    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
        mOnTopicClickListener = onTopicClickListener;
    }


    /**
     * The listener passed here receives the picked topic; setOnTopicClickListener can replace it
     * later.
     */
    public AddTopicScreenPopupView(@NonNull Context context, OnTopicClickListener onTopicClickListener) {
        super(context);
        mOnTopicClickListener = onTopicClickListener;
    }

    //这里是必须要重写并实现布局的方法
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_add_topic;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOrHideSoftInput();
                dialog.dismiss();
            }
        });

        //默认加载关键词为空的页面，就是全部
        getTopicList(keyword, false);
        adapter = new AddTopicAdapter(getContext(), mList);
        StaggeredGridLayoutManager flexboxLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(flexboxLayoutManager);

        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The row is read from mList by position, which holds only while the adapter is
                // showing mList rather than mSearchList.
                topicWord = mList.get(pos).getTopicTagName();
                mTopic = new EditAddTopic(topicWord);
                mOnTopicClickListener.onTopicClick(mTopic);
                dismissOrHideSoftInput();
                dialog.dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

        SpannableString ss = new SpannableString("输入想要搜索的话题");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSearch.setHint(ss);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts the search from page 1 with the full text, e.g. typing "ab"
                // sends a request for "a" and another for "ab".
                keyword = s.toString();
                if (s.length() == 0) {
                    searchDelete.setVisibility(View.GONE);
                    // Emptying the box takes the placeholder row out at once, without waiting for
                    // the response.
                    mList.remove(addMyTopicBean);
                    adapter.notifyDataSetChanged();
                    isNull = true;
                } else {
                    searchDelete.setVisibility(View.VISIBLE);
                    isNull = false;
                    // For a keyword of abc, the placeholder shows #abc#, the same form checked for
                    // an exact match in handleTopicPage.
                    addMyTopicBean.setTopicTagName("#" + keyword + "#");
                    adapter.notifyDataSetChanged();
                }
                current = 1;
                getTopicList(keyword, false);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                dismissOrHideSoftInput();
                // Returning false leaves the editor action to its default handling after the
                // keyboard is hidden.
                return false;
            }
        });

        searchDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which sets isNull and requests
                // page 1 for an empty keyword.
                etSearch.setText("");
                keyword = "";
                mList.remove(addMyTopicBean);
                adapter.notifyDataSetChanged();
            }
        });

        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onFailure lowers it again so a retry asks
                // for the same page.
                current++;
                getTopicList(keyword, true);
            }
        });
    }


    /**
     * Turns one parsed response into list changes: it ends the load-more spinner (flagging the
     * last page), appends on load-more, or otherwise clears and refills the list and decides
     * whether the placeholder row is needed.
     */
    private void handleTopicPage(AddTopicBean addTopicBean, boolean loadMore) {

        // The last page is when page >= last. For example, last=3 and page=3 stops further
        // load-more.
        if (addTopicBean.getData().getPagination().getPage() >= addTopicBean.getData().getPagination().getLast()) {
            LogUtils.d("最后一页");
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
            LogUtils.d("不是最后一页");
        }

        if (loadMore) {
            // Load-more pages are appended as they are, with no placeholder handling.
            mList.addAll(addTopicBean.getData().getContent());
            adapter.notifyDataSetChanged();
        } else {
            adapter.clearDatas();

            //默认是没有查到的
            boolean isLoad = false;

            //当前有搜索结果，检查其中是否有输入的关键词
            if (Long.compare(addTopicBean.getData().getPagination().getTotal(), 0) != 0) {
                for (int i = 0; i < addTopicBean.getData().getContent().size(); i++) {
                    if (addTopicBean.getData().getContent().get(i).getTopicTagName().equals("#" + keyword + "#")) {
                        isLoad = true;
                        break;
                    }
                }

                //直接添加搜索的内容
                mList.addAll(addTopicBean.getData().getContent());
                adapter.notifyDataSetChanged();
            } else {
                //没有搜索结果
                isLoad = false;
                LogUtils.d("没有数据");
            }

            //没有相同的搜索结果，且输入框里有内容
            if (!isLoad && !isNull) {
                //防止重复添加搜索的话题
                if (!mList.contains(addMyTopicBean)) {
                    mList.add(0, addMyTopicBean);
                }
                addMyTopicBean.setTopicTagName("#" + keyword + "#");
                adapter.notifyDataSetChanged();//如果没有搜索结果，就添加当前搜索
            }
        }
        //中转数据
        mSearchList.addAll(mList);
    }

    /**
     * Filters mList into mSearchList by substring, e.g. keyword "ab" keeps "#abc#" and drops
     * "#xyz#", and hands the keyword to the adapter; an empty keyword copies everything and passes
     * null.
     */
    private void doChangeColor(String keyword) {
        mSearchList.clear();
        //如果搜索为空，还原，且不搜索
        if (keyword.equals("")) {
            mSearchList.addAll(mList);
            adapter.setKeyword(null);
            refreshUI();
        } else {
            for (AddTopicBean.DataBean.ContentBean bean : mList) {
                //搜索到的数据添加到结果集合
                if (bean.getTopicTagName().contains(keyword)) {
                    mSearchList.add(bean);
                }
            }
            adapter.setKeyword(keyword);
            refreshUI();
        }
    }

    /**
     * 按关键词分页请求话题列表
     *
     * @param keyword 搜索关键词
     * @param isLoad  是否为加载更多
     */
    private void getTopicList(String keyword, boolean isLoad) {
        OkHttpClient httpClient = new OkHttpClient();
        // The keyword goes through Uri.encode so characters such as spaces or # do not break the
        // query string; current and size give the page number and page length.
        Request request = new Request.Builder().addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://app.example/api/news/topic/tag/search?" + "current=" + current + "&keyword=" + Uri.encode(keyword) + "&size=" + size)
                .get()
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //会走到这里，看错误日志信息
                LogUtils.d(call + "请求失败");
                // Only load-more failures undo the page increment and close the loading footer
                // with a failure state.
                if (isLoad) {
                    //请求失败需要关闭上拉加载的loading
                    current--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A missing body or JSON that does not parse lands in the catch below and is
                    // only printed.
                    String topicString = response.body().string();
                    LogUtils.d("请求返回" + topicString);
                    AddTopicBean addTopicBean = GsonUtils.fromJson(topicString, AddTopicBean.class);
                    // Only a response whose message equals the fixed success text is applied; any
                    // other message is shown as a toast and the list stays unchanged.
                    if (addTopicBean.getMsg().equals("请求成功！")) {
                        setTopicList(addTopicBean, isLoad, keyword);
                    } else {
                        ToastUtils.showShort(addTopicBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Moves handling to the UI thread because the OkHttp callback runs on a background thread; the
     * keyword argument is not used.
     */
    private void setTopicList(AddTopicBean addTopicBean, boolean isLoad, String keyword) {
        ThreadUtils.runOnUiThread(() -> {
            handleTopicPage(addTopicBean, isLoad);
        });
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        searchDelete = findViewById(R.id.search_delete);
        tvBack = findViewById(R.id.tv_close);
        recyclerView = findViewById(R.id.rv);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
    }

    /**
     * Creates an adapter over mSearchList only when none exists yet; otherwise it just redraws the
     * current adapter.
     */
    private void refreshUI() {
        if (adapter == null) {
            adapter = new AddTopicAdapter(getContext(), mSearchList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(EditAddTopic editAddTopic);
    }
}
