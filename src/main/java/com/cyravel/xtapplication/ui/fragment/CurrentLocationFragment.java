/*
 * Shows a two-column staggered grid of nearby posts headed by a banner, using the device location
 * and a stored login token as request headers. On start, the first banner request builds the
 * adapter on the UI thread and then fetches page 1 of nearby items. Pull-down refresh fetches the
 * other banner type, clears the grid, re-adds the banner and fetches page 1 again. Pull-up appends
 * later pages and tracks the page in currentPage. Network callbacks arrive off the main thread, so
 * view changes are posted with ThreadUtils.runOnUiThread. The RxBus subscription made in init is
 * kept in apiSubscription and released in onDestroyView.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.BannerBean;
import com.cyravel.xtapplication.logic.bean.community.CommunityItemBean;
import com.cyravel.xtapplication.logic.bean.community.NearbyDataBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.cyravel.xtapplication.ui.adapter.GridVideotwoAdapter;
import com.cyravel.xtapplication.ui.adapter.ImageAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.SoundPoolUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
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

/**
 * 当前地点页面
 */
public class CurrentLocationFragment extends BaseFragment {

    //空数据提示
    private RelativeLayout noDataLayout;

    //空数据提示重试按钮
    private TextView tryButton;

    //下拉刷新控件
    private SmartRefreshLayout refreshLayout;

    //控件
    private RecyclerView recyclerView;

    /**
     * Created only in setBannerData, so it stays null until the first banner request succeeds;
     * refreshBannerData checks for that.
     */
    private GridVideotwoAdapter adapter;

    //当前经度
    private double longitude = 0.0;

    private ImageAdapter imageAdapter;

    //当前纬度
    private double latitude = 0.0;

    //页面展示数量
    private int pageSize = 20;

    //当前页面
    private int currentPage = 1;

    //用户token
    private String token;

    //展示集合
    private List<NearbyDataBean.DataBean.ContentBean> contentBeanList = new ArrayList<>();

    /**
     * Handed to the adapter when it is built and indexed by the click listeners to find the tapped
     * post; setBannerData puts the banner into it first.
     */
    private List<CommunityItemBean> itemList = new ArrayList<>();


    //接口映射集合
    private ArrayList<Subscription> apiSubscription = new ArrayList<>();

    private boolean isCreat = false;

    // 声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    // 声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener(){
        // Only stores the coordinates; requests read latitude and longitude when they are built,
        // so a fix that arrives later affects only the requests that follow it.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // An error code of 0 is the AMap success case; on any other code the previous
            // coordinates are kept and the error is only logged.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源
                    latitude = amapLocation.getLatitude();//获取纬度
                    longitude = amapLocation.getLongitude(); //获取经度
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    LogUtils.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    private AMapLocationClientOption mLocationOption = null;


    @Override
    public void init() {
        initView();
        // Marks that init has run; onDestroyView sets it back to false.
        isCreat = true;
        //查询用户登录信息
        String userLoginDataInfo = SPUtils.getString(getContext(), "userLoginDataInfo");
        // An empty stored string means no saved login, and token then stays null.
        if (!userLoginDataInfo.isEmpty()){
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(userLoginDataInfo, UserMyDataBean.class);
            token = userMyDataBean.getData().getToken();//获取token
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode locates from network sources rather than GPS.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationClient.setLocationOption(mLocationOption);
        // Locating is asynchronous, so the coordinates are usually still 0.0 when the checks and
        // requests below run.
        mLocationClient.startLocation();
        //true表示只定位一次  false表示需要持续定位
        mLocationOption.setOnceLocation(true);

        // When no fix has been stored yet, a fixed coordinate pair is used so the first requests
        // carry non-zero location headers; a later fix overwrites both values.
        if (longitude == 0.0) {
            longitude = 113.3826425671577;

            latitude = 23.119025670094636;
        }

        //加载顶部Banner
        loadTopBanners();

        //重试按钮点击事件
        tryButton.setOnClickListener(this::onRetryClick);

        //允许加载更多
        refreshLayout.setEnableAutoLoadMore(true);

        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // currentPage is raised before the request; requestNearbyPage lowers it again on a
            // network failure or a server error message so the same page is asked for on the next
            // pull-up.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //页面自增
                currentPage++;
                //加载更多数据
                requestNearbyPage(currentPage);

            }
        });
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Refresh goes through the banner first, and the banner success path fetches page 1
            // itself.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新Banner
                loadCommunityBanners(true);
                // Resetting here means the next pull-up asks for page 2. For example, after
                // loading pages 1 to 4, a refresh sets 1, and onLoadMore raises it to 2.
                currentPage = 1;

            }
        });
        //监听用户行为事件
        Subscription subscribe = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
            @Override
            public void call(UserActionBean userActionRationBean) {
                // A logout event removes this fragment from its activity. A delete-success event
                // reloads the banner and page 1 without the refresh sound, and only while the host
                // is still alive.
                switch (userActionRationBean.getUserAction()) {
                    case ActionsKey.LOGIN_OUT_SEND://退出登入
                        getActivity().getSupportFragmentManager().beginTransaction().remove(CurrentLocationFragment.this).commit();
                        break;
                    case ActionsKey.DELETESUCCESS:

                        if (ActivityUtils.isActivityAlive(getContext())){
                            //刷新数据 banner
                            loadCommunityBanners(false);
                        }
                        break;
                }
            }
        });
        // Kept so unsubscribeAll can stop this subscription when the view is destroyed.
        apiSubscription.add(subscribe);
    }

    /**
     * 空数据展示界面
     */
    private void showEmptyView() {
        // Swaps the list for the empty-data layout only while the list is showing, so repeated
        // failures don't change the views again.
        if (refreshLayout.getVisibility() != View.GONE) {
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 顶部Banner图加载
     */
    private void loadCommunityBanners(boolean isRefresh) {
        // Used by pull-down refresh and by the delete event. It asks for banner type 2, while the
        // first load asks for type 1.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .addHeader("AO-LONGITUDE", longitude + "")
                .addHeader("AO-LATITUDE", latitude + "")
                .url("https://api.example/aowu/banner/get/community?type=2")
                .get()
                .build();

        // Both callbacks run on an OkHttp worker thread, so the success path hands its view work
        // to refreshBannerData, which posts it to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String data = response.body().string();
                    LogUtils.d(data);
                    BannerBean bannerBean = GsonUtils.fromJson(data, BannerBean.class);
                    // The reply is sorted by its message text. The success text refreshes the
                    // grid; either session-invalid text shows a toast and logs the user out; any
                    // other message is only toasted.
                    if (bannerBean.getMsg().equals("请求成功！")) {
                        refreshBannerData(bannerBean, isRefresh);
                    } else if (bannerBean.getMsg().equals("异地登录！") || bannerBean.getMsg().equals("登录超时或未登录！")) {

                        ToastUtils.showShort(bannerBean.getMsg());
                        new ActivityUtil();
                        ActivityUtil.logOut(getContext(),getActivity());

                    } else if (!bannerBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bannerBean.getMsg());
                    }
                } catch (Exception e) {
                    // A body that can't be read or parsed is only printed, so the refresh
                    // indicator is left as it is.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First-load path: builds the grid and adapter around itemList with the banner as item 0, then
     * fetches page 1. It is called only after a successful type-1 banner request.
     */
    private void setBannerData(BannerBean banner) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加首部Banner
                itemList.add(new CommunityItemBean(banner,true));
                //新建grid布局管理器对象
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                //创建视频适配器对象
                adapter = new GridVideotwoAdapter(getContext(),itemList);

                //设置点击事件
                adapter.setItemClickListener(new GridVideotwoAdapter.ItemClickListener() {
                    // A tap on an item opens the picture details page with the tapped post's news
                    // id and user id.
                    @Override
                    public void onItemClick(View view,int position) {
                        //跳转图片详情页
                        Intent intent = new Intent(getContext(), PicDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("newsId", itemList.get(position).getContentBean().getNewsId());
                        bundle.putLong("userId",itemList.get(position).getContentBean().getUserId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                //设置操作数据监听
                adapter.setItemActionListener(new GridVideotwoAdapter.ItemActionListener() {
                    // The item action opens the video details page with the same ids plus the
                    // cover URL.
                    @Override
                    public void onItemAction(View view,int position) {
                        //跳转视频详情页
                        Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("newsId", itemList.get(position).getContentBean().getNewsId());
                        bundle.putLong("userId",itemList.get(position).getContentBean().getUserId());
                        bundle.putString("coverUrl",itemList.get(position).getContentBean().getNewsCoverUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                LogUtils.d(itemList.size());
                //关联适配器
                recyclerView.setAdapter(adapter);
                // 加载附近数据
                requestNearbyFirstPage();
            }
        });

    }

    /**
     * 刷新Banner数据
     *
     * @param bannerBean
     */
    private void refreshBannerData(BannerBean bannerBean, boolean isRefresh) {

        // When the first load never built an adapter, there is nothing to refresh into, so the
        // refresh is ended as failed and no page request is made.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    refreshLayout.finishRefresh(false);
                    return;
                }
                //清空适配器数据
                adapter.clearDatas();
                //清空展示集合
                itemList.clear();
                // The sound plays only for a user pull-down, not for the delete-event reload.
                if (isRefresh){
                    //播放声音
                    SoundPoolUtil.getInstance(getContext()).play(1);
                }
                //结束刷新
                refreshLayout.finishRefresh();
                //内容未加载完,可以继续加载
                refreshLayout.setNoMoreData(false);
                //添加头部banner
                List<CommunityItemBean> bannerData = new ArrayList<>();
                // The banner is wrapped with the true flag, matching setBannerData, so it again
                // becomes the first item before page 1 is appended.
                bannerData.add(new CommunityItemBean(bannerBean,true));
                adapter.addDatas(bannerData);
                //加载附近图集
                requestNearbyFirstPage();

            }
        });


    }

    /**
     * 附近图集刷新
     *
     * @param nearbyDataBean
     */
    private void setNearbyData(NearbyDataBean nearbyDataBean) {

        // Page-1 path: makes the list visible again in case an earlier failure showed the empty
        // layout, then appends each post as a non-banner item after the banner. It does not finish
        // a refresh or load-more state.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("已经设置");
                refreshLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                List<CommunityItemBean> lists = new ArrayList<>();
                for (int i = 0; i < nearbyDataBean.getData().getContent().size(); i++) {
                    lists.add( new CommunityItemBean(nearbyDataBean.getData().getContent().get(i),false)
                    );
                }
                adapter.addDatas(lists);
            }
        });
    }

    /**
     * 附近图集更多
     *
     * @param nearbyDataBean
     */
    private void appendNearbyItems(NearbyDataBean nearbyDataBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The last page is detected when the server's last page number equals the page
                // just returned.
                LogUtils.d("加载更多" + (nearbyDataBean.getData().getPagination().getLast() == nearbyDataBean.getData().getPagination().getPage()));
                List<CommunityItemBean> lists = new ArrayList<>();
                for (int i = 0; i < nearbyDataBean.getData().getContent().size(); i++) {
                    lists.add( new CommunityItemBean(nearbyDataBean.getData().getContent().get(i),false)
                    );
                }
                adapter.addDatas(lists);
                // For example, page 3 with last 3 ends loading and disables further pull-ups; page
                // 2 with last 3 only ends the spinner, so the next pull-up asks for page 3.
                if (nearbyDataBean.getData().getPagination().getLast() == nearbyDataBean.getData().getPagination().getPage()) {
                    //加载到底下了
                    LogUtils.d("最后一页了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    LogUtils.d("不是最后一页了");
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Reads the views from rootView. init calls this first because the listeners below use
        // tryButton and refreshLayout.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nor);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        tryButton = (TextView) rootView.findViewById(R.id.tv_try);
    }


    /**
     * 取消反复映射
     */
    private void unsubscribeAll() {
        // Skips entries that are null or already unsubscribed.
        for (Subscription subscription : apiSubscription) {
            if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        }
    }

    /**
     * 请求顶部Banner数据
     */
    private void loadTopBanners() {
        // First-load and retry banner request, type 1. A network failure or a reply that can't be
        // read or parsed shows the empty layout, which offers the retry button.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .addHeader("AO-LONGITUDE", longitude + "")
                .addHeader("AO-LATITUDE", latitude + "")
                .url("https://api.example/aowu/banner/get/community?type=1")
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                postShowEmptyView();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String data = response.body().string();
                    LogUtils.d(data);
                    BannerBean bannerBean = GsonUtils.fromJson(data, BannerBean.class);
                    // On success the grid is built in setBannerData, which then chains the page-1
                    // request.
                    if (bannerBean.getMsg().equals("请求成功！")) {
                        setBannerData(bannerBean);
                    } else if (bannerBean.getMsg().equals("异地登录！") || bannerBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bannerBean.getMsg());
                        new ActivityUtil();
                        ActivityUtil.logOut(getContext(),getActivity());

                    } else if (!bannerBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bannerBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postShowEmptyView();
                }
            }
        });

    }


    /**
     * 请求首页图集
     */
    private void requestNearbyFirstPage() {
        // Always asks for page 1 with pageSize items. It is used after both the first banner load
        // and a refresh, which is why currentPage is reset to 1 on refresh.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .addHeader("AO-LONGITUDE", longitude + "")
                .addHeader("AO-LATITUDE", latitude + "")
                .url("https://api.example/aowu/news/get/list/nearby?current=1&size=" + pageSize)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // A network failure here hides the list and shows the empty layout even if a
                // banner is already displayed.
                postShowEmptyView();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String data = response.body().string();
                    LogUtils.d(data);
                    NearbyDataBean nearbyDataBean = GsonUtils.fromJson(data, NearbyDataBean.class);
                    if (nearbyDataBean.getMsg().equals("请求成功！")) {
                        setNearbyData(nearbyDataBean);
                    } else if (nearbyDataBean.getMsg().equals("异地登录！") || nearbyDataBean.getMsg().equals("登录超时或未登录！")) {

                        ToastUtils.showShort(nearbyDataBean.getMsg());
                        new ActivityUtil();
                        ActivityUtil.logOut(getContext(),getActivity());

                    } else if (!nearbyDataBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(nearbyDataBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求首页更多图集
     */
    private void requestNearbyPage(int addPage) {
        // Load-more request for the given page. Its results are appended by appendNearbyItems,
        // which also decides whether paging has reached the end.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .addHeader("AO-LONGITUDE", longitude + "")
                .addHeader("AO-LATITUDE", latitude + "")
                .url("https://api.example/aowu/news/get/list/nearby?current=" + addPage + "&size=" + pageSize)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Passing false ends the load-more spinner and marks it as failed. currentPage had
                // already been incremented, so it goes back for the next pull-up.
                currentPage--;
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String data = response.body().string();
                    LogUtils.d(data);
                    //解析数据
                    NearbyDataBean nearbyDataBean = GsonUtils.fromJson(data, NearbyDataBean.class);
                    // Any message other than success or the session-invalid ones lowers
                    // currentPage and ends load-more as failed. For example, a failed page 3
                    // returns currentPage to 2, so the next pull-up retries page 3.
                    if (nearbyDataBean.getMsg().equals("请求成功！")) {
                        //数据追加
                        appendNearbyItems(nearbyDataBean);
                    } else if (nearbyDataBean.getMsg().equals("异地登录！") || nearbyDataBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(nearbyDataBean.getMsg());
                        new ActivityUtil();
                        ActivityUtil.logOut(getContext(),getActivity());
                    } else {
                        currentPage--;
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showShort(nearbyDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 空数据页面展示
     */
    private void postShowEmptyView() {
        // Network callbacks call this from a worker thread, so the view change is posted to the UI
        // thread.
        ThreadUtils.runOnUiThread(() -> showEmptyView());
    }

    /**
     * Makes the list visible again and restarts the whole chain from the type-1 banner request.
     */
    private void onRetryClick(View view) {
        refreshLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        loadTopBanners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location updates and releases the RxBus subscription. Requests already sent are
        // not cancelled here.
        isCreat = false;
        //停止定位
        mLocationClient.stopLocation();
        //取消接口反复映射
        unsubscribeAll();
    }

    /**
     * 滑动到顶部
     */
    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * 平滑滚动到顶部，500毫秒后再直接定位到顶部
     */
    public void smoothScrollToTop() {
        // The smooth scroll may still be moving after 500 ms, so the delayed scrollToTop jumps
        // straight to position 0 to finish at the top.
        recyclerView.smoothScrollToPosition(0);
        ThreadUtils.runOnUiThreadDelayed(() -> scrollToTop(), 500L);
    }

    @Override
    public int setLayoutId() {
        // BaseFragment inflates this layout, and initView reads its views from rootView.
        return R.layout.fragment_current_location;
    }

}
