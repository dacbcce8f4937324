/*
 * Runs a search screen with four parts: a text box, a stored history of recent keywords shown as
 * labels, a two-column list of popular keywords fetched from the server, and a tabbed pager of
 * works, users and topics results. A search can start from the keyboard search action, a history
 * label tap or a popular keyword tap. Each of these calls showSearchResults to rebuild the three
 * result fragments for the keyword. Each also puts the keyword at the front of historyKeywords,
 * saves that list as JSON under the "historyKeywords" preference key, and swaps contentLayout
 * (history and popular keywords) for coordinatorLayout (results). Emptying the text box swaps them
 * back. The popular keyword request completes on an OkHttp background thread and hands its result
 * to the UI thread.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.SearchPopularKeywordBean;
import com.cyravel.xtapplication.ui.adapter.SearchPopularKeywordAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.fragment.SearchTopicFragment;
import com.cyravel.xtapplication.ui.fragment.SearchUserFragment;
import com.cyravel.xtapplication.ui.fragment.SearchWorkFragment;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SearchPageActivity extends BaseActivity {

    private EditText searchInput;
    /**
     * Holds the last text submitted through the keyboard search action; the label and popular
     * keyword taps use their own local variable instead.
     */
    private String keyword = "";
    private ImageView deleteIcon;
    private TextView backText;
    private ImageView historyDeleteIcon;
    private CoordinatorLayout coordinatorLayout;
    private ViewPager viewPager;
    /**
     * Index 0, 1 and 2 of this array and fragmentNames match the work, user and topic fragments
     * built in showSearchResults, so the tab order and the page order stay aligned.
     */
    private final String[] tabTitles = {"作品", "用户", "话题"};
    private final String[] fragmentNames = {"作品", "用户", "话题"};
    private RelativeLayout contentLayout;
    private CardView historyCard;
    private LabelsView historyLabels;
    private RecyclerView keywordList;
    private SearchPopularKeywordAdapter keywordAdapter;
    /**
     * Holds the pages currently in the pager; it is emptied and refilled with three new fragments
     * on each search.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Keeps the most recent keyword first and is mirrored to preferences as a JSON array after
     * each search.
     */
    private final ArrayList<String> historyKeywords = new ArrayList<>();
    /**
     * Caps the keyboard and popular keyword paths: when an eleventh entry is added at index 0, the
     * entry at index 10 (the oldest) is removed.
     */
    private final int maxHistorySize = 10;
    private XTabLayout tabLayout;

    @Override
    public int setLayoutId() {
        return R.layout.activity_search_page;
    }

    @Override
    public void init() {
        // initView must run first because every listener set below uses the views it looks up.
        initView();
        //设置状态栏字体颜色
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .init();

        // Set with or without stored history, so that labels added by a search answer taps too.
        historyLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (FastCilckUtil.isFastClick()) {
                    return;
                }
                // The position indexes historyKeywords because setLabels was given this same list,
                // so label order matches list order.
                String keyword = historyKeywords.get(position);
                showSearchResults(keyword);
                searchInput.setText(keyword);
                contentLayout.setVisibility(View.GONE);
                // Removing and then inserting at 0 moves the tapped keyword to the front without
                // changing the count; for example, tapping c in [a, b, c] gives [c, a, b].
                historyKeywords.remove(position);
                historyKeywords.add(0, keyword);
                historyLabels.setLabels(historyKeywords);
                SPUtils.putString(getBaseContext(), "historyKeywords", GsonUtils.toJson(historyKeywords));
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        });

        if (SPUtils.contains(getBaseContext(), "historyKeywords")) {
            // A stored value of "[]" yields an empty list, which takes the hidden-card branch
            // below.
            ArrayList keywords = GsonUtils.fromJson(SPUtils.getString(getBaseContext(), "historyKeywords"), ArrayList.class);
            historyKeywords.addAll(keywords);
            if (historyKeywords.size() == 0) {
                historyCard.setVisibility(View.GONE);
            } else {
                //历史记录增加标签
                historyCard.setVisibility(View.VISIBLE);
                historyLabels.setLabels(historyKeywords);
            }
        } else {
            historyCard.setVisibility(View.GONE);
        }

        // The request is asynchronous, so the popular list fills in later, once the response
        // arrives.
        loadPopularKeywords();
        deleteIcon.setVisibility(View.GONE);
        // Results stay hidden until a first search is made.
        coordinatorLayout.setVisibility(View.GONE);
        searchInput.requestFocus();

        backText.setOnClickListener(this::closePage);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, whether typed away or set by the delete icon, brings back the
                // history and popular view; the existing result fragments are kept and only
                // hidden.
                if (s.length() == 0) {
                    deleteIcon.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, but returning true consumes every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    LogUtils.e(keyword);
                    // An empty submission tears down the result tabs through clearTabs before the
                    // history view is shown again.
                    if (TextUtils.isEmpty(keyword)) {
                        clearTabs();
                        coordinatorLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        hideKeyboard();
                    } else {
                        // A rapid repeat press is consumed without searching, although keyword has
                        // already been updated above.
                        if (FastCilckUtil.isFastClick()) {
                            return true;
                        }
                        hideKeyboard();
                        showSearchResults(keyword);
                        // The keyword goes in at index 0 and the size check then trims back to
                        // maxHistorySize; with ten entries, the add makes eleven and index 10 is
                        // removed.
                        historyKeywords.add(0, keyword);
                        if (historyKeywords.size() > maxHistorySize) {
                            historyKeywords.remove(maxHistorySize);
                        }
                        historyCard.setVisibility(View.VISIBLE);
                        historyLabels.setLabels(historyKeywords);
                        contentLayout.setVisibility(View.GONE);
                        SPUtils.putString(getBaseContext(), "historyKeywords", GsonUtils.toJson(historyKeywords));
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides this icon.
                searchInput.setText("");
                coordinatorLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });

        historyDeleteIcon.setOnClickListener(this::clearHistory);

    }

    private void initView() {

        searchInput = (EditText) findViewById(R.id.et_search);
        deleteIcon = (ImageView) findViewById(R.id.search_delete);
        backText = (TextView) findViewById(R.id.tv_back);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        viewPager = (ViewPager) findViewById(R.id.pet_type_viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        historyCard = (CardView) findViewById(R.id.cv_history);
        historyDeleteIcon = (ImageView) findViewById(R.id.iv_del);
        historyLabels = (LabelsView) findViewById(R.id.labels_add_history);
        keywordList = (RecyclerView) findViewById(R.id.rv_keyword);
    }

    private void clearTabs() {
        // Acts only when tabs or fragments exist, so a repeated empty search does nothing.
        if (tabLayout.getTabCount() != 0 || fragments.size() != 0) {
            fragments.clear();
            viewPager.removeAllViews();
            tabLayout.removeAllTabs();
        }
    }

    private void loadPopularKeywords() {
        // A new client is built on each call, and the token from TokenUtil is sent in the AO-TOKEN
        // header.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getBaseContext()).getToken())
                .url("https://www.app.example/aowu/news/get/search/hot")
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks off the main thread, so view work has to be posted;
        // showPopularKeywords does that.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only a log line is written and the popular list stays
                // empty.
                LogUtils.e(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full once; a parse error or a null msg lands in the
                    // catch below and is only printed.
                    String jsonData = response.body().string();
                    LogUtils.e("请求返回" + jsonData);
                    SearchPopularKeywordBean bean;
                    bean = GsonUtils.fromJson(jsonData, SearchPopularKeywordBean.class);
                    // The server's msg text picks the branch: the success message fills the list;
                    // the two session messages (logged in elsewhere, timed out or not logged in)
                    // show a toast and log out; any other message is only shown as a toast.
                    if (bean.getMsg().equals("请求成功！")) {
                        showPopularKeywords(bean);
                    } else if (bean.getMsg().equals("异地登录！") || bean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bean.getMsg());
                        //重新登录或退出登录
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

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so nothing is done when no view has focus.
        if (inputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void closePage(View v) {
        finish();
        // The exit animation pair is applied right after finish so it replaces the default
        // transition.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    private void clearHistory(View v) {
        // Deleting the key means the next launch takes the no-history branch in init.
        SPUtils.remove(getBaseContext(), "historyKeywords");
        historyKeywords.clear();
        historyCard.setVisibility(View.GONE);
    }

    private void populateKeywordList(SearchPopularKeywordBean bean) {
        // An empty data list leaves the RecyclerView without an adapter and is only logged.
        if (bean.getData().size() == 0) {
            LogUtils.e("没有数据");
        } else {
            keywordAdapter = new SearchPopularKeywordAdapter(getBaseContext(), bean.getData());
            // Lays the keywords out in two vertical staggered columns.
            keywordList.setLayoutManager(new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL));
            keywordAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (FastCilckUtil.isFastClick()) {
                        return;
                    }

                    // Popular keyword items are read as String, so the response data must be a
                    // list of strings.
                    String keyword = bean.getData().get(position);
                    showSearchResults(keyword);
                    searchInput.setText(keyword);
                    contentLayout.setVisibility(View.GONE);

                    // Removes only the first earlier copy, so with a list that holds the word
                    // once, it ends up only at index 0.
                    for (int i = 0; i < historyKeywords.size(); i++) {
                        if (keyword.equals(historyKeywords.get(i))) {
                            historyKeywords.remove(i);
                            break;
                        }
                    }

                    historyKeywords.add(0, keyword);
                    if (historyKeywords.size() > maxHistorySize) {
                        historyKeywords.remove(maxHistorySize);
                    }
                    historyCard.setVisibility(View.VISIBLE);
                    historyLabels.setLabels(historyKeywords);
                    SPUtils.putString(getBaseContext(), "historyKeywords", GsonUtils.toJson(historyKeywords));
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            });
            keywordList.setAdapter(keywordAdapter);
        }
    }

    private void showPopularKeywords(SearchPopularKeywordBean bean) {
        // The callback arrives on an OkHttp thread, so adapter and layout setup is posted to the
        // main thread.
        ThreadUtils.runOnUiThread(() -> populateKeywordList(bean));
    }

    /**
     * Both branches end the same way: three fragments for the keyword in works, users, topics
     * order and a new CommPagerAdapter. The else branch first empties the tabs, fragments and page
     * views so old results do not remain next to the new ones.
     */
    private void showSearchResults(String keyword) {
        if (tabLayout.getTabCount() == 0 && fragments.size() == 0) {
            //增加作品fragment
            fragments.add(new SearchWorkFragment(fragmentNames[0], keyword));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
            //增加用户fragment
            fragments.add(new SearchUserFragment(fragmentNames[1], keyword));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
            //增加话题fragment
            fragments.add(new SearchTopicFragment(fragmentNames[2], keyword));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));

            // setupWithViewPager links the tabs to the adapter's pages, and the captions come from
            // tabTitles.
            CommPagerAdapter adapter = new CommPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // Returns to the first page before the adapter is replaced, so a new search opens on
            // the works results.
            viewPager.setCurrentItem(0);
            fragments.clear();
            tabLayout.removeAllTabs();

            viewPager.removeAllViews();

            //增加作品fragment
            fragments.add(new SearchWorkFragment(fragmentNames[0], keyword));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
            //增加用户fragment
            fragments.add(new SearchUserFragment(fragmentNames[1], keyword));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
            //增加话题fragment
            fragments.add(new SearchTopicFragment(fragmentNames[2], keyword));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));

            CommPagerAdapter adapter = new CommPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

}
