/*
 * Full-screen popup for picking a user to @-mention. It requests pages of users over HTTP, shows
 * them in a single-column list, and hands the chosen user to the OnTopicClickListener as an
 * EditAddCallUser holding the user id and the mention text. onCreate wires the views, the search
 * box, the back button and load-more: every text change resets paging to page 1 and replaces the
 * list, while load-more increments the page and appends. OkHttp delivers each response on a
 * background thread; setUserList moves it to the UI thread, where applyPageResult sets the footer
 * state and fills mList, the list the adapter shows.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.cyravel.xtapplication.logic.bean.community.AddCallUserBean;
import com.cyravel.xtapplication.ui.adapter.AddCallUserAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.utils.edit.EditAddCallUser;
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

/**
 * 选择要@的好友的全屏弹窗
 */
public class AddCallUserScreenPopupView extends FullScreenPopupView {

    /**
     * True while the search box is empty; only the text watcher sets it.
     */
    private boolean isNull = true;
    /**
     * 1-based page number sent as the current query parameter; reset to 1 on each keyword change
     * and incremented by load-more.
     */
    private int current = 1;
    private int size = 20;
    /**
     * Backing list given to the adapter in onCreate; pages are added here and the adapter is then
     * notified.
     */
    private List<AddCallUserBean.DataBean.ContentBean> mList = new ArrayList<>();
    /**
     * Gets mList's contents after each page in applyPageResult; doChangeColor clears it and
     * rebuilds it from nickname matches.
     */
    private List<AddCallUserBean.DataBean.ContentBean> mSearchList = new ArrayList<>();
    private AddCallUserAdapter adapter;
    private OnTopicClickListener mOnTopicClickListener;
    private EditText etSearch;
    private EditAddCallUser mUser;
    private ImageView searchDelete;
    private String topicWord;
    private TextView tvBack;
    private RecyclerView recyclerView;
    /**
     * Starts empty, so the first request runs with no keyword filter.
     */
    private String keyword = "";
    private SmartRefreshLayout smartRefreshLayout;
    private final boolean isLoad = true;
    public AddCallUserScreenPopupView(@NonNull Context context, OnTopicClickListener onTopicClickListener) {
        super(context);
        mOnTopicClickListener = onTopicClickListener;
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_add_topic;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissOrHideSoftInput();
                dialog.dismiss();
            }
        });
        // The request is asynchronous and its result is posted to the UI thread, so the adapter
        // created below exists by the time applyPageResult runs.
        getTopicList(keyword,false);
        adapter = new AddCallUserAdapter(getContext(), mList);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The trailing space separates the mention from whatever is typed next.
                topicWord = "@"+mList.get(position).getNickName()+" ";
                mUser = new EditAddCallUser(mList.get(position).getUserId()+"",topicWord);
                mOnTopicClickListener.onTopicClick(mUser);
                dismissOrHideSoftInput();
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        //实例化SpannableString
        SpannableString s = new SpannableString("输入想要@的好友");
        //设置提示文字大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        //需要修改的位置
        s.setSpan(ass, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSearch.setHint(s);
        //监听搜索框内容变化，按关键字重新请求
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                if (editable.length() == 0) {
                    searchDelete.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    isNull = true;

                } else {
                    searchDelete.setVisibility(View.VISIBLE);
                    isNull = false;
                    adapter.notifyDataSetChanged();
                }
                // Any edit, including clearing the box, restarts at page 1 with isLoad false, so
                // the result replaces the list instead of appending.
                current = 1;
                getTopicList(keyword,false);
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
        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the text watcher, which then requests page 1 with no
                // keyword.
                etSearch.setText("");
                keyword = "";
                adapter.notifyDataSetChanged();
            }
        });
        smartRefreshLayout.setEnableAutoLoadMore(true);
        //关闭刷新功能
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so with size 20 the second load-more
                // asks for items 21 to 40.
                current = current + 1;
                getTopicList(keyword,true);
            }
        });
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        searchDelete = findViewById(R.id.search_delete);
        tvBack = findViewById(R.id.tv_close);
        recyclerView = findViewById(R.id.rv);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
    }

    public interface OnTopicClickListener {
        void onTopicClick(EditAddCallUser editAddCallUser);
    }


    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
        this.mOnTopicClickListener = onTopicClickListener;
    }

    /**
     * 请求获取好友列表信息
     */
    private void getTopicList(String keyWord, final boolean isLoad) {
        OkHttpClient client = new OkHttpClient();
        // The token goes in a header, and the keyword is URL-encoded so spaces and non-ASCII
        // nicknames stay valid in the query string.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/user/get/allow/call?current=" + current + "&keyword=" + Uri.encode(keyWord) + "&size=" + size)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Only a load-more has a pending footer animation to stop; initial and search
                // requests leave the footer unchanged on failure.
                if (isLoad) {
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Reading or parsing errors, including a missing field, end in the catch
                    // below, and the list stays as it was.
                    String responseBody = response.body().string();
                    LogUtils.d("请求返回" + responseBody);
                    AddCallUserBean callUserBean = GsonUtils.fromJson(responseBody, AddCallUserBean.class);
                    // Success is decided by comparing msg with a fixed success text; any other
                    // message is shown as a toast.
                    if (callUserBean.getMsg().equals("请求成功！")) {
                        setUserList(callUserBean, isLoad, keyWord);
                    } else {
                        ToastUtils.showShort(callUserBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setUserList(AddCallUserBean callUserBean, boolean isLoad, String keyword) {
        // Moved to the UI thread because applyPageResult changes views and adapter data.
        ThreadUtils.runOnUiThread(() -> applyPageResult(callUserBean, isLoad));
    }

    private void applyPageResult(AddCallUserBean callUserBean, boolean isLoad) {
        // When getPage() >= getLast(), the footer shows "no more data" and further auto load-more
        // stops.
        if (callUserBean.getData().getPagination().getPage() >= callUserBean.getData().getPagination().getLast()) {
            LogUtils.d("最后一页");
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // For example, page 1 with last 3 finishes normally, so scrolling to the end can
            // request page 2.
            smartRefreshLayout.finishLoadMore();
            LogUtils.d("不是最后一页");
        }
        // Load-more appends the new page; a fresh or search request first clears the adapter's
        // data, and a total of 0 leaves the list empty.
        if (isLoad) {
            mList.addAll(callUserBean.getData().getContent());
            adapter.notifyDataSetChanged();
        } else {
            adapter.clearDatas();
            if (Long.compare(callUserBean.getData().getPagination().getTotal(), 0L) == 0) {
                LogUtils.d("没有数据");
            } else {
                mList.addAll(callUserBean.getData().getContent());
                adapter.notifyDataSetChanged();
            }
        }
        mSearchList.addAll(mList);
    }

    /**
     * Filters mList by case-sensitive nickname substring into mSearchList and passes the key to
     * the adapter. For example, key "an" keeps "Dana" and drops "Bob"; an empty key copies every
     * item and clears the key.
     */
    private void doChangeColor(String key) {
        //将列表内原文字变色
        mSearchList.clear();
        if (key.equals("")) {
            mSearchList.addAll(mList);
            adapter.setKeyword(null);
            refreshUI();
        } else {
            for (AddCallUserBean.DataBean.ContentBean item : mList) {
                if (item.getNickName().contains(key)) {
                    mSearchList.add(item);
                }
            }
            adapter.setKeyword(key);
            refreshUI();
        }
    }

    private void refreshUI() {
        // A new adapter over mSearchList is built only when none exists yet; otherwise the
        // existing adapter is just notified.
        if (adapter == null) {
            adapter = new AddCallUserAdapter(getContext(), mSearchList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
