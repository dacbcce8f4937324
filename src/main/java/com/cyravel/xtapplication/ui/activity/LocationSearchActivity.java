/*
 * Searches places by keyword as the user types or presses the search key, and returns the chosen
 * one by posting a DynamicAreaBean on RxBus before closing. Each text change starts a fresh page-0
 * search. When a location saved by LocationAreaActivity under "locationInfo" is available,
 * searches use its city and a 100 km bound around it; otherwise they use neither. The result
 * listener keeps only the response to the newest query and refreshes the adapter with the list and
 * the current keyword. init sets up the views, then the list, then the listeners, since each step
 * uses what the one before it made.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.marker.DynamicAreaBean;
import com.cyravel.xtapplication.ui.adapter.SearchAddressAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.cyravel.xtapplication.ui.utils.OnItemClickListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点
 */
public class LocationSearchActivity extends BaseActivity {

    private int pageNum = 0;//当前页面，从0开始计数
    /**
     * maxPage holds the page total from the latest successful result and is 0 until one arrives.
     */
    private int maxPage;
    private SearchAddressAdapter adapter;
    /**
     * Shared with SearchAddressAdapter and changed in place; click positions index into it.
     */
    private List<PoiItem> poiItems;

    private EditText searchInput;
    private TextView backButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PoiSearch poiSearch;//POI搜索
    private PoiSearch.Query poiQuery;//POI搜索参数信息
    private SearchPoiSearchListener poiListener;//搜索完成回调
    private String keyword;//搜索关键字
    /**
     * Filled in onResume from the JSON saved by LocationAreaActivity; while it is null, searches
     * run without a city or bound.
     */
    public AMapLocation location;
    private Gson gson;

    @Override
    public int setLayoutId() {
        return R.layout.activity_location_search;
    }

    private void hideSoftKeyboard() {

        // 隐藏软键盘
        InputMethodManager imm = ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE));
        // The keyboard is hidden only when the input method is active and a focused view has a
        // window token to hide from.
        if (imm.isActive()) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    @Override
    public void init() {
        initView();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        initList();
        initListener();
    }

    private OnItemClickListener2 itemClickListener;
    private View.OnClickListener backClickListener;

    private void initListener() {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {

                    case R.id.tv_back:
                        finish();
                        break;
                }
            }
        };
        backButton.setOnClickListener(backClickListener);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // Clearing the field empties the list and keyword without searching.
                if (editable.length() == 0) {
                    poiItems.clear();
                    adapter.setData(poiItems, "");
                    keyword = "";
                    return;
                }
                // Every other change searches again from page 0 and replaces the list.
                keyword = editable.toString();
                if (location != null) {
                    searchPoi(true, keyword, location.getCity(),
                            new LatLonPoint(location.getLatitude(), location.getLongitude()));
                } else {
                    searchPoi(true, keyword, "", null);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; returning false for it lets default handling
                // continue, while every other action is consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索当前关键字
                    keyword = v.getText().toString();
                    LogUtils.d(keyword);
                    // An empty keyword only hides the keyboard.
                    if (TextUtils.isEmpty(keyword)) {
                        hideSoftKeyboard();
                        keyword = "";
                    } else {
                        // 防止虚拟软键盘点击 2 次
                        if (!FastCilckUtil.isFastClick()) {
                            // The search runs, and the keyboard is hidden, only when
                            // FastCilckUtil.isFastClick returns false.
                            if (location != null) {
                                searchPoi(true, keyword, location.getCity(),
                                        new LatLonPoint(location.getLatitude(),
                                                location.getLongitude()));
                            } else {
                                searchPoi(true, keyword, "", null);
                            }
                            hideSoftKeyboard();
                        }
                    }
                    return false;
                }
                return true;
            }
        });
        itemClickListener = new OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                PoiItem item = poiItems.get(position);
                // A null row is ignored; otherwise the bean also reaches LocationAreaActivity's
                // RxBus subscription, which closes that screen as well.
                if (item != null) {
                    RxBus.getDefault().post(new DynamicAreaBean(item));
                    finish();
                }
            }
        };
        adapter.setListener(itemClickListener);
        poiListener = new SearchPoiSearchListener();
    }

    private void initView() {
        searchInput = findViewById(R.id.et_search);
        backButton = findViewById(R.id.tv_back);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
    }

    private void initList() {
        poiItems = new ArrayList<>();
        adapter = new SearchAddressAdapter(this, poiItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        gson = new Gson();
        // Pull-to-refresh and load-more are both disabled on this list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 搜索POI，根据传入的搜索关键字和区域，开始搜索
     *
     * @param isresetOnSearch 是否从第一页开始加载
     * @param search          搜索关键字
     * @param cityCode        搜索城市
     * @param latlng          中心点坐标
     */
    public void searchPoi(boolean isresetOnSearch, String search,
                          String cityCode, LatLonPoint latlng) {
        // Each call builds a new query object, and the result listener compares against it to drop
        // responses to earlier keystrokes.
        poiQuery = new PoiSearch.Query(search, "", cityCode);
        poiQuery.setPageSize(30);//设置每页最多返回多少条poiItem
        // Page 0 on a reset, else the next page; nothing is sent once pageNum passes maxPage.
        if (isresetOnSearch) {
            pageNum = 0;
        } else {
            pageNum += 1;
        }
        if (pageNum > maxPage) {
            return;
        }
        poiQuery.setPageNum(pageNum);//设置查询页码
        //构造 PoiSearch 对象，并设置监听
        poiSearch = new PoiSearch(this, poiQuery);
        poiListener.setResetOnSearch(isresetOnSearch);
        poiSearch.setOnPoiSearchListener(poiListener);
        if (latlng != null) {
            // 100 * 1000 metres gives a 100 km radius, ten times the radius the area screen uses.
            poiSearch.setBound(new PoiSearch.SearchBound(latlng, 100 * 1000, true));//设置搜索区域
        }
        poiSearch.searchPOIAsyn();//开始搜索
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the saved location only while none is held; a missing string or a parse error
        // leaves it null, so searches fall back to no city and no bound.
        if (location == null) {
            String locationStr = SPUtils.getString(LocationSearchActivity.this, "locationInfo");
            if (!TextUtils.isEmpty(locationStr)) {
                try {
                    location = gson.fromJson(locationStr, AMapLocation.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    //POI搜索回调
    public class SearchPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        private boolean isresetOnSearch;

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            if (rCode == 1000) {
                if (result != null && result.getQuery() != null) {
                    // maxPage is taken from every successful result, before the stale-query check.
                    maxPage = result.getPageCount();
                    // Only the response to the current poiQuery is applied, so late answers for
                    // older text are dropped.
                    if (result.getQuery().equals(poiQuery)) {
                        // A reset replaces the list; otherwise the new page is appended.
                        if (isresetOnSearch && poiItems != null) {
                            poiItems.clear();
                        }

                        poiItems.addAll(result.getPois());
                        if (adapter != null) {
                            // The current keyword is passed to the adapter along with the list on
                            // each refresh.
                            adapter.setData(poiItems, keyword);
                        }

                    }

                }

            }
        }

        public void setResetOnSearch(boolean resetOnSearched) {
            isresetOnSearch = resetOnSearched;
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (poiSearch != null) {
            poiSearch = null;
        }
    }

}
