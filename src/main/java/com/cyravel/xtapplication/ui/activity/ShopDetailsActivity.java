/*
 * Shows one shop's details page. init reads the shop's user id from the launching Intent, starts
 * an asynchronous GET for the shop's info, and builds two tabbed WorkFragment lists for that id. A
 * reply whose message is the success text goes to showShopInfo, which moves to the UI thread to
 * fill the avatars, address, hours, distance, banner, follow state and badge, and to register the
 * collapse listener keyed by shop type. The follow button posts a follow request and then fetches
 * the info again, so the follow label is redrawn from the server's reply rather than toggled
 * locally. The `followed` flag is written by showShopInfo and read by the scroll handler when it
 * restyles the title bar.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.map.ShopInfoDataBean;
import com.cyravel.xtapplication.ui.adapter.ShopDetailsBannerAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.fragment.WorkFragment;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.MapCallCardDialog;
import com.cyravel.xtapplication.ui.utils.MapNavigationCardDialog;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.DepthPageTransformer;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
商家详细信息Activity
 */

public class ShopDetailsActivity extends BaseActivity{

    //@formatter:Off
    private boolean isLoading;
    private int currentTab;
    private String titleText;
    private CommPagerAdapter pagerAdapter;// ViewPager适配器
    private Double ratingScore;
    private Double scoreValue;

    private int offsetAlpha;
    /**
     * Set only in showShopInfo from the shop's attention value, and read by onOffsetChanged to
     * pick the follow button's colours in both the expanded and collapsed states.
     */
    private boolean followed = false;

    private String[] tabTitles = {"动态 ", "喜欢 "};    //Tab标题
    /**
     * Matched to tabTitles by index: setupTabs gives tabUrls[i] to the fragment for tab i, so both
     * arrays must keep the same length and order.
     */
    private String[] tabUrls = {"aowu/news/get/list/user?current=", "aowu/news/get/list/like?current=" };
    private ArrayList<Fragment> fragments = new ArrayList<>();  // Viewpager需要的fragment容器


    /**
     * Filled from the "userId" extra in init and used for the info request, the follow request and
     * every tab fragment.
     */
    private long shopUserId;    //店家Id
    public ShopDetailsBannerAdapter bannerAdapter;  //轮播图适配器

    @BindView(R.id.shop_iv_return)
    public ImageView iv_return;// 灰色返回
    @BindView(R.id.shop_iv_return_back)
    public ImageView iv_returnBack;// 白色返回
    @BindView(R.id.shop_iv_title_head)
    public CircleImageView iv_titleHead;//标题栏 店家头像
    @BindView(R.id.shop_iv_title_goto)
    public ImageView iv_titleGoto; // 标题栏 导航
    @BindView(R.id.shop_iv_title_phone)
    public ImageView iv_titlePhone; // 标题栏 电话
    @BindView(R.id.toolbar)
    public Toolbar toolbar; // Toolbar控件
    @BindView(R.id.shop_tv_follow)
    public TextView tv_follow; // 中间的关注
    @BindView(R.id.shop_iv_head)
    public CircleImageView iv_head; // 中间头像
    @BindView(R.id.shop_tv_name)
    public TextView tv_name;// 店铺名称
    @BindView(R.id.shop_tv_distance)
    public TextView tv_distance;// 地址距离
    @BindView(R.id.shop_tv_road_name)
    public TextView tv_roadName;// 地址名称
    @BindView(R.id.shop_tv_online_consultation)
    public TextView tv_onlineConsultation;// 在线咨询
    @BindView(R.id.shop_tv_goto)
    public TextView tv_goto;// 前往
    @BindView(R.id.shop_tv_phone)
    public TextView tv_phone;// 电话
    @BindView(R.id.shop_text_ao_wu)
    public TextView tv_aoWu;// 奥物
    @BindView(R.id.shop_tv_statement)
    public TextView tv_statement;// 门店宣言
    @BindView(R.id.shop_tv_time)
    public TextView tv_time;// 门店营业时间
    @BindView(R.id.shop_tv_address)
    public TextView shop_tv_address;

    @BindView(R.id.shop_banner)
    public Banner banner;// 商家头部图片
    @BindView(R.id.shop_appbarlayout)
    public AppBarLayout appBarLayout; // AppBarLayout控件
    @BindView(R.id.tablayout)
    public XTabLayout tabLayout; // TablayOut控件
    @BindView(R.id.shop_viewpager)
    public ViewPager viewPager; // ViewPager


    /**
     * 设置布局
     */
    @Override
    public int setLayoutId() {
        return R.layout.activity_shop_details;
    }

    @Override
    public void init() {
        // 状态栏去除
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
        // Intent意图
        Intent intent = getIntent();
        if (intent != null) {
            // getLong returns 0 when the "userId" key is absent, so a missing id becomes a request
            // for shop 0.
            shopUserId = intent.getExtras().getLong("userId");
            // The request is asynchronous, so the views stay unfilled until showShopInfo runs on a
            // later callback.
            fetchShopInfo(shopUserId); // 请求商家信息
        }
        // 点击事件
        iv_return.setOnClickListener(v -> onReturnClick(v));
        iv_returnBack.setOnClickListener(v -> onReturnBackClick(v));

        // Runs after shopUserId has been read, so each WorkFragment gets the shop id. If the
        // Intent is null they get the default 0.
        setupTabs();
    }

    /**
     * 添加顶部滚动监听
     */
    private void addOffsetListener(int shopId){
        // Called from showShopInfo once the shop type id is known. The lambda captures that type
        // id and passes it to onOffsetChanged as shopId.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onOffsetChanged(shopId, appBarLayout, verticalOffset));
    }

    /**
     * 处理顶部滚动监听
     */
    private void onOffsetChanged(int shopId, AppBarLayout appBarLayout, int verticalOffset) {
        // Fraction of the header that has collapsed: 0 when fully expanded, 1 when fully
        // collapsed. For example, an offset of -300 with a scroll range of 400 gives 0.75.
        float percent = Math.abs(verticalOffset * 1.f) / appBarLayout.getTotalScrollRange();

        // Three bands: up to 0.2 the expanded style is restored; above 0.2 the grey back icon and
        // follow button are hidden; above 0.8 the collapsed title bar styling is also applied.
        if (percent > 0.2){ // 中间标题栏
            iv_return.setVisibility(View.GONE);
            tv_follow.setVisibility(View.INVISIBLE);
            // The toolbar gets an opaque background here, so the status bar switches to dark icons
            // to stay visible on it.
            if (percent > 0.8){
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(true)
                        .navigationBarDarkIcon(true)
                        .init();
                toolbar.setBackgroundResource(R.drawable.shape_corner_for_shop_title_bg);
                iv_titleHead.setVisibility(View.VISIBLE);
                iv_returnBack.setVisibility(View.VISIBLE);
                iv_titleGoto.setVisibility(View.VISIBLE);
                iv_titlePhone.setVisibility(View.GONE);
                tv_follow.setTextColor(Color.parseColor("#FFFFFF"));

                int colorFollowed = R.drawable.shape_corner_for_shop_have_follow;
                int colorNoFollowed = R.drawable.shape_corner_for_shop_follow;

                // Types 1 and 2 get the same follow styling, and type 3 uses its own unfollowed
                // background. For any other type id the follow button stays invisible, as set
                // above.
                if (shopId == 1){
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setBackgroundResource(followed ? colorFollowed : colorNoFollowed);
                }
                if (shopId == 2){
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setBackgroundResource(followed ? colorFollowed : colorNoFollowed);
                }
                if (shopId == 3){
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setBackgroundResource(!followed ? R.drawable.shape_corner_for_shop_follow_rp : colorFollowed);
                }
                // 滚动超过80%后标题栏图标逐渐显现
                iv_returnBack.setAlpha(1 - (1 - percent) * 5);
                iv_titleHead.setAlpha(1 - (1 - percent) * 5);
                iv_titleGoto.setAlpha(1 - (1 - percent) * 5);

            }
        }else {
            // Back to the expanded look: light status bar icons, transparent toolbar, and the
            // transparent follow button variants that showShopInfo also uses.
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .navigationBarDarkIcon(false)
                    .init();
            iv_returnBack.setVisibility(View.GONE);
            iv_return.setVisibility(View.VISIBLE);
            toolbar.setBackgroundResource(R.drawable.shape_corner_for_shop_title_bg_tran);
            tv_follow.setVisibility(View.VISIBLE);
            tv_follow.setTextColor(Color.parseColor(followed ? "#999999" : "#FFFFFF"));
            tv_follow.setBackgroundResource(followed ? R.drawable.shape_corner_for_shop_have_follow_tran : R.drawable.shape_corner_for_shop_follow_tran);
            iv_titleHead.setVisibility(View.GONE);
            iv_titleGoto.setVisibility(View.GONE);
            iv_titlePhone.setVisibility(View.GONE);
        }
    }

    /**
     * 请求商家信息
     */
    private void fetchShopInfo(long shopUserId) {
        OkHttpClient client = new OkHttpClient();
        // The session token and the user's saved longitude and latitude go in headers, and the
        // shop id goes in the query string.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",new TokenUtil(getBaseContext()).getToken())
                .addHeader("AO-LONGITUDE", SPUtils.getString(getBaseContext(),"userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE",SPUtils.getString(getBaseContext(),"userLocationInfoLatitude"))
                .url("https://www.shop-service.example/aowu/shop/get/info?userId=" + shopUserId)
                .get()
                .build();
        // OkHttp runs these callbacks on a background thread, which is why showShopInfo posts its
        // view work to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the page stays unfilled and nothing
                // retries.
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String shopInfoJson = response.body().string();
                    LogUtils.d(shopInfoJson);
                    ShopInfoDataBean shopInfoDataBean = GsonUtils.fromJson(shopInfoJson,ShopInfoDataBean.class);
                    // The outcome depends on the exact message text. The success text renders the
                    // page, the two session messages show a toast and log out, and any other
                    // message only shows a toast.
                    if (shopInfoDataBean.getMsg().equals("请求成功！")) {
                        showShopInfo(shopInfoDataBean);
                    }else if (shopInfoDataBean.getMsg().equals("异地登录！") || shopInfoDataBean.getMsg().equals("登录超时或未登录！")){
                        ToastUtils.showShort(shopInfoDataBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getBaseContext(), getParent());
                    }else {
                        ToastUtils.showShort(shopInfoDataBean.getMsg());
                    }

                }catch (Exception e) {
                    // Catches everything thrown in the try, including a JSON parse error or a null
                    // message, and only prints it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载并显示商家信息
     */
    private void showShopInfo(ShopInfoDataBean shopInfoDataBean) {
        // All view updates below run on the main thread because this method is called from the
        // network callback.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(shopInfoDataBean.toString());

                // 头像加载
                Glide.with(getBaseContext()).load(shopInfoDataBean.getData().getShopProfile()).circleCrop().into(iv_titleHead);
                Glide.with(getBaseContext()).load(shopInfoDataBean.getData().getShopProfile()).circleCrop().into(iv_head);
                // 添加滚动监听
                addOffsetListener(shopInfoDataBean.getData().getShopTypeId());
                // 门店地址
                shop_tv_address.setText("门店地址：" + shopInfoDataBean.getData().getShopAddress());
                // 营业时间
                tv_time.setText("营业时间："+shopInfoDataBean.getData().getShopBusinessHours());
                // 距离
                double dou = shopInfoDataBean.getData().getDistance() / 1000.0;
                // Rounds up to one decimal place, so 1.234 km is shown as 1.3.
                tv_distance.setText("距离您" + new BigDecimal(dou).setScale(1, BigDecimal.ROUND_CEILING).doubleValue() + "公里");
                // 门店宣言
                tv_statement.setVisibility(TextUtils.isEmpty(shopInfoDataBean.getData().getShopDesc())?View.GONE:View.VISIBLE);
                tv_statement.setText(shopInfoDataBean.getData().getShopDesc());

                // These listeners are set again on every successful load, so they capture the
                // latest bean's coordinates and phone number.
                tv_follow.setOnClickListener(v -> onFollowClick(v));
                iv_head.setOnClickListener(v -> {
                });
                tv_goto.setOnClickListener(v -> onGotoClick(shopInfoDataBean, v));
                tv_phone.setOnClickListener(v -> onPhoneClick(shopInfoDataBean, v));
                iv_titleGoto.setOnClickListener(v -> onTitleGotoClick(shopInfoDataBean, v));
                iv_titlePhone.setOnClickListener(v -> onTitlePhoneClick(shopInfoDataBean, v));
                // 轮播图
                if (shopInfoDataBean.getData().getShopBackground() != null){
                    List list = new ArrayList();
                    for(int i = 0; i < shopInfoDataBean.getData().getShopBackground().size(); i++){
                        list.add(shopInfoDataBean.getData().getShopBackground().get(i));
                    }
                    bannerAdapter = new ShopDetailsBannerAdapter(list,getBaseContext());
                }else {
                    List<String> list = new ArrayList<>();
                    list.add(shopInfoDataBean.getData().getShopProfile());
                    bannerAdapter = new ShopDetailsBannerAdapter(list,getBaseContext());
                }
                // The banner loops every 3000 ms, and the lifecycle observer ties it to this
                // activity's lifecycle.
                banner.setAdapter(bannerAdapter, true)
                        .addBannerLifecycleObserver(ShopDetailsActivity.this) //添加生命周期观察者
                        .setIndicator(new CircleIndicator(getBaseContext()))
                        .addPageTransformer(new DepthPageTransformer())
                        .isAutoLoop(true)
                        .setLoopTime(3000)
                        .start();

                // Only the exact value "关注" counts as followed. "取消", null or any other value
                // leaves the shop unfollowed.
                if ("关注".equals(shopInfoDataBean.getData().getAttention())) {
                    followed = true;
                } else if ("取消".equals(shopInfoDataBean.getData().getAttention())) {
                    followed = false;
                } else
                    followed = false;

                // Uses the transparent variants that match the expanded header. onOffsetChanged
                // swaps them for the collapsed styles while the header is collapsed.
                tv_follow.setText(followed ? "已关注" : "关注");
                tv_follow.setTextColor(Color.parseColor(followed ? "#999999" : "#FFFFFF"));
                tv_follow.setBackgroundResource(followed ? R.drawable.shape_corner_for_shop_have_follow_tran : R.drawable.shape_corner_for_shop_follow_tran);

                // 店铺名称
                tv_name.setText(shopInfoDataBean.getData().getShopName());

                //奥物 在线咨询  营业执照认证
                if (shopInfoDataBean.getData().getShopTypeId() == 2 || shopInfoDataBean.getData().getShopTypeId() == 4 || shopInfoDataBean.getData().getShopTypeId() == 5) {
                    tv_onlineConsultation.setVisibility(View.GONE);
                    tv_aoWu.setVisibility(View.VISIBLE);
                    tv_aoWu.setText("嗷呜官方认证店");//奥物 在线咨询  营业执照认证
                } else if (shopInfoDataBean.getData().getShopTypeId() == 1 || shopInfoDataBean.getData().getShopTypeId() == 3) {
                    tv_onlineConsultation.setVisibility(View.GONE);
                    tv_aoWu.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 创建ImageGetter
     */
    private Html.ImageGetter createImageGetter() {
        // Treats each img src as a drawable resource id. A non-numeric src makes Integer.parseInt
        // throw NumberFormatException.
        return source -> {
            Drawable drawable;
            drawable = getBaseContext().getResources().getDrawable(Integer.parseInt(source));
            // Moves the top edge up by 10 px and widens the bounds by 10 px beyond the drawable's
            // intrinsic size.
            drawable.setBounds(0, -10, drawable.getIntrinsicWidth() + 10,drawable.getIntrinsicHeight());
            return drawable;
        };
    }
    /**
     * 添加图标文本内容
     */
    private String appendImgTag(String text) {
        // Appends an img tag whose src is the numeric resource id form that the getter above
        // parses, followed by two spaces.
        return text + "<img src='2131231002'/>  ";
    }
    /*
    关注处理
     */
    private void onFollowClick(View v) {
        // The click does not flip `followed`; the label changes only after followShop re-fetches
        // the shop info.
        followShop();
    }
    /**
     * 前往处理
     */
    private void onGotoClick(ShopInfoDataBean shopInfoDataBean, View v) {
        // Longitude is passed before latitude, matching the dialog's parameter order.
        showMapNavigationDialog(shopInfoDataBean.getData().getShopLongitude(),shopInfoDataBean.getData().getShopLatitude());
    }
    /**
     * 电话处理
     */
    private void onPhoneClick(ShopInfoDataBean shopInfoDataBean, View v) {
        showMapCallDialog(shopInfoDataBean.getData().getShopPhoneNumber());
    }
    /**
     * 左上角图标点击处理
     */
    private void onReturnClick(View v) {
        finish();
    }
    /**
     * 白色左上角图标点击处理
     */
    private void onReturnBackClick(View v) {
        // Both back icons close the page. Only one is visible at a time, depending on the scroll
        // position.
        finish();
    }
    /**
     * 标题导航点击处理
     */
    private void onTitleGotoClick(ShopInfoDataBean shopInfoDataBean, View v) {
        showMapNavigationDialog(shopInfoDataBean.getData().getShopLongitude(),shopInfoDataBean.getData().getShopLatitude());
    }
    /**
     * 标题打电话点击处理
     */
    private void onTitlePhoneClick(ShopInfoDataBean shopInfoDataBean, View v) {
        showMapCallDialog(shopInfoDataBean.getData().getShopPhoneNumber());
    }
    /*
    请求关注商家，完成后重新加载商家信息
     */
    private void followShop() {
        OkHttpClient client = new OkHttpClient();
        // Sends an empty JSON body; the shop id travels in the query string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        client.newCall(new Request.Builder()
                .addHeader("AO-TOKEN",new TokenUtil(getBaseContext()).getToken())
                .url("https://www.shop-service.example/aowu/attention/follow" + "?userId=" + shopUserId)
                .post(body)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure nothing is re-fetched, so the follow label keeps its old
                // state.
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String stringJson = response.body().string();
                    LogUtils.d(stringJson);
                    // The reply's content is only logged. Any delivered response triggers a fresh
                    // info request, which redraws the follow state from the server.
                    fetchShopInfo(shopUserId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 弹出第三方导航智能选择地图
     * @param shopLongitude 经度
     * @param shopLatitude 纬度
     */
    private void showMapNavigationDialog(double shopLongitude, double shopLatitude) {
        LogUtils.d("弹出第三方地图选择框");
        MapNavigationCardDialog dialog =new MapNavigationCardDialog(shopLongitude,shopLatitude);
        // Shown with an empty fragment tag; a new dialog instance is created for each tap.
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 弹出拨打电话对话框
     */
    private void showMapCallDialog(String shopPhoneNumber) {
        LogUtils.d("弹出第三方地图选择框");
        // Shows a new call dialog for the shop's phone number on each tap.
        MapCallCardDialog dialog = new MapCallCardDialog(shopPhoneNumber);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 创建和设置Tab和ViewPager
     */
    private void setupTabs() {
        // Adds one fragment and one tab per title. Fragment i loads from tabUrls[i] for this shop.
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(new WorkFragment(tabUrls[i],shopUserId));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // 适配ViewPager
        pagerAdapter = new CommPagerAdapter(getSupportFragmentManager(), fragments,tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager); // 绑定ViewPager
    }

}
