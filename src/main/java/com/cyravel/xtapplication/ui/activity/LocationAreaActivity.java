/*
 * Lets the user pick a nearby place. It takes one location fix and saves it as JSON under
 * "locationInfo" for LocationSearchActivity, then searches POIs within 10 km and lists them with
 * the current place first. init wires the adapter, then the listeners, then starts location,
 * because the listeners use the adapter and startLocation registers the listener built in
 * initListener. Tapping a row posts a DynamicAreaBean on RxBus. The activity also subscribes to
 * that event, so a choice made here or in LocationSearchActivity closes this screen. The search
 * icon opens LocationSearchActivity, and onDestroy drops subscriptions and releases the location
 * client.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.marker.DynamicAreaBean;
import com.cyravel.xtapplication.ui.adapter.AddressAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.DataConversionUtils;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.cyravel.xtapplication.ui.utils.OnItemClickListener2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LocationAreaActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_search)
    public ImageView iv_search;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    private static final int REQUEST_CODE = 1001;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    /**
     * Place built from the device's own position; it is put back at index 0 of poiItems whenever
     * the list is rebuilt.
     */
    private PoiItem currentPoi;
    private AMapLocation location;
    /**
     * Zero-based page of the last POI request; pageCount is the page total from the latest
     * successful search and is 0 until one arrives.
     */
    private int pageNum;
    private int pageCount;
    /**
     * One list shared with AddressAdapter and changed in place by the search callbacks; row
     * positions from clicks index into it.
     */
    private List<PoiItem> poiItems;
    private AddressAdapter adapter;
    private Gson gson;
    private boolean loading = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_location_area;
    }

    @Override
    public void init() {
        // Must run before initListener, which calls adapter.setListener, and before any location
        // callback, which needs the gson created here.
        initAdapter();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        initListener();
        startLocation();
        // The list is filled only by the searches, so pull-to-refresh and load-more are turned
        // off.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        // Any DynamicAreaBean on the bus ends this screen, including one posted by
        // LocationSearchActivity; the subscription is stored so onDestroy can cancel it.
        Subscription subscribe = RxBus.getDefault().toObservable(DynamicAreaBean.class)
                .subscribe(new Action1<DynamicAreaBean>() {
                    @Override
                    public void call(DynamicAreaBean bean) {
                        finish();
                    }
                });
        subscriptions.add(subscribe);

    }

    private GeocodeSearch.OnGeocodeSearchListener geocodeListener;//逆地理编码回调
    private AreaPoiSearchListener poiListener;//搜索完成回调


    private void initListener() {
        poiListener = new AreaPoiSearchListener();

        geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // Only a result code of 1000 is applied; other codes leave the list as it was.
                if (i == 1000) {
                    if (null != result) {
                        // Rebuilds the list from the reverse-geocoded POIs, with the converted
                        // address placed first.
                        currentPoi = DataConversionUtils.changeToPoiItem(result);
                        if (poiItems != null) {
                            poiItems.clear();
                        }
                        poiItems.addAll(result.getRegeocodeAddress().getPois());
                        if (currentPoi != null) {
                            poiItems.add(0, currentPoi);
                        }
                        adapter.setItems(poiItems);

                    }
                }
            }
        };

        locationListener = new AMapLocationListener() {
            //定位回调
            @Override
            public void onLocationChanged(AMapLocation a_mapLocation) {
                if (a_mapLocation != null) {
                    try {
                        // Location runs in continuous mode with a 2 s interval, so stopping on the
                        // first non-null callback turns it into a one-shot fix.
                        stopLocation();
                        // A zero error code counts as a fix, which is stored, shared and used to
                        // start the nearby search; any other code shows a hint toast and is
                        // logged.
                        if (a_mapLocation.getErrorCode() == 0) {
                            location = a_mapLocation;
                            //共享地理位置
                            SPUtils.putString(LocationAreaActivity.this, "locationInfo", gson.toJson(location));
                            searchAroundCurrentLocation();
                        } else {
                            showLocationError(a_mapLocation.getErrorCode());
                            LogUtils.e("AmapError", "location Error, ErrCode:"
                                    + a_mapLocation.getErrorCode() + ", errInfo:"
                                    + a_mapLocation.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        adapter.setListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                try {
                    loading = false;
                    // position comes from the adapter and indexes poiItems; the posted bean also
                    // reaches this activity's own RxBus subscription.
                    RxBus.getDefault().post(new DynamicAreaBean(poiItems.get(position)));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.iv_search:
                        Intent intent = new Intent(LocationAreaActivity.this, LocationSearchActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        };
        iv_back.setOnClickListener(onClickListener);
        iv_search.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener;

    /**
     * Applies POI results to the shared list; searchPoi sets resetOnSearch right before each
     * request so the callback knows whether to replace or append.
     */
    public class AreaPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        private boolean resetOnSearch;

        public void setResetOnSearch(boolean isReset) {
            resetOnSearch = isReset;
        }

        @Override
        public void onPoiSearched(PoiResult result, int code) {
            if (code == 1000) {
                if (result != null && result.getQuery() != null) {
                    pageCount = result.getPageCount();
                    // Results whose query is not the latest poiQuery are dropped, so an older
                    // response cannot overwrite a newer search; pageCount is still taken from it.
                    if (result.getQuery().equals(poiQuery)) {
                        // On a reset the list is cleared and currentPoi goes back to the top
                        // before the new page is appended.
                        if (resetOnSearch && poiItems != null) {
                            poiItems.clear();
                            if (currentPoi != null) {
                                poiItems.add(0, currentPoi);
                            }
                        }
                        poiItems.addAll(result.getPois());
                        if (adapter != null) {
                            adapter.setItems(poiItems);
                        }
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int errCode) {
        }
    }

    /**
     * Cancels every stored subscription that is still active; called from onDestroy.
     */
    private void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }


    private void searchAroundCurrentLocation() {
        loading = false;
        //顶部显示当前地点
        currentPoi = DataConversionUtils.changeToPoiItem(location);
        searchPoi(true, "", location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
    }

    /**
     * 搜索POI，传入坐标时只在该坐标周边10公里内搜索，结果显示在列表中。
     */
    public void searchPoi(boolean isresetOnSearch, String search, String cityCode, LatLonPoint latlng) {
        // Each call builds a new query object, which the result callback compares against to spot
        // stale responses.
        poiQuery = new PoiSearch.Query(search, "", cityCode);
        poiQuery.setPageSize(30);
        // A reset starts at page 0; otherwise the next page after the last one requested is used,
        // e.g. 0 becomes 1.
        if (isresetOnSearch) {
            pageNum = 0;
        } else {
            pageNum += 1;
        }
        // Nothing is sent once the page number passes the last reported page count, though pageNum
        // keeps its new value.
        if (pageNum > pageCount) {
            return;
        }
        poiQuery.setPageNum(pageNum);
        poiSearch = new PoiSearch(this, poiQuery);
        poiListener.setResetOnSearch(isresetOnSearch);
        poiSearch.setOnPoiSearchListener(poiListener);
        if (latlng != null) {
            // The radius is in metres, so 10 * 1000 limits results to 10 km around latlng; without
            // a point only the city limits the search.
            poiSearch.setBound(new PoiSearch.SearchBound(latlng, 10 * 1000, true));
        }
        // Runs in the background; results arrive in poiListener.onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    private AMapLocationListener locationListener;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);//设置是否gps优先
        option.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        option.setInterval(2000);//设置定位间隔为2秒
        //设置是否返回地址信息
        option.setNeedAddress(true);
        //设置是否单次定位
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is called on the class rather than on option, so it is not limited
        // to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        option.setSensorEnable(false);//设置是否使用传感器
        option.setWifiScan(true); //设置是否开启wifi扫描
        option.setMockEnable(true);//设置是否允许模拟位置
        return option;
    }

    /**
     * The client and its listener are created only on the first call and reused after that;
     * locationListener must already exist, so initListener has to run first.
     */
    public void startLocation() {
        if (null == locationClient) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(createLocationOption());
            //设置定位监听
            locationClient.setLocationListener(locationListener);
        }
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    private void initAdapter() {
        poiItems = new ArrayList<>();
        adapter = new AddressAdapter(this, poiItems);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        gson = new Gson();
    }

    /**
     * Codes 4, 12, 18 and 19 get a specific hint; any other code is shown as the raw number.
     */
    private void showLocationError(int error) {
        String msg = "定位错误码：" + error;
        switch (error) {
            case 4:
                msg = "请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒。";
                break;
            case 12:
                msg = "请在设备的设置中开启app的定位权限。";
                break;
            case 18:
                msg = "建议手机关闭飞行模式，并打开WIFI开关";
                break;
            case 19:
                msg = "建议手机插上sim卡，打开WIFI开关";
                break;
        }
        ToastUtils.showShort(msg);
    }

    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * Does nothing if the client was never created; called from the first location callback and
     * from onDestroy.
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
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
        // Unsubscribing means a later DynamicAreaBean no longer reaches this activity; the
        // location client is then stopped and released.
        unsubscribeAll();
        stopLocation();
        if (poiSearch != null) {
            poiSearch = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

}
