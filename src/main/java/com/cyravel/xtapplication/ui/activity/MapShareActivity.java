/*
 * Builds a shareable card for a finished walk: a map with the recorded track drawn on it, or a
 * photo picked from the gallery, framed with the pet name, today's date, distance, run time and
 * the user's profile. init binds the views, locks the map, reads the walk figures from the intent
 * extras, reports the walk end over HTTP and starts the track query. queryAndDrawTrack fetches
 * page 1 of the track; longer tracks go through appendPointsAndQuery, queryTerminal and
 * onTrackPageLoaded, which gather pages into the shared trackPoints list until drawTrackOnMap
 * draws it. The field mode (map or photo) decides how the release and share buttons capture the
 * card: a map screenshot delivered to onMapScreenShot, or a bitmap of the card view taken at once.
 * loadOssConfig fills ossEndpoint in the background for later uploads, and the MapView lifecycle
 * is forwarded from the activity's own callbacks.
 */
package com.cyravel.xtapplication.ui.activity;

import rx.functions.Action1;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.entity.TrackPoint;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.STSBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.MyOSSUtils;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.ScannerUtils;
import com.cyravel.xtapplication.ui.utils.ScreenShotHelper;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.cyravel.xtapplication.ui.utils.UmengShareUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.cyravel.xtapplication.ui.utils.GlideEngine;
import com.cyravel.xtapplication.trackdemo.util.Constants;
import com.cyravel.xtapplication.trackdemo.util.SimpleOnTrackListener;
import com.cyravel.xtapplication.ui.utils.CornerTransform;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;

/**
 * Registered with aMap.getMapScreenShot(this) as the screenshot listener, so map captures arrive
 * in onMapScreenShot(Bitmap), which reads shareType and shareMedia to decide what to do with them.
 */
public class MapShareActivity extends BaseActivity implements AMap.OnMapScreenShotListener {

    /**
     * Request code given to forResult in openGallery2 and checked in onActivityResult to recognise
     * the gallery result.
     */
    private static final int CHOOSE_REQUEST = 188;
    private boolean loaded = false;
    /**
     * Every polyline and marker that drawTrackOnMap adds is recorded in these lists so that
     * clearMapOverlays can remove them from the map later.
     */
    private List<Polyline> polylines = new LinkedList<>();
    private List<Marker> markers = new LinkedList<>();

    private ImageView ivReturn;
    private TextView tvRelease;
    private CardView cardView;
    public AMap aMap;
    private MapView mapView;
    private ImageView ivPhoto;
    private TextView tvDateTime;
    private TextView tvPetName;
    private ImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvUserId;
    private TextView tvDistance;
    private TextView tvRunTime;
    private TextView tvUploadPhoto;
    private TextView tvChangeMap;
    private RelativeLayout rlWeChat;
    private RelativeLayout rlWeChatMoments;
    private RelativeLayout rlQq;
    private RelativeLayout rlQqZone;
    private PictureParameterStyle pictureStyle;
    private PictureCropParameterStyle cropStyle;
    private PictureWindowAnimationStyle animationStyle;
    /**
     * Shown when queryAndDrawTrack starts; dismissed by drawTrackOnMap on success or directly in
     * each failure branch of the query callbacks.
     */
    private BasePopupView loadingPopup;
    private AMapTrackClient trackClient;
    private String petName;
    private String distanceText;
    private String runTime;
    private double distance;
    /**
     * Read from the extras with getLong, so a missing key gives 0; unboxed into each
     * QueryTrackRequest.
     */
    private Long trackId;
    /**
     * Set to 1 by the release button and to 2 by the share buttons just before a map screenshot is
     * requested; onMapScreenShot treats 1 as save-and-upload and any other value as share.
     */
    private int shareType;
    /**
     * Holds the target platform for a map-mode share, because the screenshot callback has no
     * parameter to carry it; set by each platform click handler before shareAsync runs.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Start and end points of the track, kept in fields so a paged query can draw them once the
     * last page arrives; pages after the first do not change them.
     */
    private TrackPoint startPoint;
    private TrackPoint endPoint;
    /**
     * Both card views are handed to ScreenShotHelper together with the map screenshot.
     */
    private View cardContentView;
    private ViewGroup cardContainer;
    private String token;

    // 地图模式
    private final int mapMode = 0;
    // 照片模式
    private final int photoMode = 1;
    // 分享模式
    private final int shareMode = 2;
    /**
     * Only mapMode or photoMode is ever stored here, starting at 0 (map). shareMode only hides the
     * two card buttons for a capture, so callers restore the layout afterwards with
     * updateViewsForMode(mode).
     */
    private int mode;


    /**
     * These defaults are replaced by the HH, MM, SS and totalss extras whenever an intent is
     * present; totalSeconds feeds reportStrollEnd and the time window of queryHistoryTrack2.
     */
    private int hours = 3;
    private int minutes = 60;
    private int seconds = 60;
    private int totalSeconds = 0;

    /**
     * Passed to mapView.onCreate in init.
     */
    public Bundle savedState;
    /**
     * Collects RxBus subscriptions so onDestroy can cancel them through unsubscribeAll.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    /**
     * Accumulates points across paged queries and is drawn as one polyline; clearMapOverlays
     * removes only overlays, so points gathered earlier stay in this list.
     */
    private ArrayList<Point> trackPoints = new ArrayList<>();

    /**
     * Two-argument variant of the listener callback; the capture is handled in
     * onMapScreenShot(Bitmap) below.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_map_share;
    }

    /**
     * Order matters here: views must be bound before anything touches them, the MapView must
     * receive onCreate before getMap is used, aMap must be set before loadMapStyle calls
     * setCustomMapStyle, and loadingPopup must exist before queryAndDrawTrack shows it.
     */
    @Override
    public void init() {
        initView();

        // MapView needs the activity's onCreate forwarded before the map is used; onResume,
        // onPause, onSaveInstanceState and onDestroy are forwarded below in the same way.
        mapView.onCreate(savedState);
        // Runs asynchronously; until its response arrives ossEndpoint is null, and any upload
        // started earlier gets that null endpoint.
        loadOssConfig();

        //创建加载弹窗
        loadingPopup = new XPopup.Builder(MapShareActivity.this)
                .asLoading("小嗷正在为您绘制路径，请稍等...\n（网络不佳将导致绘图超时）");

        // 图片区域容器
        cardContainer = findViewById(R.id.share_card_cl);

        // 图片内容区域容器
        cardContentView = findViewById(R.id.share_card_cl_view);

        // Transparent status bar with dark icons so the card layout extends under it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        // 初始化地图
        aMap = mapView.getMap();

        // All gestures are switched off so the framing that drawTrackOnMap sets with animateCamera
        // is exactly what the screenshot captures.
        final UiSettings mUiSettings = aMap.getUiSettings();
        // 禁止通过手势拖动地图
        mUiSettings.setScrollGesturesEnabled(false);
        // 设置是否可以通过手势倾斜地图
        mUiSettings.setTiltGesturesEnabled(false);
        // 设置是否通过手势缩放地图
        mUiSettings.setZoomGesturesEnabled(false);
        // 设置地图是否允许通过手势旋转
        mUiSettings.setRotateGesturesEnabled(false);
        // 隐藏缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 隐藏默认的定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        // 关闭定位图层
        aMap.setMyLocationEnabled(false);
        // A negative bottom margin moves the map logo below the visible area of the card.
        mUiSettings.setLogoBottomMargin(-60);   // 地图logo移除

        /* 实例化轨迹服务客户端 */
        trackClient = new AMapTrackClient(getBaseContext());

        //地图自定义样式
        loadMapStyle();

        // Extras are read only when an intent exists; the bundle itself is used without a null
        // check, and any missing key yields that getter's default (0 or null).
        Intent intent = getIntent();
        //默认隐藏照片
        ivPhoto.setVisibility(View.GONE);

        //设置时间
        SimpleDateFormat sdfT = new SimpleDateFormat("MM月dd日");
        //获取当前时间
        Date currDate = new Date(System.currentTimeMillis());
        //格式化
        tvDateTime.setText(sdfT.format(currDate));
        // Each walk figure below comes from the intent extras; the run time and distance are shown
        // as the preformatted strings the caller sent.
        if (intent != null) {   // 获取数据
            Bundle bundle = intent.getExtras();
            petName = bundle.getString("petName");
            distanceText = bundle.getString("distanceText");
            distance = bundle.getDouble("distance");
            runTime = bundle.getString("runTime");
            trackId = bundle.getLong("trackId");
            hours=bundle.getInt("HH");
            minutes=bundle.getInt("MM");
            seconds=bundle.getInt("SS");
            totalSeconds=bundle.getInt("totalss");
            // This local token shadows the field of the same name, so the field is not set here;
            // the value is used only as a request header in reportStrollEnd.
            String token = bundle.getString("token");
            String longitude = bundle.getString("longitude");
            String latitude = bundle.getString("latitude");
            LogUtils.d(totalSeconds+"秒");
            // Sends the walk-end report once per init, in the background, before any track has
            // been drawn, which is why trajectoryGraphUrl goes out empty.
            reportStrollEnd(totalSeconds,distance,token,longitude,latitude);
            // The pet name is prefixed with "和" so the label reads as walking with the pet.
            tvPetName.setText("和" + petName);
            tvDistance.setText(distanceText);
            tvRunTime.setText(runTime);
        } else {
            // Placeholder texts shown when no intent was delivered; the report is not sent in this
            // branch.
            petName = "接收宠物信息失败";
            distanceText = "0.00";
            runTime = "00:00";
            tvPetName.setText("接收宠物信息失败");
            tvDistance.setText(distanceText);
            tvRunTime.setText(runTime);
        }

        // 顶部监听
        ivReturn.setOnClickListener(this::onBackClick);

        // 设置用户头像、用户名、用户id
        Glide.with(this).load(new TokenUtil(getBaseContext()).getProfile()).circleCrop().into(ivUserPhoto);
        tvUserName.setText(new TokenUtil(getBaseContext()).getName());
        tvUserId.setText("嗷ID:" + new TokenUtil(getBaseContext()).getAoId());

        // Starts the asynchronous track lookup; the loading popup stays up until drawing or a
        // failure branch dismisses it.
        queryAndDrawTrack();


        // 自定义Activity跳转动画
        animationStyle = new PictureWindowAnimationStyle();
        // Up and down animations used when openGallery2 opens and closes the picker.
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);

        // 上传图片
        tvUploadPhoto.setOnClickListener((this::openGallery2));
        // 切换地图
        tvChangeMap.setOnClickListener(this::onMapModeClick);
        // 发布动态
        tvRelease.setOnClickListener(this::onReleaseClick);
        // 分享到微信
        rlWeChat.setOnClickListener(this::onWeChatClick);
        // 分享到朋友圈
        rlWeChatMoments.setOnClickListener(this::onMomentsClick);
        // 分享到QQ
        rlQq.setOnClickListener(this::onQqClick);
        // 分享到QQZone
        rlQqZone.setOnClickListener(this::onQzoneClick);
        /*
         * 监听4012分享页面返回结果
         * */
        Subscription rxBus = RxBus.getDefault().toObservable(UserActionBean.class)
                .subscribe(new Action1<UserActionBean>() {
                    // Reacts to UserActionBean events on the RxBus; only SHAREFINISH is handled,
                    // and every other action is ignored.
                    @Override
                    public void call(UserActionBean o) {
                        if (o.getUserAction() == ActionsKey.SHAREFINISH) {   // 分享返回
                            LogUtils.d(o.getUserAction() + "");
                            // Closes this screen 500 ms after the share flow reports completion,
                            // via the inner closeActivity.
                            ThreadUtils.runOnUiThreadDelayed(this::closeActivity, 500L);
                        }
                    }

                    private void closeActivity() {
                        finish();
                    }
                });
        // Kept so unsubscribeAll can cancel it in onDestroy; otherwise the subscription would keep
        // referring to this activity after it is destroyed.
        subscriptions.add(rxBus);
    }

    /**
     * 绑定布局控件
     */
    private void initView() {
        //状态栏
        ivReturn = findViewById(R.id.share_iv_return);
        // Each findViewById result is stored in a field; every later method relies on these being
        // set, so initView has to run first.
        tvRelease = findViewById(R.id.share_tv_release);
        //地图容器布局
        cardView = findViewById(R.id.share_card_view);
        //地图
        mapView = findViewById(R.id.share_card_map);
        //照片
        ivPhoto = findViewById(R.id.share_card_iv_photo);
        //左上角文字
        tvDateTime = findViewById(R.id.share_card_tv_data_time);
        tvPetName = findViewById(R.id.share_card_tv_pet_name);
        //按钮布局
        ivUserPhoto = findViewById(R.id.share_card_user_photo);
        tvUserName = findViewById(R.id.share_card_user_name);
        tvUserId = findViewById(R.id.share_card_user_id);
        tvDistance = findViewById(R.id.share_tv_card_distance);
        tvRunTime = findViewById(R.id.share_tv_card_runtime);
        //上传、切换地图
        tvUploadPhoto = findViewById(R.id.share_card_tv_upload_photo);
        tvChangeMap = findViewById(R.id.share_card_tv_change_map);
        //分享图标
        rlWeChat = findViewById(R.id.rl_we_chat);
        rlWeChatMoments = findViewById(R.id.rl_we_chat_moments);
        rlQq = findViewById(R.id.rl_qq);
        rlQqZone = findViewById(R.id.rl_qq_zone);

    }

    /**
     * 切换地图
     */
    private void onMapModeClick(View view) {
        //切换
        updateViewsForMode(mapMode);

    }

    /**
     * 发布帖子
     */
    private void onReleaseClick(View view) {
        //切换模式
        updateViewsForMode(shareMode);
        // The capture runs only when FastCilckUtil does not report a fast click; in either case
        // the layout is restored at the end.
        if (!FastCilckUtil.isFastClick()) {
            // In map mode the capture is asynchronous: shareType 1 tells onMapScreenShot to save
            // and upload instead of sharing.
            if (mode == mapMode) {
                shareType = 1;
                aMap.getMapScreenShot(MapShareActivity.this);
            } else if (mode == photoMode) {
                // Upload name is "aowu" plus month, day and time, e.g. "aowu05-12 14:03:27" for
                // that moment.
                String format1 = "aowu" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                // The card view is rendered to a bitmap and saved to the gallery; the returned
                // local path is uploaded and then deleted by uploadImage once the upload URL comes
                // back.
                String s = ScannerUtils.saveImageToGallery(getBaseContext(), ImageUtils.view2Bitmap(cardView), ScannerUtils.ScannerType.RECEIVER);
                // Uses the endpoint fetched by loadOssConfig, so it depends on that request having
                // completed; the trailing 1 is passed through as the upload index.
                uploadImage(ossEndpoint, format1, s, 1);
            }
        }
        // Brings back the buttons hidden by shareMode, using the stored mode, which shareMode
        // never changes.
        updateViewsForMode(mode);
    }

    /**
     * 分享到微信
     */
    private void onWeChatClick(View view) {
        // The platform is stored first because a map-mode share finishes later in onMapScreenShot,
        // which reads shareMedia.
        shareMedia = SHARE_MEDIA.WEIXIN;
        shareAsync(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 分享到朋友圈
     */
    private void onMomentsClick(View view) {
        // Same pattern as onWeChatClick, with WEIXIN_CIRCLE as the target.
        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        shareAsync(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * 分享到QQ
     */
    private void onQqClick(View view) {
        // Same pattern as onWeChatClick, with QQ as the target.
        shareMedia = SHARE_MEDIA.QQ;
        shareAsync(SHARE_MEDIA.QQ);
    }

    /**
     * 分享到QQ空间
     */
    private void onQzoneClick(View view) {
        // Same pattern as onWeChatClick, with QZONE as the target.
        shareMedia = SHARE_MEDIA.QZONE;
        shareAsync(SHARE_MEDIA.QZONE);
    }

    /**
     * 分享
     */
    private void shareToPlatform(SHARE_MEDIA share_media) {
        //切换模式
        updateViewsForMode(shareMode);
        // Same debounce and restore pattern as onReleaseClick; only the capture handling differs.
        if (!FastCilckUtil.isFastClick()) {
            if (mode == mapMode) {
                // shareType 2 makes onMapScreenShot pass the screenshot to
                // ScreenShotHelper.shareScreenShot with the stored shareMedia.
                shareType = 2;
                aMap.getMapScreenShot(MapShareActivity.this);
            } else if (mode == photoMode) {
                // In photo mode no screenshot is needed: the card view is rendered directly and
                // handed to UmengShareUtils.shareImage with the app logo resource and the chosen
                // platform.
                Bitmap bitmap = ImageUtils.view2Bitmap(cardView);
                UmengShareUtils.shareImage(MapShareActivity.this, bitmap, R.mipmap.share_app_logo, share_media);
            }
        }
        updateViewsForMode(mode);
    }

    /**
     * The case labels compile because mapMode, photoMode and shareMode are final ints set to
     * constants. Each view is changed only when its visibility differs; map and photo cases also
     * record the new mode, while the share case just hides both card buttons.
     */
    private void updateViewsForMode(int targetMode) {
        // Any value other than 0, 1 or 2 matches no case and leaves the views and mode as they
        // are.
        switch (targetMode) {
            case mapMode:
                if (ivPhoto.getVisibility() != View.GONE) {
                    ivPhoto.setVisibility(View.GONE);
                }
                if (mapView.getVisibility() != View.VISIBLE) {
                    mapView.setVisibility(View.VISIBLE);
                }
                if (tvUploadPhoto.getVisibility() != View.VISIBLE) {
                    tvUploadPhoto.setVisibility(View.VISIBLE);
                }
                if (tvChangeMap.getVisibility() != View.GONE) {
                    tvChangeMap.setVisibility(View.GONE);
                }
                mode = mapMode;
                break;
            case photoMode:
                if (ivPhoto.getVisibility() != View.VISIBLE) {
                    ivPhoto.setVisibility(View.VISIBLE);
                }
                if (mapView.getVisibility() != View.GONE) {
                    mapView.setVisibility(View.GONE);
                }
                if (tvChangeMap.getVisibility() != View.VISIBLE) {
                    tvChangeMap.setVisibility(View.VISIBLE);
                }
                if (tvUploadPhoto.getVisibility() != View.GONE) {
                    tvUploadPhoto.setVisibility(View.GONE);
                }
                mode = photoMode;
                break;
            case shareMode:
                if (tvChangeMap.getVisibility() != View.GONE) {
                    tvChangeMap.setVisibility(View.GONE);
                }
                if (tvUploadPhoto.getVisibility() != View.GONE) {
                    tvUploadPhoto.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 通过线程工具调度分享任务
     */
    private void shareAsync(SHARE_MEDIA share_media) {
        // Runs shareToPlatform on the main thread, since it changes view visibility and renders
        // views to bitmaps.
        ThreadUtils.runOnUiThread(() -> shareToPlatform(share_media));
    }

    /**
     * 网络不通提示
     */
    private void showNetworkError(String errorMsg) {
        // Short toast with the server's error message appended.
        ToastUtils.showShort("网络请求失败，错误原因: " + errorMsg);
    }

    /**
     * Filter argument used only by the HistoryTrackRequest in queryHistoryTrack2.
     */
    private int filterMode = 1;
    // 当前查询第几页
    private int pageIndex = 0;

    /**
     * Set to true in queryAndDrawTrack as soon as any returned track carries points.
     */
    private boolean trackDrawn = false;

    /**
     * 查询所有历史轨迹点
     */
    private void queryHistoryTrack2() {
        // 清除之前的绘制的轨迹
        clearMapOverlays();

        // Looks up the terminal id by the fixed service id 226797L and Constants.TERMINAL_NAME
        // before the history query, which needs that id.
        trackClient.queryTerminal(new QueryTerminalRequest(226797L, Constants.TERMINAL_NAME), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.isTerminalExist()) {
                        // 该Terminal已创建
                        long terminalId = queryTerminalResponse.getTid();

                        // Only one page of up to 100 points is requested here; there is no paging
                        // in this path.
                        int pageSize = 100;

                        // Window runs from now minus (totalSeconds + 19) seconds to now; for a
                        // 600-second walk it starts 619,000 ms ago. The product is computed in
                        // int, so it holds for totalSeconds up to 2,147,464.
                        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(
                                226797L,
                                terminalId,
                                System.currentTimeMillis() - (totalSeconds + 19) * 1000,
                                System.currentTimeMillis(),
                                0,
                                0,
                                5000,
                                0,
                                filterMode,
                                pageSize,
                                "");
                        // The history callback checks success first, then treats a null track or a
                        // zero count as "no points".
                        trackClient.queryHistoryTrack(historyTrackRequest, new SimpleOnTrackListener() {
                            @Override
                            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                                if (historyTrackResponse.isSuccess()) {
                                    HistoryTrack historyTrack = historyTrackResponse.getHistoryTrack();

                                    if (historyTrack == null || historyTrack.getCount() == 0) {
                                        ToastUtils.showShort("未获取到轨迹点");
                                    } else {
                                        // The new points are appended to the shared list, so the
                                        // drawn polyline also includes any points gathered by
                                        // earlier queries.
                                        trackPoints.addAll(historyTrack.getPoints());
                                        MapShareActivity.this.drawTrackOnMap(trackPoints, historyTrack.getStartPoint(), historyTrack.getEndPoint());
                                    }
                                } else {
                                    ToastUtils.showShort("查询历史轨迹点失败" + historyTrackResponse.getErrorMsg());
                                }
                            }
                        });
                    } else {
                        ToastUtils.showShort("Terminal不存在");
                    }
                } else {
                    showNetworkError(queryTerminalResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * 查询轨迹
     */
    private void queryAndDrawTrack() {
        // Every failure branch below dismisses this popup itself; on success drawTrackOnMap
        // dismisses it.
        loadingPopup.show();
        // Step one of two: resolve the terminal id, then query the track identified by trackId on
        // that terminal.
        trackClient.queryTerminal(new QueryTerminalRequest(226797L, Constants.TERMINAL_NAME), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.isTerminalExist()) {
                        // 该Terminal已创建
                        long terminalId = queryTerminalResponse.getTid();
                        // Auto-unboxing of the trackId field into the request's long id.
                        long mTrackId = trackId;
                        int pageSize = 100;
                        int pageNum = 1;
                        // Passed to the request unchanged, together with pageNum 1 and pageSize
                        // 100.
                        int recoupLinetype = 1;

                        // Time window is the last 12 hours: 3600 * 1000 * 12 = 43,200,000 ms,
                        // which fits in an int.
                        QueryTrackRequest queryTrackRequest = new QueryTrackRequest(226797L, terminalId, mTrackId, System.currentTimeMillis() - 3600 * 1000 * 12, System.currentTimeMillis(), 0, 0, 0, 0, 0, 5000, recoupLinetype, pageNum, pageSize);
                        trackClient.queryTerminalTrack(queryTrackRequest, new SimpleOnTrackListener() {
                            @Override
                            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
                                if (queryTrackResponse.isSuccess()) {
                                    List<Track> tracks = queryTrackResponse.getTracks();

                                    // Stays true unless at least one returned track has a
                                    // non-empty point list; it selects the "no points" toast
                                    // below.
                                    boolean flag = true;
                                    //获取轨迹
                                    if (tracks != null && !tracks.isEmpty()) {
                                        // Each track with points triggers its own draw or paging
                                        // chain; if several qualify, the last one's start and end
                                        // points are the ones left in the fields.
                                        for (Track track : tracks) {
                                            if (track.getPoints() != null && track.getPoints().size() > 0) {
                                                flag = false;
                                                LogUtils.d("轨迹点总数为" + track.getCount());
                                                startPoint = track.getStartPoint();
                                                endPoint = track.getEndPoint();
                                                trackDrawn = true;
                                                int count = track.getCount();
                                                // The first page holds at most 100 points, so a
                                                // count up to 100 means everything has arrived. Above
                                                // 100 the points are kept and paging
                                                // continues at page 2.
                                                if (count <= pageSize) {
                                                    drawTrackOnMap(track.getPoints(), startPoint, endPoint);
                                                } else {
                                                    // The first page's points and its start and end
                                                    // points are stored, then queryTerminal fetches page
                                                    // 2.
                                                    appendPointsAndQuery(track.getPoints(), startPoint, endPoint, 2);
                                                }
                                            }
                                        }
                                        // Tracks came back but none had points, so the popup is
                                        // dismissed here because drawTrackOnMap will not run.
                                        if (flag) {
                                            loadingPopup.dismiss();
                                            ToastUtils.showShort("如出现路径绘制失败与异常，小嗷表示抱歉，后续我们将与高德地图一同继续完善，感谢您的支持与谅解，您可尝试选择添加图片发布动态");
                                            LogUtils.d(" 所有轨迹都无轨迹点，请尝试放宽过滤限制，如：关闭绑路模式");
                                        } else {
                                            // Log line lists how many tracks came back and the
                                            // distance of each, in metres, comma-separated.
                                            StringBuilder trackInfo = new StringBuilder();
                                            trackInfo.append("共查询到").append(tracks.size()).append("条轨迹，每条轨迹行驶距离分别为：");
                                            for (Track track : tracks) {
                                                trackInfo.append(track.getDistance()).append("m,");
                                            }

                                            // 移除最后一个逗号
                                            trackInfo.deleteCharAt(trackInfo.length() - 1);

                                            LogUtils.d(trackInfo.toString());
                                        }
                                    } else {
                                        // 如果没有获取到轨迹，显示适当的消息
                                        loadingPopup.dismiss();
                                        // No tracks at all: same apology toast as the empty-points
                                        // case, with its own log line.
                                        ToastUtils.showShort("如出现路径绘制失败与异常，小嗷表示抱歉，后续我们将与高德地图一同继续完善，感谢您的支持与谅解，您可尝试选择添加图片发布动态");
                                        LogUtils.d("未获取到轨迹");
                                    }
                                } else {
                                    // The track query failed; error message and code are logged
                                    // only, and the user sees the generic apology toast.
                                    loadingPopup.dismiss();
                                    ToastUtils.showShort("如出现路径绘制失败与异常，小嗷表示抱歉，后续我们将与高德地图一同继续完善，感谢您的支持与谅解，您可尝试选择添加图片发布动态");
                                    LogUtils.d("查询历史轨迹失败" + queryTrackResponse.getErrorMsg() + "错误码" + queryTrackResponse.getErrorCode());
                                }
                            }
                        });
                    } else {
                        // Terminal lookup succeeded but no such terminal exists; nothing can be
                        // queried further.
                        loadingPopup.dismiss();
                        LogUtils.d("Terminal不存在");
                        ToastUtils.showShort("如出现路径绘制失败与异常，小嗷表示抱歉，后续我们将与高德地图一同继续完善，感谢您的支持与谅解，您可尝试选择添加图片发布动态");
                    }
                } else {
                    // Terminal lookup itself failed, so both the apology toast and the network
                    // error toast are shown.
                    loadingPopup.dismiss();
                    ToastUtils.showShort("如出现路径绘制失败与异常，小嗷表示抱歉，后续我们将与高德地图一同继续完善，感谢您的支持与谅解，您可尝试选择添加图片发布动态");
                    showNetworkError(queryTerminalResponse.getErrorMsg());
                }
            }
        });
    }


    /**
     * Fetches page pageNum of the same track for the paging chain. The terminal is looked up again
     * on every page, and each page's result goes to onTrackPageLoaded together with the number of
     * the page after it.
     */
    private void queryTerminal(int pageNum) {
        trackClient.queryTerminal(new QueryTerminalRequest(226797L, Constants.TERMINAL_NAME), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.isTerminalExist()) {
                        // 该Terminal已创建
                        long terminalId = queryTerminalResponse.getTid();
                        long mTrackId = trackId;
                        int pageSize = 100;
                        int recoupLinetype = 1;

                        // Same parameters as in queryAndDrawTrack except the page number; the
                        // 12-hour window is recomputed from the current time for each page.
                        QueryTrackRequest queryTrackRequest = new QueryTrackRequest(226797L, terminalId, mTrackId, System.currentTimeMillis() - 3600 * 1000 * 12, System.currentTimeMillis(), 0, 0, 0, 0, 0, 5000, recoupLinetype, pageNum, pageSize);
                        trackClient.queryTerminalTrack(queryTrackRequest, new SimpleOnTrackListener() {
                            @Override
                            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
                                if (queryTrackResponse.isSuccess()) {
                                    List<Track> tracks = queryTrackResponse.getTracks();


                                    boolean flag = true;
                                    //获取轨迹
                                    if (tracks != null && !tracks.isEmpty()) {
                                        for (Track track : tracks) {
                                            if (track.getPoints() != null && track.getPoints().size() > 0) {
                                                flag = false;
                                                int count = track.getCount();
                                                // Page pageNum holds points up to pageNum *
                                                // pageSize, so this test says whether it is the last
                                                // page. With count 250, page 2 gives 250 <= 200,
                                                // false, and page 3 is requested; page 3 gives 250 <=
                                                // 300, true, and the whole list is drawn.
                                                if (count <= pageNum * pageSize) {
                                                    // Last page: the next page number is passed but
                                                    // onTrackPageLoaded ignores it and draws instead.
                                                    onTrackPageLoaded(track.getPoints(), true, pageNum + 1);
                                                } else {
                                                    // More pages remain, so onTrackPageLoaded appends
                                                    // these points and requests pageNum + 1.
                                                    onTrackPageLoaded(track.getPoints(), false, pageNum + 1);
                                                }
                                            }
                                        }
                                        // A later page without points ends the chain here; the
                                        // popup is dismissed and the points collected so far are
                                        // not drawn.
                                        if (flag) {
                                            loadingPopup.dismiss();
                                            LogUtils.d(" 所有轨迹都无轨迹点，请尝试放宽过滤限制，如：关闭绑路模式");
                                        } else {
                                            StringBuilder trackInfo = new StringBuilder();
                                            trackInfo.append("共查询到").append(tracks.size()).append("条轨迹，每条轨迹行驶距离分别为：");
                                            for (Track track : tracks) {
                                                trackInfo.append(track.getDistance()).append("m,");
                                            }

                                            // 移除最后一个逗号
                                            trackInfo.deleteCharAt(trackInfo.length() - 1);

                                            LogUtils.d(trackInfo.toString());
                                        }
                                    } else {
                                        // 如果没有获取到轨迹，显示适当的消息
                                        loadingPopup.dismiss();
                                        // Unlike the first-page path, the failure branches of
                                        // later pages show specific toasts instead of the generic
                                        // apology.
                                        ToastUtils.showShort("未获取到轨迹");
                                        LogUtils.d("未获取到轨迹");
                                    }
                                } else {
                                    loadingPopup.dismiss();
                                    ToastUtils.showShort("查询历史轨迹失败" + queryTrackResponse.getErrorMsg());
                                    LogUtils.d("查询历史轨迹失败" + queryTrackResponse.getErrorMsg() + "错误码" + queryTrackResponse.getErrorCode());
                                }
                            }
                        });
                    } else {
                        loadingPopup.dismiss();
                        ToastUtils.showShort("Terminal不存在");
                    }
                } else {
                    loadingPopup.dismiss();
                    showNetworkError(queryTerminalResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * endpoint is passed to upImage, and index is passed on unchanged.
     */
    private void uploadImage(String endpoint, String name, String localUrl, int index) { // 聚合上传图片
        // Logs the upload name and local path before handing both to MyOSSUtils.
        LogUtils.d("名字为 " + name + "\n本地路径为" + localUrl);
        // Callback order is controlled by MyOSSUtils; this method only reacts. The callbacks' own
        // index parameter shadows the outer one.
        MyOSSUtils.getInstance().upImage(getBaseContext(), endpoint, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(String imgUrl, int index) {
                LogUtils.d("所有上传任务已完成" + imgUrl + "序号为" + index);
                // An empty or null URL counts as a failed upload: only a log line, and the local
                // gallery copy is kept.
                if (TextUtils.isEmpty(imgUrl)) {
                    LogUtils.d("上传失败");
                } else {
                    // After a successful upload the local copy saved in onReleaseClick is removed,
                    // then ScreenShotHelper.upLoadTheShare receives the pet name and the uploaded
                    // URL.
                    ScannerUtils.deleteSuccess(getBaseContext(), localUrl);
                    LogUtils.d("删除本地成功");
                    ScreenShotHelper.upLoadTheShare(petName,imgUrl,getBaseContext());
                    LogUtils.d("上传成功");
                }
            }

            @Override
            public void successVideo(String videoUrl, int index) {
                // Video results are only logged; a null URL shows the "发布失败" toast.
                LogUtils.d("上传中" + videoUrl + "序号为" + index);
                if (videoUrl == null) {
                    ToastUtils.showShort("发布失败");
                }
            }

            // Upload progress is not displayed.
            @Override
            public void inProgress(long currentSize, long totalSize) {

            }
        }, name, localUrl, index);
    }

    /**
     * 上报步行结束专用信息
     */

    private void reportStrollEnd(int totalSeconds,double distance,String token,String longitude,String latitude) {
        // 创建 OkHttpClient 实例
        OkHttpClient client = new OkHttpClient();

        // 创建请求体（这里使用 JSON 字符串作为请求体）
        String json = "{ \"time\": " + totalSeconds + ", \"trajectoryGraphUrl\": \"\", \"travelDistance\": "+distance+"}";
        // JSON is built by string concatenation: totalSeconds 600 and distance 1.5 give {"time":
        // 600, "trajectoryGraphUrl": "", "travelDistance":1.5}, the double printed by Java's
        // default formatting.
        LogUtils.d(json);
        // The body is sent as application/json, with the token and coordinates carried in AO-
        // headers instead of the body.
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, json);

        // 创建请求
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .addHeader("AO-LONGITUDE", longitude)
                .addHeader("AO-LATITUDE", latitude)
                .url("https://api.service.example/aowu/map/stroll/end")
                .post(body)
                .build();

        // 发送异步请求
        client.newCall(request).enqueue(new Callback() {
            // OkHttp runs these callbacks on a background thread; a failure is only logged, so the
            // walk end may go unreported without the user noticing.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "上传遛宠信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Body is read and parsed into BackBean; any read or parse exception is printed
                // and swallowed.
                try {
                    String json = response.body().string();
                    LogUtils.d(json);
                    BackBean backBean = GsonUtils.fromJson(json, BackBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 已查询到的轨迹点存起来，所有点查询完毕后统一绘制
     *
     * @param pathLinePoints 需要绘制的轨迹点
     * @param start          起点
     * @param end            终点
     * @param pageNum        下一页页码
     */
    private void appendPointsAndQuery(ArrayList<Point> pathLinePoints, TrackPoint start, TrackPoint end, int pageNum) {
        // Stores the first page and its start and end points before the chain continues, so
        // onTrackPageLoaded later draws the complete list with these endpoints.
        trackPoints.addAll(pathLinePoints);
        startPoint = start;
        endPoint = end;
        queryTerminal(pageNum);
    }

    /**
     * 查询轨迹点回调，处理所有轨迹点绘制
     *
     * @param pathLinePoints 需要绘制的轨迹点
     * @param isLastQuery    是否是最后一次查询轨迹点
     * @param pageNum        下一页页码
     */
    private void onTrackPageLoaded(ArrayList<Point> pathLinePoints, boolean isLastQuery, int pageNum) {
        // Every page's points are appended to trackPoints; the whole list is drawn only on the
        // last page, so the user sees one complete polyline.
        trackPoints.addAll(pathLinePoints);

        if (isLastQuery) {
            drawTrackOnMap(trackPoints, startPoint, endPoint);
        } else {
            queryTerminal(pageNum);
        }
    }

    /**
     * 取消订阅
     */
    private void unsubscribeAll() {
        // Skips null entries and subscriptions already cancelled; the list itself is not cleared.
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }


    // OSS 端点
    private String ossEndpoint;

    /**
     * 加载OSS参数
     */
    private void loadOssConfig() {
        // Fetches the upload configuration in the background; only the endpoint is kept.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.service.example/aowu/file/get/config")
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    STSBean stsBean = GsonUtils.fromJson(json, STSBean.class);
                    // Assigned on OkHttp's background thread; a missing data object throws and is
                    // caught below, leaving ossEndpoint null.
                    ossEndpoint = stsBean.getData().getEndpoint();
                    LogUtils.d(stsBean.getData().getEndpoint().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, so ossEndpoint stays null for any later upload.
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }


    /**
     * 配置 PictureSelectionModel 对象的样式
     */
    private void configPictureStyle() {
        // Fills pictureStyle and cropStyle, which openGallery2 passes to PictureSelector as its
        // album and crop themes.
        pictureStyle = new PictureParameterStyle();
        pictureStyle.isChangeStatusBarFontColor = false;
        pictureStyle.isOpenCompletedNumStyle = false;
        // 是否开启数字勾选样式
        pictureStyle.isOpenCheckNumStyle = true;
        pictureStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        pictureStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        pictureStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_black);
        pictureStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        pictureStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        pictureStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 左上角关闭按钮
        pictureStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        pictureStyle.pictureTitleTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        pictureStyle.pictureCancelTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        pictureStyle.pictureRightDefaultTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        pictureStyle.pictureRightSelectedTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        pictureStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        pictureStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        pictureStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        pictureStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        pictureStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        pictureStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 微信样式返回按钮
        pictureStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        pictureStyle.pictureBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_grey);
        pictureStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        pictureStyle.picturePreviewTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        pictureStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_9b);
        pictureStyle.pictureCompleteTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        pictureStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        pictureStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_half_grey);
        // 外部预览删除按钮
        pictureStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        pictureStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        pictureStyle.pictureOriginalFontColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_white);
        pictureStyle.pictureExternalPreviewGonePreviewDelete = true;
        pictureStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        // The crop style reuses pictureStyle's status-bar font flag so both screens agree on it.
        cropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_white),
                pictureStyle.isChangeStatusBarFontColor
        );
    }

    /**
     * 加载地图样式
     */
    private void loadMapStyle() {
        // Reads two asset files whole into byte arrays and enables them as the map's custom style;
        // both streams are closed in finally whether reading succeeded or not.
        InputStream styleIs = null;
        InputStream extraStyleIs = null;
        byte[] buffer = null;
        byte[] styleExtraData = null;
        try {
            styleIs = getBaseContext().getAssets().open("style_no.data");
            // available() is used as the total size of the asset stream, and a single read call
            // fills the buffer.
            buffer = new byte[styleIs.available()];
            styleIs.read(buffer);

            extraStyleIs = getBaseContext().getAssets().open("style_extra_no.data");
            styleExtraData = new byte[extraStyleIs.available()];
            extraStyleIs.read(styleExtraData);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (styleIs != null) {
                    styleIs.close();
                }
                if (extraStyleIs != null) {
                    extraStyleIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If reading failed, the null arrays are passed as they are, since this call runs after
        // the catch block.
        aMap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(true).setStyleData(buffer).setStyleExtraData(styleExtraData));
    }

    /**
     * 取消事件
     */
    private void onBackClick(View view) {
        // Closes the screen without saving or sharing anything.
        finish();
    }

    /**
     * 图库事件（第三方）
     *
     * @param view 控件
     */
    private void openGallery2(View view) {
        // Opens a single-image picker with compression at quality 80; the selection comes back to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style)// 主题样式配置
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(-1)// 语言
                .isPageStrategy(true)// 是否开启分页策略
                .setPictureStyle(pictureStyle)// 动态自定义相册主题
                .setPictureCropStyle(cropStyle)// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(animationStyle)// 自定义页面启动动画
                .setRecyclerAnimationMode(-1)// 列表动画效果
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)// Android Q 宽高处理开关
                .setRequestedOrientation(-1)// 屏幕方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(2)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false)// 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageFormat("image/jpeg")// 拍照保存图片格式后缀,默认jpeg
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)// 同步true或异步false 压缩
                .isGif(false)// 是否显示gif图片，默认false
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(100)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code

    }


    /**
     * 保存路径（安卓版本）
     *
     * @param bmp     Bitmap
     * @param bitName 文件名
     * @return 是否保存成功
     */
    public boolean saveBitmap(Bitmap bmp, String bitName) {
        // Returns true once the bitmap is written, or immediately on API 29 and above, where
        // saveBitmapToMediaStore handles it; false is returned when writing throws.
        File file;
        String path = null;
        // The brand is only used to pick a path and for logging; all three branches build the same
        // DCIM path.
        String fileType = Build.BRAND;
        if (fileType.equals("xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
            LogUtils.d("存储路径为" + path);
        } else if (fileType.equalsIgnoreCase("Huawei")) { // 华为手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
            LogUtils.d("存储路径为" + path);
        } else { // 其他手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
            LogUtils.d("存储路径为" + path);
        }
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // On API 29 and above the MediaStore route is used and true is returned without checking
        // whether that save succeeded.
        if (currentApiVersion >= 29) {
            saveBitmapToMediaStore(bitName, bmp);
            return true;
        }
        LogUtils.d("" + fileType);
        file = new File(path);
        // Any existing file with the same name is removed first so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 90; the stream is flushed and closed only when compression reports
            // success.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                if (currentApiVersion >= 29) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    Uri external = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    LogUtils.d("存储路径为" + external);
                } else {// 更新图库
                    // Below API 29, insertImage adds a gallery entry for the written file.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), bitName, null);
                }
            }
        } catch (FileNotFoundException e) {
            LogUtils.e("FileNotFoundException:" + e.getMessage().toString());

            e.printStackTrace();
            return false;
        } catch (IOException e) {
            LogUtils.e("IOException:" + e.getMessage().toString());

            e.printStackTrace();
            return false;
        } catch (Exception e) {
            LogUtils.e("IOException:" + e.getMessage().toString());

            e.printStackTrace();
            return false;
        }
        // Asks the media scanner to index the file so it shows up in gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path)));
        LogUtils.d("存储路径为" + Uri.parse("file://" + path));
        return true;
    }

    /**
     * Android 10的保存
     *
     * @param imageName 名
     * @param bmp       Bitmap
     */
    public void saveBitmapToMediaStore(String imageName, Bitmap bmp) {
        // Creates a MediaStore image entry named imageName and writes the bitmap into it as JPEG
        // at quality 90. Every exception is swallowed, so callers receive no signal on failure.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            // From Q onward the row gets a relative DCIM/ path; earlier versions set DATA to the
            // public Pictures directory instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //Q
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            } else {
                //Before Q
                values.put(MediaStore.Images.Media.DATA, android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getPath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            // insert returns null when the row cannot be created, in which case nothing is
            // written.
            Uri external = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            LogUtils.d("存储路径为" + external);
            if (external != null) {
                OutputStream fos = getContentResolver().openOutputStream(external);
                if (null != fos) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                }
                LogUtils.d("存储路径为" + external);
            }
        } catch (Exception ignored) {

        }
    }


    // 调用相册回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for CHOOSE_REQUEST is handled; any other result or request code
        // falls through unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CHOOSE_REQUEST) {
            String path;
            // The picker allows exactly one image (min and max select are both 1), so the first
            // entry is the chosen one.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            // && binds tighter than ||, so this test is true exactly when isCompressed() is true;
            // a compressed image always loads from its compressed path.
            if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                //裁剪过或者压缩过
                path = media.getCompressPath();
                LogUtils.d("压缩过" + path);
            } else {
                //原图
                path = media.getPath();
                LogUtils.d("原图" + path);
            }
            // Switches to photo mode (1), hiding the map and showing the image view and the
            // change-map button.
            updateViewsForMode(1);
            // CornerTransform rounds the photo's corners with the arguments 40, 0, 40, 0; Glide
            // centre-crops the local file into ivPhoto with a black placeholder.
            RequestOptions mRequestOptions = new RequestOptions()
                    .transform(new CornerTransform(this, 40, 0, 40, 0));
            //圆角
            //本机加载路径
            Glide.with(this).load(Uri.fromFile(new File(path)))
                    .centerCrop()
                    .placeholder(R.color.black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(mRequestOptions)
                    .into(ivPhoto);
        }
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed before super.onDestroy, and the RxBus subscriptions are
        // cancelled afterwards.
        mapView.onDestroy();
        super.onDestroy();
        unsubscribeAll();
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // Same "aowu" plus timestamp naming as in onReleaseClick.
        String shareFormat = "aowu" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // shareType 1 comes from the release button: save and upload with index 1 and the pet
        // name. Any other value, including the initial 0, takes the share path with the stored
        // shareMedia.
        if (shareType == 1) {
            ScreenShotHelper.saveScreenShot(getBaseContext(), bitmap, cardView, mapView, shareFormat, ossEndpoint, 1, petName, cardContentView);
        } else {
            ScreenShotHelper.shareScreenShot(getBaseContext(), this, bitmap, cardView, mapView, shareFormat, ossEndpoint, shareMedia, cardContentView);
        }
    }

    @Override
    public void onPause() {
        // MapView needs each activity lifecycle event forwarded; pause and resume keep the map's
        // rendering in step with the activity.
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the MapView add its own state to the bundle alongside the activity's.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 清除地图上所有覆盖物
     */
    private void clearMapOverlays() {
        // Removes every recorded overlay from the map, then empties both lists so later draws
        // start from zero.
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * 绘制轨迹
     *
     * @param trackPoints 待绘制轨迹
     * @param start       起点
     * @param end         终点
     */
    private void drawTrackOnMap(List<Point> trackPoints, TrackPoint start, TrackPoint end) {
        // Dismissed first because every successful query path ends here.
        loadingPopup.dismiss();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // One green polyline 10 px wide; the points are added below in list order.
        PolylineOptions polylineOptions = new PolylineOptions()
                .color(Color.parseColor("#0BC665"))
                .width(10);

        // Start and end markers are added only when the point and its location are present; anchor
        // 0.5, 0.5 centres each icon on its coordinate.
        if (start != null && start.getLocation() != null) {
            LatLng latLngStart = new LatLng(start.getLocation().getLat(), start.getLocation().getLng());
            MarkerOptions startOptions = new MarkerOptions()
                    .position(latLngStart)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_share_start_pic)) // 设置点标记图标
                    .anchor(0.5f, 0.5f);
            Marker marker = mapView.getMap().addMarker(startOptions);
            markers.add(marker);
        }

        if (end != null && end.getLocation() != null) {
            LatLng latLngEnd = new LatLng(end.getLocation().getLat(), end.getLocation().getLng());
            MarkerOptions endOptions = new MarkerOptions()
                    .position(latLngEnd)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_share_end_pic)) // 设置点标记图标
                    .anchor(0.5f, 0.5f);
            Marker makerPoint = mapView.getMap().addMarker(endOptions);
            markers.add(makerPoint);
        }

        // Each point extends both the polyline and the bounds, so the camera below fits the whole
        // route.
        for (Point p : trackPoints) {
            LatLng latLng = new LatLng(p.getLat(), p.getLng());
            polylineOptions.add(latLng);
            boundsBuilder.include(latLng);
        }

        // The polyline is recorded so clearMapOverlays can remove it.
        Polyline mapPolyline = mapView.getMap().addPolyline(polylineOptions);
        polylines.add(mapPolyline);

        LogUtils.d("已绘制轨迹点数" + trackPoints.size());
        // Moves the camera to fit the route with 120 px of padding on each side, which with
        // gestures disabled is the framing the card captures.
        mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 120));
    }

}
