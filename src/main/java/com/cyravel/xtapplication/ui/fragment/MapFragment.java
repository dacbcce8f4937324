/*
 * Shows an AMap map with the user's avatar marker, markers for other users and shops fetched from
 * a backend, bottom cards about a tapped marker, and a timed pet-walk session with distance
 * tracking. init() builds the map, location client, track client, map listeners and RxBus
 * subscriptions. Each location fix reaches onLocationChanged, which stores the coordinates through
 * SPUtils; on the first fix it centres the camera and fires requestMapRefresh and
 * requestStrollCount. Every OkHttp request reads those stored coordinates as headers, parses the
 * JSON on a background thread and binds results through ThreadUtils.runOnUiThread. A walk runs go
 * button → pet list → countdown → track start → going panel → long-press stop → end request or
 * share screen, with going, distance and lastLocation shared along the way. switchPanel decides
 * which bottom view is shown for each mode constant.
 */
package com.cyravel.xtapplication.ui.fragment;

import com.lxj.xpopup.XPopup;
import rx.functions.Action1;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.DialogMapBean;
import com.cyravel.xtapplication.logic.bean.DialogNavigationBean;
import com.cyravel.xtapplication.logic.bean.MapShopBean;
import com.cyravel.xtapplication.logic.bean.MapUserBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.map.MapDataBean;
import com.cyravel.xtapplication.logic.bean.map.MapDialogShopDataBean;
import com.cyravel.xtapplication.logic.bean.map.MapDialogUserDataBean;
import com.cyravel.xtapplication.logic.bean.map.StartPetBean;
import com.cyravel.xtapplication.logic.bean.map.StrollPetsBean;
import com.cyravel.xtapplication.logic.bean.marker.ClusterItem;
import com.cyravel.xtapplication.logic.bean.marker.ClusterOverlay;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.activity.AddPetActivity;
import com.cyravel.xtapplication.ui.activity.ConversationActivity;
import com.cyravel.xtapplication.ui.activity.MapShareActivity;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.activity.PetDetailsActivity;
import com.cyravel.xtapplication.ui.activity.ShopDetailsActivity;
import com.cyravel.xtapplication.ui.adapter.MapStartPetCardAdapter;
import com.cyravel.xtapplication.ui.adapter.MapUserPetCardAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.CountTimerUtil;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.LocServiceUtils;
import com.cyravel.xtapplication.ui.utils.LongPressButton;
import com.cyravel.xtapplication.ui.utils.MapAlarmDialog;
import com.cyravel.xtapplication.ui.utils.MapNavigationCardDialog;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.ScreenUtils;
import com.cyravel.xtapplication.ui.utils.SpacesItemDecoration;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.cyravel.xtapplication.ui.utils.VibrateHelp;
import com.cyravel.xtapplication.ui.utils.ViewUtil;
import com.lihang.ShadowLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyravel.xtapplication.trackdemo.util.Constants;
import com.cyravel.xtapplication.trackdemo.util.SimpleOnTrackLifecycleListener;
import com.cyravel.xtapplication.trackdemo.util.SimpleOnTrackListener;

import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;

/**
 * Implements LocationSource so AMap hands its location-layer listener to activate(), and
 * AMapLocationListener so the location client started in initLocation delivers every fix to
 * onLocationChanged.
 */
public class MapFragment extends BaseFragment implements LocationSource, AMapLocationListener {
    // region Core map
    @BindView(R.id.map)
    public MapView mapView;
    /**
     * Taken from mapView in init; every map call elsewhere assumes init has already run.
     */
    private AMap aMap;
    private Bundle savedInstanceState;
    /**
     * Scratch values that the zoom buttons overwrite from the live camera on each click before
     * computing the new zoom.
     */
    private CameraPosition cameraPosition;
    private float zoom;
    private LatLng cameraTarget;
    /**
     * Set when a shop marker is tapped, just before its card is requested.
     */
    private Marker selectedMarker;
    /**
     * The avatar marker that renderMapMarkers adds after the avatar bitmap loads; marker taps are
     * compared against it, and each later fix moves it to the new position.
     */
    private Marker myLocationMarker;
    private ClusterOverlay clusterOverlay;
    /**
     * Newest successful fix. The MAP_REFRESH handler, requestShopInfo and the stop handler read it
     * without a null check, so these paths assume at least one fix has arrived.
     */
    private AMapLocation lastLocation;
    /**
     * Province plus city from the latest fix, also persisted; requestMapRefresh appends it
     * unencoded to its query string, so before any fix or stored value it is the text "null".
     */
    private String address;
    /**
     * True from onResume until onStop; MAP_REFRESH events are handled only while it is true, and
     * createUserMarker loads avatars only while it is true.
     */
    private boolean resumed = false;
    /**
     * Elapsed walk time. The stop handler parses its displayed text back into hours, minutes and
     * seconds, so its format must stay "%s".
     */
    @BindView(R.id.map_run_time)
    public Chronometer map_run_time = null;
    // endregion


    // region Track services
    private long terminalId;
    /**
     * Track id from the last successful addTrack; the countdown's end() hands it to the track
     * client, and the share screen receives it.
     */
    private long trackId;
    /**
     * Written only by trackListener callbacks; onDestroy stops the track service only when it is
     * true.
     */
    private boolean trackStarted;
    private boolean gatherStarted;
    private AMapTrackClient trackClient;
    private String token;
    /**
     * Avatar URL used for the self marker. It comes from stored login data until a CHANGEPROFILE
     * event replaces it.
     */
    public String myselfProfile;
    /**
     * The signed-in user's aoId from stored login data; renderMapMarkers skips user entries with
     * this aoId so the user is not drawn twice.
     */
    private String aoId;
    private MapUserPetCardAdapter userPetCardAdapter;
    private MapStartPetCardAdapter startPetCardAdapter;
    private List pendingPets = new ArrayList();
    /**
     * Backs the start-card adapter. It is cleared and refilled on each pet-list response, and each
     * item's getClick flag marks whether it is chosen for the walk.
     */
    private List<StartPetBean.DataBean> startPets = new ArrayList<>();
    // endregion


    // region Bottom sheet
    @BindView(R.id.card_view)
    public CardView card_view;
    @BindView(R.id.dialog_map_go)
    public ConstraintLayout dialog_map_go;
    @BindView(R.id.dialog_shop_card)
    public CardView dialog_shop_card;
    @BindView(R.id.dialog_user_card)
    public CardView dialog_user_card;

    /**
     * Mode values for switchPanel. Some callers pass the raw ints 0 to 5, which mean the same
     * modes, so renumbering these would break those calls.
     */
    private final int modeDefault = 0;
    private final int modeGo = 1;
    private final int modeGoing = 2;
    private final int modeUser = 3;
    private final int modeShop = 4;
    private final int modeReset = 5;
    // endregion


    // region Map controls
    @BindView(R.id.map_add)
    public TextView map_add;
    @BindView(R.id.map_reduce)
    public TextView map_reduce;
    @BindView(R.id.map_communication)
    public TextView map_communication;
    @BindView(R.id.map_rv_pet)
    public RecyclerView recyclerView;
    @BindView(R.id.map_alarm)
    public ImageView map_alarm;
    @BindView(R.id.map_alarm_text)
    public TextView map_alarm_text;
    @BindView(R.id.map_go)
    public ImageView map_go;
    @BindView(R.id.map_myself)
    public ImageView map_myself;
    // endregion


    // region Patrol control
    private final String defaultType = "01";
    /**
     * True between the end of the countdown and a finished long-press on stop. Map, camera and
     * own-marker taps return to mode 2 instead of mode 0 while it is set, and fixes add walk
     * distance only while it is set.
     */
    private boolean going = false;
    private boolean locationAvailable = true;
    /**
     * Walk distance in metres, summed by updateWalkDistance, reset to 0 when the countdown ends
     * and again after stop.
     */
    private double distance = 0;
    private AMapLocation previousLocation = null; // Previous location for distance calc
    private AMapLocation currentLocation = null;  // Current location for distance calc
    private AMapLocation startLocation = null;    // Start location for distance calc
    private String petNames;
    private StringBuffer petNameBuffer;
    /**
     * Shared output slot of both marker builders. Each Glide callback writes it and then its
     * ViewReadyCallback reads it in the same call, so overlapping loads on the main thread cannot
     * swap icons.
     */
    private BitmapDescriptor selfIcon;
    private List<ClusterItem> clusterItems = new ArrayList<>(); // Cluster items for map markers
    private int iconSize = 48;
    private Map<Integer, Drawable> drawableCache = new HashMap<>();

    @BindView(R.id.fl_count_timer)
    public FrameLayout fl_count_timer;
    @BindView(R.id.tv_number_anim)
    public TextView tv_number_anim;
    // endregion


    // region Location service
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Given by AMap through activate() once setMyLocationEnabled(true) is on; onLocationChanged
     * calls it on the first fix, so the first fix must not arrive before activate.
     */
    private LocationSource.OnLocationChangedListener locationListener = null;
    /**
     * Gates the one-time work of the first successful fix: camera centring, the marker task and
     * the first refresh requests.
     */
    private boolean firstLocate = true;
    // endregion


    // region Start pet cards
    @BindView(R.id.start_layout)
    public ConstraintLayout start_layout;
    @BindView(R.id.iv_map_start_card_add_pet)
    public ImageView iv_map_start_card_add_pet;
    @BindView(R.id.tv_map_start_card_none)
    public TextView tv_map_start_card_none;
    @BindView(R.id.map_start)
    public ImageView map_start;
    @BindView(R.id.map_time)
    public TextView map_time;
    @BindView(R.id.map_start_time)
    public TextView map_start_time;
    @BindView(R.id.map_degree)
    public TextView map_degree;
    @BindView(R.id.map_start_degree)
    public TextView map_start_degree;
    // endregion


    // region Going view
    @BindView(R.id.isUser_layout)
    public ConstraintLayout isUser_layout;
    @BindView(R.id.going_layout)
    public ConstraintLayout going_layout;
    @BindView(R.id.map_stop)
    public LongPressButton map_stop;
    @BindView(R.id.map_distance)
    public TextView map_distance;
    @BindView(R.id.map_stop_shadow)
    public ShadowLayout map_stop_shadow;
    // endregion


    // region Map markers
    private List<MapUserBean> userBeans = new ArrayList<>();
    private List<MapShopBean> shopBeans = new ArrayList<>();
    // endregion


    // region User profile card
    @BindView(R.id.map_user_card_photo)
    public ImageView map_user_card_photo;
    @BindView(R.id.map_user_name)
    public TextView map_user_name;
    @BindView(R.id.map_user_distance)
    public TextView map_user_distance;
    @BindView(R.id.map_user_state)
    public TextView map_user_state;
    @BindView(R.id.tv_map_user_card_none)
    public TextView tv_map_user_card_none;
    @BindView(R.id.rv_map_user_card_pet_card)
    public RecyclerView  userCardPetRecyclerView;
    // endregion


    // region Shop profile card
    @BindView(R.id.map_shop_card_photo)
    public CircleImageView map_shop_card_photo;
    @BindView(R.id.map_shop_name_iv)
    public ImageView map_shop_name_iv;
    @BindView(R.id.map_shop_name)
    public TextView map_shop_name;
    @BindView(R.id.map_shop_ao_wu_text)
    public TextView map_shop_ao_wu_text;
    @BindView(R.id.map_shop_online_consultation)
    public TextView map_shop_online_consultation;
    @BindView(R.id.map_shop_distance)
    public TextView map_shop_distance;
    @BindView(R.id.map_shop_location)
    public TextView map_shop_location;
    @BindView(R.id.map_navigation)
    public TextView map_navigation;
    @BindView(R.id.map_shop_text)
    public TextView map_shop_text;
    @BindView(R.id.map_shop_time)
    public TextView map_shop_time;
    // endregion

    // region Network & renderer states
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    private boolean initialized = false;
    /**
     * Cleared once a CHANGEPROFILE event arrives, so a later init() keeps the new avatar URL
     * instead of taking it again from stored login data.
     */
    private boolean useServerProfile = true;
    /**
     * init() raises it to 1. The first camera finish at zoom 15 or below then bumps it to 2 and
     * skips the tip, so the tip is not shown for the opening camera move.
     */
    private int zoomTipCount = 0;
    private boolean locationPending = true;
    /**
     * When true, the next renderMapMarkers clears the map and rebuilds the range circle and self
     * marker. Both refresh paths set it before requesting, and renderMapMarkers clears it as soon
     * as the rebuild is scheduled.
     */
    private boolean selfMarkerPending = false;
    private Context appContext;
    // endregion

    @Override
    public int setLayoutId() {
        return R.layout.fragment_map;
    }

    public MapFragment() {
    }

    /**
     * Context used instead of the host's by getContext(), so calls made after detach still have a
     * context when one was given here.
     */
    public MapFragment(Context context) {
        this.appContext = context;
    }

    /**
     * Returns the context handed to the constructor, or the host's context when none was given.
     * Most calls in this class go through this method.
     */
    @Nullable
    @Override
    public Context getContext() {
        return appContext != null ? appContext : super.getContext();
    }

    /**
     * Sets the whole screen up in dependency order: stored user data first, then the map (onCreate
     * before getMap), style, UI settings, location source, location client, track client,
     * listeners and RxBus subscriptions.
     */
    @Override
    public void init() {
        String userLoginDataInfo = SPUtils.getString(getContext(), "userLoginDataInfo");
        String mapData = SPUtils.getString(getContext(), "mapDataInfo");
        // address is replaced only when a stored value exists; otherwise it keeps its current
        // value, which is null on a fresh fragment.
        if (!TextUtils.isEmpty(SPUtils.getString(getContext(), "userAddressDataInfo"))) {
            address = SPUtils.getString(getContext(), "userAddressDataInfo");
        }
        token = new TokenUtil(getContext()).getToken();
        // Parses the stored login JSON. The profile URL is taken only while useServerProfile
        // holds, and aoId is always taken, so without login data aoId stays null.
        if (!TextUtils.isEmpty(userLoginDataInfo)) {
            UserMyDataBean userMyDataBean =
                    GsonUtils.fromJson(userLoginDataInfo, UserMyDataBean.class);

            if (useServerProfile) {
                myselfProfile = userMyDataBean.getData().getProfile();

            }
            aoId = userMyDataBean.getData().getAoId();
            LogUtils.d(userLoginDataInfo);
        }

        // mapView.onCreate must come before getMap, and loadMapStyle and every uiSettings call
        // below need the aMap it returns.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // Apply preset map style
        loadMapStyle();

        // Initial UI visibility for count timer
        fl_count_timer.setVisibility(View.GONE);

        // UI settings
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setLogoBottomMargin(-60);

        // Location setup
        aMap.setLocationSource(this);
        // The minimum zoom of 15 matches the zoom <= 15 check in onCameraChangeFinish; the
        // increment sets zoomTipCount to 1 so the first such finish is skipped.
        aMap.setMinZoomLevel(15);
        zoomTipCount++;
        aMap.getUiSettings().setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);

        // Styles AMap's own location layer with a light accuracy fill and border but hides its
        // icon; the avatar marker built in renderMapMarkers stands in for it.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        int bgColor = Color.argb(25, 254, 153, 123);
        myLocationStyle.radiusFillColor(bgColor);
        myLocationStyle.strokeColor(Color.rgb(254, 153, 123));
        myLocationStyle.strokeWidth(2f);
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);

        // Start location
        initLocation();

        // Bind simple zoom controls
        bindMapClicks();

        // Init track client
        trackClient = new AMapTrackClient(getContext());
        trackClient.setInterval(2, 20);
        trackClient.setCacheSize(50);

        // Click handlers
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!FastCilckUtil.isFastClick()) {
                    if (marker.equals(myLocationMarker)) {
                        if (!going) {
                            switchPanel(0);
                        } else {
                            switchPanel(2);
                        }
                        View inflate = View.inflate(getContext(), R.layout.toast_map_user_click, null);
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                        return true;
                    }
                    // Brief 0.9-to-1 scale pulse over 500 ms so the tapped marker visibly reacts
                    // before its card opens.
                    Animation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f);
                    animation.setDuration(500);
                    animation.setRepeatCount(0);
                    marker.setAnimation(animation);
                    marker.startAnimation();

                    if (marker.getTitle() != null) {
                        selectedMarker = marker;
                        LogUtils.d("" + marker.getPeriod());
                        // Both shop and user markers carry the userId as their snippet; the own
                        // marker has none, which is why it must be handled first or parseLong
                        // would fail.
                        showShopCard(Long.parseLong(marker.getSnippet()));
                        return true;
                    } else {
                        showUserCardById(Long.parseLong(marker.getSnippet()));
                        LogUtils.d("用户Marker点击事件");
                    }
                }
                return true;
            }
        });

        // Any tap on empty map closes whichever card is open by going back to mode 0, or to mode 2
        // during a walk.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (!going) {
                    switchPanel(0);
                    LogUtils.d("地图点击事件");
                } else {
                    switchPanel(2);
                }
            }
        });
        // onCameraChange fires while the camera moves, including moves made by this class's own
        // moveCamera calls, so any camera movement also closes open cards.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (!going) {
                    switchPanel(0);
                    LogUtils.d("地图移动事件");
                } else {
                    switchPanel(2);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // At zoom 15 or below, after the first suppressed time, shows a toast and moves to
                // 15.00001. The finish that move triggers has zoom above 15, so the handler does
                // not loop.
                if (cameraPosition.zoom <= 15) {
                    if (zoomTipCount == 1) {
                        zoomTipCount++;
                        return;
                    }
                    View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                    TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                    textView.setText("不能再拉了");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15.00001f));
                } else {
                    LogUtils.d(cameraPosition.zoom + "" + (cameraPosition.zoom == 15 ? true : false) + "");
                }
                // Only an exact zoom of 20 triggers the max tip; the camera is then moved to
                // 19.99999, which again keeps the follow-up finish from repeating the toast.
                if (cameraPosition.zoom == 20) {
                    View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                    TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                    textView.setText("不能再拉了");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(19.99999f));
                }
            }
        });

        map_alarm.setOnClickListener(this::onAlarmClick);
        map_alarm_text.setOnClickListener(this::onAlarmTextClick);
        map_go.setOnClickListener(this::onGoClick);

        // Subscriptions are collected so unsubscribeAll in onDestroy can release them; a
        // DialogMapBean with isDismiss true slides the main card in, and false slides it out.
        Subscription subscribe = RxBus.getDefault()
                .toObservable(DialogMapBean.class)
                .subscribe(new Action1<DialogMapBean>() {
                    @Override
                    public void call(DialogMapBean message) {
                        setCardVisible(message.isDismiss());
                    }
                });
        subscriptions.add(subscribe);

        Subscription subscribe1 = RxBus.getDefault().toObservable(DialogNavigationBean.class).subscribe(new Action1<DialogNavigationBean>() {
            @Override
            public void call(DialogNavigationBean dialogNavigationBean) {
                // Only types 0 and 3 change anything; the longitude and latitude carried by the
                // event are passed along but not read by onNavigationEvent.
                onNavigationEvent(dialogNavigationBean.getType(), dialogNavigationBean.getLon(), dialogNavigationBean.getLat());
            }
        });
        subscriptions.add(subscribe1);
        Subscription subscribe2 = RxBus.getDefault()
                .toObservable(UserActionBean.class)
                .subscribe(new Action1<UserActionBean>() {
                    @Override
                    public void call(UserActionBean userActionBean) {
                        // A profile change swaps the avatar URL and locks out the stored login
                        // value; the marker already on the map keeps its old icon until the next
                        // refresh with selfMarkerPending rebuilds it.
                        if (userActionBean.getUserAction() == ActionsKey.CHANGEPROFILE) {
                            myselfProfile = userActionBean.getProfile();
                            useServerProfile = false;
                            LogUtils.d("myselfPhotoUri已经更换" + myselfProfile );
                        }
                    }
                });
        subscriptions.add(subscribe2);
    }
    /**
     * Tears down in this order: map view, location client, RxBus subscriptions, then the track
     * service only if a start callback marked it running. The plain listener used here leaves
     * trackStarted and gatherStarted as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationClient.stopLocation();
        locationClient.onDestroy();
        unsubscribeAll();
        if (trackStarted) {
            trackClient.stopTrack(new TrackParam(226797L, terminalId), new SimpleOnTrackLifecycleListener());
        }
    }

    /**
     * A fix with error code 0 updates state and storage, runs the one-time first-fix setup, moves
     * the self marker and adds walk distance while going. Error code 12 with location services off
     * raises a one-time dialog event; other errors are only logged. A null fix is ignored, which
     * the MAP_REFRESH replay depends on before any fix exists.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                locationAvailable = true;
                lastLocation = aMapLocation;
                // Location ready
                aMapLocation.getLocationType();
                aMapLocation.getAccuracy();
                // Persists province plus city so the next init() can restore address before any
                // fix arrives.
                address = aMapLocation.getProvince() + aMapLocation.getCity();
                // Store current address
                SPUtils.putString(getContext(), "userAddressDataInfo", address);
                // Time
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long locationTime = aMapLocation.getTime();
                df.format(new Date(locationTime));
                aMapLocation.getAddress();
                aMapLocation.getCountry();
                aMapLocation.getProvince();
                aMapLocation.getCity();
                aMapLocation.getDistrict();
                aMapLocation.getStreet();
                aMapLocation.getStreetNum();
                aMapLocation.getCityCode();
                aMapLocation.getAdCode();
                // Store location
                boolean putLatitude = SPUtils.putString(getContext(), "userLocationInfoLatitude", "" + aMapLocation.getLatitude());
                boolean putLongitude;
                if (putLatitude) {
                    putLongitude = SPUtils.putString(getContext(), "userLocationInfoLongitude", "" + aMapLocation.getLongitude());
                }
                // Runs once: stores the first coordinates, zooms to 17.55 and centres on the fix,
                // and feeds AMap's location layer. It then schedules the marker task and posts the
                // first refreshes, and firstLocate is cleared before that post.
                if (firstLocate) {
                    firstLatitude = aMapLocation.getLatitude();
                    firstLongitude = aMapLocation.getLongitude();
                    // Move map to current location
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17.55f));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    // locationListener is fed only on this first fix, and it must already be set
                    // by activate().
                    locationListener.onLocationChanged(aMapLocation);
                    // Add marker
                    addLocationMarker(aMapLocation);
                    // User info
                    StringBuffer buffer = new StringBuffer();
                    String currentLatLngAccuracy = buffer.append(aMapLocation.getCountry()
                            + aMapLocation.getProvince()
                            + aMapLocation.getCity()
                            + aMapLocation.getProvince()
                            + aMapLocation.getDistrict()
                            + aMapLocation.getStreet()
                            + aMapLocation.getStreetNum()).toString();

                    firstLocate = false;
                    // The Handler uses the looper of the thread running this callback, so both
                    // requests start after this callback returns. selfMarkerPending makes the
                    // refresh response rebuild the self marker and range circle.
                    android.os.Handler handler = new android.os.Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            selfMarkerPending = true;
                            requestMapRefresh(aMapLocation, new TokenUtil(getContext()).getToken());
                            requestStrollCount(aMapLocation, new TokenUtil(getContext()).getToken());
                        }
                    });
                }
                // The locate button is rebound on every fix because the lambda captures this fix;
                // tapping it always recentres on the newest one.
                map_myself.setOnClickListener(view -> onLocateClick(aMapLocation, view));
                if (going) {
                    updateWalkDistance(aMapLocation);
                }
                // The self marker is added without a position in renderMapMarkers, so this per-fix
                // update is what places and then moves it.
                if (myLocationMarker != null) {
                    myLocationMarker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                }
            } else {
                LogUtils.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // errorShown flips to true after the first dialog event and nothing shown resets
                // it, so the location dialog event is posted at most once per fragment instance.
                if (aMapLocation.getErrorCode() == 12) {
                    if (!LocServiceUtils.isLocServiceEnable(getContext())) {
                        locationAvailable = false;
                        if (!errorShown) {
                            LogUtils.d("错误码12");
                            RxBus.getDefault().post(new UserActionBean(ActionsKey.SHOW_POS_DIALOG));
                            errorShown = !errorShown;
                            LogUtils.d(errorShown + "错误码12");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Marks the fragment resumed, resumes the map and subscribes to UserActionBean events; each
     * subscription is added to the list that onDestroy releases.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume" + resumed);
        resumed = true;
        LogUtils.d("onResume" + resumed);
        mapView.onResume();
        Subscription subscribe = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
            @Override
            public void call(UserActionBean userActionBean) {
                if (!FastCilckUtil.isFastClick()) {
                    switch (userActionBean.getUserAction()) {
                        // A refresh is honoured only while resumed. It replays lastLocation
                        // through onLocationChanged to rebind the locate button and move the
                        // marker, then requests markers and walk stats and resets the panel for
                        // the current walk state.
                        case ActionsKey.MAP_REFRESH:
                            if (resumed) {
                                LogUtils.d("刷新请求已收到");
                                selfMarkerPending = true;
                                onLocationChanged(lastLocation);
                                requestMapRefresh(lastLocation, new TokenUtil(getContext()).getToken());
                                requestStrollCount(lastLocation, token);
                                if (!going) {
                                    switchPanel(0);
                                } else {
                                    switchPanel(2);
                                }
                            }
                            break;
                        // A logout event removes this fragment from the host's fragment manager,
                        // so onDestroy later releases the map, location client and subscriptions.
                        case ActionsKey.LOGIN_OUT_SEND:
                            // 移除地图 Fragment
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(MapFragment.this)
                                    .commit();
                            break;
                        default:
                    }
                }
            }
        });
        subscriptions.add(subscribe);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Clearing resumed makes later MAP_REFRESH events and user-avatar loads no-ops until onResume
     * runs again.
     */
    @Override
    public void onStop() {
        LogUtils.d("onResume运行了onStop" + resumed);
        resumed = false;
        super.onStop();
    }

    public String getResourceUri(int resourceId) {
        Resources res = getResources();
        return Uri.parse("android.resource" +
                "://" + res.getResourcePackageName(resourceId)
                + '/' + res.getResourceTypeName(resourceId)
                + '/' + res.getResourceEntryName(resourceId)).toString();
    }

    /**
     * Type 0 maps to mode 5 (modeReset), type 3 to mode 4 (modeShop); any other type is ignored.
     */
    public void onNavigationEvent(int type, double lon, double lat) {
        switch (type) {
            case 0:
                LogUtils.d("关闭以外所有弹窗");
                switchPanel(5);
                break;
            case 3:
                LogUtils.d("显示商家对话框");
                switchPanel(4);
                break;
            default:
                break;
        }
    }

    /**
     * Both the alarm icon and its label open the same alarm popup, guarded against fast repeated
     * taps.
     */
    private void onAlarmTextClick(View view) {
        if (!FastCilckUtil.isFastClick()) {
            new XPopup.Builder(getActivity()).asCustom(new MapAlarmDialog(getActivity())).show();
        }
    }

    private void onAlarmClick(View view) {
        if (!FastCilckUtil.isFastClick()) {
            new XPopup.Builder(getActivity()).asCustom(new MapAlarmDialog(getActivity())).show();
        }
    }

    /**
     * The go button opens the pet-selection panel; the fast-click guard keeps a double tap from
     * firing two pet-list requests.
     */
    private void onGoClick(View view) {
        //按钮防抖
        if (!FastCilckUtil.isFastClick()) {
            showStartDialog();
        }
    }

    /**
     * Zooms in one level around the current target, unless the zoom is exactly 20: 17.55 becomes
     * 18.55. A fractional zoom such as 19.5 still steps to 20.5 and is left to the map's own
     * limits.
     */
    private void onZoomInClick(View view) {
        cameraPosition = aMap.getCameraPosition();
        zoom = cameraPosition.zoom;
        cameraTarget = cameraPosition.target;
        String clickInfo = "onClick: large" + cameraPosition.target.latitude + ":" + zoom;
        if (zoom == 20) {
            LogUtils.d("已放大至最大");
        } else {
            zoom++;
            animateCameraTo(cameraTarget, zoom);
        }
        LogUtils.d("缩放倍数为：" + zoom);
    }

    /**
     * Always steps out one level; the check at 15 only logs. If the camera ends at 15 or below,
     * onCameraChangeFinish shows the tip and moves back to 15.00001.
     */
    private void onZoomOutClick(View view) {
        cameraPosition = aMap.getCameraPosition();
        zoom = cameraPosition.zoom;
        cameraTarget = cameraPosition.target;
        if (zoom <= 15) {
            LogUtils.d("无法再缩小了");
        }
        LogUtils.d("缩放倍数为：" + zoom);
        zoom--;
        animateCameraTo(cameraTarget, zoom);
    }

    /**
     * Starts an animated pan, then immediately sets zoom 17.55, pins the screen centre as the
     * map's centre point and jumps to the fix. Finally it rewrites the stored coordinates,
     * longitude only after latitude succeeds.
     */
    private void onLocateClick(AMapLocation aMapLocation, View view) {
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17.55f));

        aMap.setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, ScreenUtils.getScreenHeight(getContext()) / 2);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
        boolean putLatitude = SPUtils.putString(getContext(), "userLocationInfoLatitude", "" + aMapLocation.getLatitude());
        boolean putLongitude;
        if (putLatitude) {
            putLongitude = SPUtils.putString(getContext(), "userLocationInfoLongitude", "" + aMapLocation.getLongitude());
            if (putLatitude && putLongitude) {
                LogUtils.d("SP位置已更新");
            }
        }
    }

    private void animateCameraTo(LatLng target, float zoom) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    /**
     * Looks up the terminal for Constants.TERMINAL_NAME under the constant 226797. If it exists, a new track is added
     * and started with that trackId. Otherwise the terminal is created and the lookup runs again,
     * which then adds and starts the track. Any failure toasts the server's error message, and
     * trackStarted stays false.
     */
    private void queryOrCreateTerminal() {
        // Every step runs in track-client callbacks. terminalId and trackId are filled
        // asynchronously, so the countdown's end() reads whatever has been stored by then.
        trackClient.queryTerminal(new QueryTerminalRequest(226797L, Constants.TERMINAL_NAME), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.isTerminalExist()) {
                        terminalId = queryTerminalResponse.getTid();
                        trackClient.addTrack(new AddTrackRequest(226797L, terminalId), new SimpleOnTrackListener() {
                            @Override
                            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                                if (addTrackResponse.isSuccess()) {
                                    trackId = addTrackResponse.getTrid();
                                    TrackParam trackParam = new TrackParam(226797L, terminalId);
                                    // On Android O and later the track service gets a notification
                                    // from buildNotification; older versions start it without one.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        trackParam.setNotification(buildNotification());
                                    }
                                    trackParam.setTrackId(trackId);
                                    // Passing trackListener, rather than a plain listener, is what
                                    // lets onStartTrackCallback set trackStarted.
                                    trackClient.startTrack(trackParam, trackListener);
                                    LogUtils.d("猎鹰启动成功，开始采集，trackId为" + trackId);
                                } else {
                                    View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                                    TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                                    textView.setText("网络请求失败，" + addTrackResponse.getErrorMsg());
                                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                                }
                            }
                        });
                    } else {
                        trackClient.addTerminal(new AddTerminalRequest(Constants.TERMINAL_NAME, 226797L),
                                new SimpleOnTrackListener() {
                                    @Override
                                    public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                        if (addTerminalResponse.isSuccess()) {
                                            terminalId = addTerminalResponse.getTid();
                                            // After creation the lookup runs again; the new
                                            // terminal now exists, so that second pass takes the
                                            // addTrack branch.
                                            queryOrCreateTerminal();
                                        } else {
                                            View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                                            TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                                            textView.setText("网络请求失败，" + addTerminalResponse.getErrorMsg());
                                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                                        }
                                    }
                                });
                    }
                } else {
                    View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                    TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                    textView.setText("网络请求失败，" + queryTerminalResponse.getErrorMsg());
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                }
            }
        });
    }

    /**
     * Posts an empty JSON body with the token and stored coordinates as headers. The reply's msg
     * is compared with fixed strings: success only logs, the two session messages toast and log
     * out, and any other message toasts and returns the panel to mode 0. Network failure is only
     * logged.
     */
    private void requestStrollStartApi() {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .addHeader("AO-LONGITUDE", SPUtils.getString(getContext(), "userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE", SPUtils.getString(getContext(), "userLocationInfoLatitude"))
                .url("https://api.petwalk.example/aowu/map/stroll/start")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Reading the body, parsing JSON or a null msg all throw into this catch, which
                // prints the trace and leaves the UI as it is.
                try {
                    String reString = response.body().string();
                    LogUtils.d(reString + "Map1111");
                    BackBean backBean = GsonUtils.fromJson(reString, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        showUploadStartedToast();
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getContext(), getActivity());
                    } else {
                        if (!backBean.getMsg().equals("登录超时或未登录！")) {
                            ToastUtils.showShort(backBean.getMsg());
                            switchPanel(modeDefault);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Runs on the UI thread but only logs.
     */
    private void showUploadStartedToast() {
        ThreadUtils.runOnUiThread(() -> {
            LogUtils.d("开始遛宠上传成功");
        });
    }

    /**
     * The first call of the fragment's life sets startLocation. Each call shifts the current fix
     * into previous, so distance is summed per consecutive pair of fixes.
     */
    private void updateWalkDistance(AMapLocation location) {
        if (firstTrackPoint) {
            startLocation = location;
            firstTrackPoint = false;
        }
        previousLocation = currentLocation;
        currentLocation = location;
        AMapUtils.calculateLineDistance(new LatLng(startLocation.getLatitude(), startLocation.getLongitude()), new LatLng(location.getLatitude(), location.getLongitude()));
        LogUtils.d("公里数" + ((previousLocation != null && currentLocation != null) ? true : false));
        if (previousLocation != null && currentLocation != null) {
            // Just two points distance
            double betweenDis = AMapUtils.calculateLineDistance(new LatLng(previousLocation.getLatitude(), previousLocation.getLongitude()), new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            LogUtils.d("公里数betweenDis" + betweenDis);
            // A segment counts only if it is at least 1 m and under 50 m. Fixes 12 m apart add 12;
            // a 0.4 m jitter or an 80 m jump adds nothing.
            if (betweenDis >= 1 && betweenDis < 50) {
                distance += betweenDis;
                LogUtils.d(distance + "公里数/米");
                // Shown in kilometres with two decimals: 1234.5 m displays as "1.23".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String formatEndData = decimalFormat.format(distance / 1000.0);
                map_distance.setText(formatEndData + "公里");
            }
        }
    }

    /**
     * Builds the JSON by concatenation. totalSeconds 15 and 0.012 km give {"time": 15,
     * "trajectoryGraphUrl": "", "travelDistance": 0.012}. Coordinates come from the arguments, not
     * storage. Replies are handled like the start request, except that no panel change follows.
     */
    private void postStrollEnd(int totalSeconds, double totalSecondsDis, String token,String longitude,String latitude) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String json = "{ \"" + "time" + "\": " + totalSeconds + ", \"" + "trajectoryGraphUrl" + "\": \"\", \"" + "travelDistance" + "\": " + totalSecondsDis + "}";
        LogUtils.d(json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .addHeader("AO-LONGITUDE", longitude)
                .addHeader("AO-LATITUDE", latitude)
                .url("https://api.petwalk.example/aowu/map/stroll/end")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "上传遛宠信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String reString = response.body().string();
                    LogUtils.d(reString);
                    BackBean backBean = GsonUtils.fromJson(reString, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(backBean.getMsg());
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getContext(), getActivity());
                    } else {
                        if (!backBean.getMsg().equals("登录超时或未登录！")) {
                            ToastUtils.showShort(backBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True until the first fix during a walk, when updateWalkDistance records startLocation;
     * nothing shown sets it back.
     */
    private boolean firstTrackPoint = true;
    /**
     * First-fix coordinates, written once in onLocationChanged.
     */
    private double firstLongitude;
    private double firstLatitude;
    /**
     * Guards the location-disabled dialog event so it is posted once.
     */
    private boolean errorShown = false;

    /**
     * Track-service callbacks keep the two flags in step. Status 2010 or 2009 sets gatherStarted;
     * 2005, 2006 or 2007 sets trackStarted; 2013 clears gatherStarted; 2014 clears both. Any other
     * status is only logged.
     */
    private OnTrackLifecycleListener trackListener = new SimpleOnTrackLifecycleListener() {
        @Override
        public void onBindServiceCallback(int i, String s) {
            LogUtils.d("onBindServiceCallback, status: " + i + ", msg: " + s);
        }

        @Override
        public void onStartGatherCallback(int status, String msg) {
            if (status == 2010) {
                LogUtils.d("定位采集开启成功");
                gatherStarted = true;
            } else if (status == 2009) {
                LogUtils.d("定位采集已经开启");
                gatherStarted = true;
            } else {
                LogUtils.d("error onStartGatherCallback, status: " + status + ", msg: " + msg);
            }
        }

        //启动猎鹰服务
        @Override
        public void onStartTrackCallback(int status, String msg) {
            if (status == 2005 || status == 2006) {
                LogUtils.d("启动服务成功");
                trackStarted = true;
            } else if (status == 2007) {
                LogUtils.d("服务已经启动");
                trackStarted = true;
            } else {
                LogUtils.d("error onStartTrackCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStopGatherCallback(int status, String msg) {
            if (status == 2013) {
                LogUtils.d("定位采集停止成功");
                gatherStarted = false;
            } else {
                LogUtils.d("error onStopGatherCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStopTrackCallback(int status, String msg) {
            if (status == 2014) {
                LogUtils.d("停止服务成功");
                trackStarted = false;
                gatherStarted = false;
            } else {
                LogUtils.d("error onStopTrackCallback, status: " + status + ", msg: " + msg);
            }
        }
    };

    /**
     * Builds the notification used by the track service. On O and later it first registers a
     * low-importance channel with the same id as serviceChannelId; the content intent reopens with
     * CLEAR_TOP and SINGLE_TOP flags.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING, "app service", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getContext(), CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(getContext());
        }
        Intent nfIntent = new Intent(getContext(), HomePageFragment.class);
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentIntent(PendingIntent.getActivity(getContext(), 0, nfIntent, 0))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("猎鹰sdk运行中")
                .setContentText("猎鹰sdk运行中");
        return builder.build();
    }

    /**
     * Scatters points in a square around center, each coordinate offset by (random − 0.5) ×
     * radius. A radius of 0.01 gives offsets within ±0.005 degrees; a count of zero or less
     * returns an empty list.
     */
    private List<LatLng> randomNearbyPoints(LatLng center, int numberOfPoints, double radiusInDegrees) {
        List<LatLng> nearbyPoints = new ArrayList<>();
        if (numberOfPoints > 0) {
            for (int i = 0; i < numberOfPoints; i++) {
                double latitude = center.latitude + (Math.random() - 0.5) * radiusInDegrees;
                double longitude = center.longitude + (Math.random() - 0.5) * radiusInDegrees;
                nearbyPoints.add(new LatLng(latitude, longitude));
            }
        }
        return nearbyPoints;
    }

    /**
     * 创建Marker图标
     *
     * @param imageUrl       图像的url地址
     * @param viewReadyCallback 回调接口
     */

    private void createAvatarMarker(String imageUrl, ViewReadyCallback viewReadyCallback) {

        // 初始化 marker 布局
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.marker_user_bg, null);
        // The layout is inflated but never attached; after Glide fills its image, the whole view
        // is rendered into a bitmap that becomes the marker icon.
        RelativeLayout other_user_bg = markerView.findViewById(R.id.rl_other_user_bg);
        CircleImageView imageView_item_icon = markerView.findViewById(R.id.marker_user_item_icon);

        LogUtils.d("确认收到用户头像的" + imageUrl);
        // Loads the avatar as a circle-cropped bitmap without disk cache. On success it writes
        // selfIcon and then calls back, so callers read selfIcon inside the callback. If the load
        // fails, the callback never runs and no self marker appears.
        Glide.with(getContext()).asBitmap()
                .load(imageUrl)
                .thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .circleCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView_item_icon.setImageBitmap(resource);
                        selfIcon = BitmapDescriptorFactory.fromBitmap(ViewUtil.convertViewToBitmap(markerView));
                        viewReadyCallback.onViewReady(markerView);
                        LogUtils.d("11用户头像加载完毕");
                    }
                });

    }

    /**
     * Inflates the other-user marker with a male or female background and loads the avatar only
     * while resumed. If not resumed, or the load fails, the callback never runs and that user gets
     * no marker on this refresh.
     */
    private void createUserMarker(String imageUrl, boolean isMale, ViewReadyCallback viewReadyCallback) {
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.marker_bg, null);
        RelativeLayout other_user_bg = markerView.findViewById(R.id.rl_other_user_bg);
        other_user_bg.setBackgroundResource(isMale ? R.drawable.marker_bg_male : R.drawable.marker_bg_female);
        CircleImageView imageView_item_icon = markerView.findViewById(R.id.marker_item_icon);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new RoundedCorners(120));

        if (isResumedState()) {
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .thumbnail(0.2f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imageView_item_icon.setImageBitmap(resource);
                            selfIcon = BitmapDescriptorFactory.fromBitmap(ViewUtil.convertViewToBitmap(markerView));
                            viewReadyCallback.onViewReady(markerView);
                        }
                    });
        }
    }

    /**
     * Exposes the resumed flag that gates avatar loading in createUserMarker.
     */
    public boolean isResumedState() {
        return resumed;
    }

    /**
     * Clears the icon list held in the marker's options, then sets the default user picture; the
     * same marker is returned for chaining.
     */
    private Marker restoreMarkerIcon(Marker marker) {
        LogUtils.d("头像还原");
        marker.getOptions().getIcons().clear();
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_user_pic));
        return marker;
    }

    /**
     * 画一个圆，在地图上标出以当前点为中心的圆
     */
    private void drawRangeCircle(double latitude, double longitude) {
        // Draws the range circle with the same translucent colour for fill and border, 2000 map
        // units (metres in AMap) around the given point. It is added after aMap.clear() in
        // renderMapMarkers, so only one circle exists per rebuild.
        CircleOptions circleOptions = new CircleOptions();
        //设置圆的填充颜色
        circleOptions.fillColor(Color.argb(25, 254, 153, 123));
        //设置圆圈边框的颜色
        circleOptions.strokeColor(Color.argb(25, 254, 153, 123));
        //设置边框的宽度
        circleOptions.strokeWidth(4);
        //设置半径
        circleOptions.radius(2000);
        //设置中心坐标和指定的经度、纬度
        circleOptions.center(new LatLng(latitude, longitude));
        aMap.addCircle(circleOptions);
        LogUtils.d("2公里内蒙版已显示");
    }

    /**
     * 执行放大动画
     */
    private void playScaleAnimation(View view) {
        android.view.animation.Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        view.startAnimation(alphaAnimation);
    }

    // 调用刷新数据接口
    private void requestMapRefresh(AMapLocation aMapLocation, String token) {
        // The location and token parameters are not read; the token comes from TokenUtil and the
        // coordinates from storage. The raw reply is stored under "mapDataInfo" before its msg is
        // checked, and a success reply goes to renderMapMarkers.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .addHeader("AO-LONGITUDE", SPUtils.getString(getContext(), "userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE", SPUtils.getString(getContext(), "userLocationInfoLatitude"))
                .url("https://api.petwalk.example/aowu/map/refresh?address=" + address)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "刷新失败");
                View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                textView.setText("刷新失败~");
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String reString = response.body().string();
                    LogUtils.d("地图刷新" + reString);
                    MapDataBean mapDataBean = GsonUtils.fromJson(reString, MapDataBean.class);
                    SPUtils.putString(getContext(), "mapDataInfo", reString);
                    if (mapDataBean.getMsg().equals("请求成功！")) {
                        renderMapMarkers(mapDataBean);
                    } else if (mapDataBean.getMsg().equals("异地登录！") || mapDataBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(mapDataBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getContext(), getActivity());
                    } else {
                        if (!mapDataBean.getMsg().equals("登录超时或未登录！")) ToastUtils.showShort(mapDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches walk totals with the stored coordinates. The raw reply is cached under
     * "mapstrollPetsDataInfo" before the msg check, success goes to bindStrollStats, and the
     * session messages log out as in the other requests.
     */
    private void requestStrollCount(AMapLocation aMapLocation, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .addHeader("AO-LONGITUDE", SPUtils.getString(getContext(), "userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE", SPUtils.getString(getContext(), "userLocationInfoLatitude"))
                .url("https://api.petwalk.example/aowu/map/get/strollPets/count")
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "刷新失败");
                View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                textView.setText("刷新失败~");
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String reString = response.body().string();
                    LogUtils.d(reString + "Map1111"
                            + "AO-LONGITUDE" + SPUtils.getString(getContext(), "userLocationInfoLongitude")
                            + "AO-LATITUDE" + SPUtils.getString(getContext(), "userLocationInfoLatitude"));
                    SPUtils.putString(getContext(), "mapstrollPetsDataInfo", reString);
                    StrollPetsBean strollPetsBean = GsonUtils.fromJson(reString, StrollPetsBean.class);
                    if (strollPetsBean.getMsg().equals("请求成功！")) {
                        bindStrollStats(strollPetsBean);
                    } else if (strollPetsBean.getMsg().equals("异地登录！") || strollPetsBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(strollPetsBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getContext(), getActivity());
                    } else {
                        if (!strollPetsBean.getMsg().equals("登录超时或未登录！")) {
                            ToastUtils.showShort(strollPetsBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 渲染 Marker
    private void renderMapMarkers(MapDataBean mapDataBean) {
        // Switches to the UI thread because it is called from an OkHttp callback. Nothing is drawn
        // unless location services are on and a latitude has been stored, since the circle parses
        // the stored strings.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (LocServiceUtils.isLocServiceEnable(getContext()) && !TextUtils.isEmpty(SPUtils.getString(getContext(), "userLocationInfoLatitude"))) {
                    // Only this branch clears the map. Both refresh paths set selfMarkerPending
                    // first, so markers from the previous refresh are removed instead of stacking.
                    // The flag is cleared right away, while the avatar is still loading.
                    if (selfMarkerPending) {
                        aMap.clear();
                        MarkerOptions options = new MarkerOptions();
                        drawRangeCircle(Double.parseDouble(SPUtils.getString(getContext(), "userLocationInfoLatitude")), Double.parseDouble(SPUtils.getString(getContext(), "userLocationInfoLongitude")));
                        options.anchor(0.5f, 0.5f);
                        LogUtils.d("" + myselfProfile);
                        createAvatarMarker(myselfProfile, new ViewReadyCallback() {
                            @Override
                            public void onViewReady(View view) {
                                options.icon(selfIcon);
                                // The marker is added without a position; the next fix in
                                // onLocationChanged sets it through setPosition.
                                myLocationMarker = aMap.addMarker(options);
                                com.amap.api.maps.model.animation.Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
                                scaleAnimation.setDuration(500);
                                myLocationMarker.setAnimation(scaleAnimation);
                                myLocationMarker.startAnimation();
                                LogUtils.d("设置了selfMarker");
                            }
                        });
                        selfMarkerPending = false;
                    }
                    List<MapDataBean.MapUserDataBean> data = mapDataBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // User entries are skipped when their aoId matches the signed-in aoId or
                        // their userId matches TokenUtil's userId. Their aoId strings must parse
                        // as ints for the marker period.
                        if ("个人".equals(data.get(i).getUserRole())) {
                            if (!aoId.equals(data.get(i).getAoId())) {
                                if (Long.compare(new TokenUtil(getContext()).getUserId(), data.get(i).getUserId())==0) {
                                    continue;
                                } else
                                    addOtherUserMarker(new LatLng(data.get(i).getLatitude(), data.get(i).getLongitude()), "男".equals(data.get(i).getGender()), data.get(i).getProfile(), Integer.parseInt(data.get(i).getAoId()), data.get(i).getUserId());
                            }
                        } else {
                            // Shop entries get an icon by shopTypeId: 1, 2 and 3 each have their
                            // own, and any other value gets the fourth. The title is set only
                            // here, which is how the click handler tells shops from users; the
                            // snippet holds the userId for both.
                            if ("商铺".equals(data.get(i).getUserRole())) {
                                aMap.addMarker(
                                        new MarkerOptions().position(new LatLng(data.get(i).getLatitude(),
                                                        data.get(i).getLongitude()))
                                                .icon(BitmapDescriptorFactory.fromResource(data.get(i).getShopTypeId()

                                                                == 1
                                                        ? R.mipmap.map_free_shop
                                                        : data.get(i).getShopTypeId()

                                                        == 2
                                                        ? R.mipmap.map_paid_shop
                                                        : data.get(i).getShopTypeId() == 3
                                                        ? R.mipmap.map_free_hospital
                                                        : R.mipmap.map_paid_hospital))
                                                /**
                                                 * 借用Maker周期字段，存储aoId
                                                 */
                                                .period(Integer.parseInt(data.get(i).getAoId()))
                                                .title(data.get(i).getUserRole())
                                                .snippet(data.get(i).getUserId() + "")
                                );
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Continuous high-accuracy fixes with address lookup and active Wi-Fi scanning, with mock
        // locations disabled; each fix goes to onLocationChanged on this fragment.
        locationClient = new AMapLocationClient(getContext());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Builds centre-anchored options and posts SelfMarkerTask, which sets selfIcon on them if it
     * exists by then; these options are not handed to aMap here.
     */
    private void addLocationMarker(AMapLocation aMapLocation) {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        android.os.Handler handler = new android.os.Handler();
        handler.post(new SelfMarkerTask(this, options));
    }

    /**
     * Copies the position; once the avatar icon is ready, the marker gets aoId as its period and
     * userId as its snippet, which the click handler parses back.
     */
    private void addOtherUserMarker(LatLng latLng, boolean b, String profile, int aoId, long userId) {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.position(new LatLng(latLng.latitude, latLng.longitude));
        createUserMarker(profile, b, new ViewReadyCallback() {
            @Override
            public void onViewReady(View view) {
                options.icon(selfIcon);
                options.period(aoId);
                options.snippet("" + userId);
                aMap.addMarker(options);
            }
        });
    }

    /**
     * The zoom buttons each step one level from the live camera through animateCameraTo.
     */
    private void bindMapClicks() {
        map_add.setOnClickListener(this::onZoomInClick);
        map_reduce.setOnClickListener(this::onZoomOutClick);
    }

    /**
     * Unsubscribes every live subscription and skips null or already-released ones; the list is
     * not emptied.
     */
    private void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * AMap calls this after setMyLocationEnabled(true); the listener it passes is what the first
     * fix is forwarded to.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationListener = onLocationChangedListener;
    }

    /**
     * Dropping the listener means a later first-fix forward would find it null.
     */
    @Override
    public void deactivate() {
        locationListener = null;
    }

    private void showStartDialog() {
        // Shows the go panel first and then requests the pet list, which fills the panel when
        // showStartPets runs.
        LogUtils.i("弹出Start对话框 SHOW_GO_VIEW");
        //-->地图界面加载遛宠选单
        switchPanel(1);
        requestStartPets();
    }

    //显示商家资料
    private void showShopCard(long userId) {
        // The shop card opens at once with whatever it last showed; bindShopCard replaces the
        // contents when the reply arrives.
        LogUtils.i("弹出商家资料卡");
        //通过UserId获取商家信息
        requestShopInfo(userId);
        switchPanel(4);
    }

    // 显示用户资料卡
    private void showUserCardById(long userId) {
        // As with shops, the user card is shown immediately and filled later by bindUserCard.
        LogUtils.i("userId" + userId);
        //通过UserId获取用户信息
        requestUserInfo(userId);
        switchPanel(3);
    }

    // 显示遛宠中面板
    private void showGoingView() {
        // Restarts the chronometer from now and switches to the going panel before setting going,
        // then re-registers the stop button's callbacks for this walk.
        LogUtils.i("展示going对话框 SHOW_GOING_VIEW");
        map_run_time.setBase(SystemClock.elapsedRealtime());
        map_run_time.setFormat("%s");
        map_run_time.start();
        switchPanel(modeGoing);
        going = true;
        map_stop.setListener(new LongPressButton.ProgressButtonFinishCallback() {
            @Override
            public void onFinish() {
                // Stops the timer, vibrates and resets the panel, and clears going so later fixes
                // add no distance, all before reading the chronometer text.
                map_run_time.stop();
                VibrateHelp.vSimple(getContext(), 300);
                switchPanel(modeDefault);
                going = false;
                String chronometerText = map_run_time.getText().toString();
                int totalSeconds = 0;
                int HH = 0;
                int MM = 0;
                int SS = 0;
                // "1:02:05" (7 chars) gives 3725 s and "12:34" (5 chars) gives 754 s. Any other
                // length, such as "10:00:00", leaves totalSeconds at 0 and takes the short-walk
                // branch.
                if (chronometerText.length() == 7) {
                    // H:MM:SS
                    String[] split = chronometerText.split(":");
                    HH = Integer.parseInt(split[0]);
                    MM = Integer.parseInt(split[1]);
                    SS = Integer.parseInt(split[2]);
                    totalSeconds = HH * 3600 + MM * 60 + SS;
                } else if (chronometerText.length() == 5) {
                    // MM:SS
                    String[] split = chronometerText.split(":");
                    MM = Integer.parseInt(split[0]);
                    SS = Integer.parseInt(split[1]);
                    totalSeconds = MM * 60 + SS;
                }
                // Stops gathering and then the service, both through trackListener so
                // gatherStarted and trackStarted are cleared by their callbacks.
                trackClient.stopGather(trackListener);
                trackClient.stopTrack(new TrackParam(226797L, terminalId), trackListener);

                // Walks under 20 s show a toast and post the end record here. Longer walks open
                // the share screen with time, distance, pet names, trackId, the time fields, token
                // and last coordinates, and this method posts nothing for them.
                if (totalSeconds >= 0 && totalSeconds < 20) {
                    View inflate = View.inflate(getContext(), R.layout.toast_map_going_short, null);
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                    postStrollEnd(totalSeconds, distance / 1000.0, new TokenUtil(getContext()).getToken(), lastLocation.getLongitude() + "",lastLocation.getLatitude()+"");
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    String formatEndData = df.format(distance / 1000.0);
                    Intent intent = new Intent(getContext(), MapShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("runTime", map_run_time.getText().toString());
                    bundle.putString("distanceText", formatEndData);
                    bundle.putDouble("distance", distance / 1000.0);
                    bundle.putString("petName", petNames);
                    bundle.putLong("trackId", trackId);
                    bundle.putInt("HH", HH);
                    bundle.putInt("MM", MM);
                    bundle.putInt("SS", SS);
                    bundle.putInt("totalss", totalSeconds);
                    bundle.putString("token", new TokenUtil(getContext()).getToken());
                    bundle.putString("longitude", lastLocation.getLongitude()+"");
                    bundle.putString("latitude", lastLocation.getLatitude()+"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    LogUtils.d(trackId + "");
                }
                // Clearing the pair keeps the gap between two walks from counting as a segment,
                // and distance starts again from 0.
                previousLocation = currentLocation = null;
                distance = 0;
            }
            @Override
            public void onClick() {
                // A short tap only pulses the shadow; stopping needs the long press that ends in
                // onFinish.
                android.view.animation.Animation scaleAnim = AnimationUtils
                        .loadAnimation(getContext(), R.anim.scale_anim);
                scaleAnim.setDuration(1000);
                map_stop_shadow.startAnimation(scaleAnim);
            }
            @Override
            public void onCancel() {
                // Releasing the button early shows a hint and cancels the shadow animation started
                // in onClick.
                View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                textView.setText("长按才能停止遛宠哦");
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                //退出白光扩散效果
                map_stop_shadow.clearAnimation();
            }
        });
    }

    /**
     * Opens the third-party navigation chooser in the child fragment manager, passing longitude
     * before latitude.
     */
    private void showNavigationDialog(double longitude, double latitude) {
        LogUtils.i("弹出第三方地图选择框");
        new MapNavigationCardDialog(longitude, latitude).show(getChildFragmentManager(), "");
    }

    /**
     * 显示开始对话框，用于选择符合条件的宠物进行"Go"遛宠
     */
    private void showStartPets(StartPetBean startPetBean) {
        // Runs on the UI thread. The list is rebuilt from the reply, and an empty list shows the
        // add-pet prompt instead of the cards. A fresh horizontal layout manager and adapter are
        // attached on every call.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPets.clear();
                if (startPetBean.getData() != null) {
                    startPets.addAll(startPetBean.getData());
                }
                LogUtils.d("用户宠物列表数量" + startPets.size());
                tv_map_start_card_none.setVisibility(startPets.size() == 0 ? View.VISIBLE : View.GONE);
                iv_map_start_card_add_pet.setVisibility(startPets.size() == 0 ? View.VISIBLE : View.GONE);
                iv_map_start_card_add_pet.setOnClickListener(view -> onAddPetClick(view));
                recyclerView.setVisibility(startPets.size() == 0 ? View.GONE : View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                startPetCardAdapter = new MapStartPetCardAdapter(startPets, getContext());
                recyclerView.addItemDecoration(new SpacesItemDecoration(1));
                recyclerView.setAdapter(startPetCardAdapter);
                startPetCardAdapter.setOnItemClickListener(new MapStartPetCardAdapter.StartPetCardClickListener() {
                    @Override
                    public void onCardClick(View view, int position) {
                        // Reads the tapped card's click flag but changes nothing; onStartClick
                        // reads the same flags to find the chosen pets.
                        boolean b = startPets.get(position).getClick();
                    }
                });
                map_start.setOnClickListener(view -> onStartClick(view));
            }

            // The add-pet prompt opens the add-pet screen; the list is reloaded only the next time
            // the go panel is requested.
            private void onAddPetClick(View view) {
                Intent intent = new Intent(getContext(), AddPetActivity.class);
                startActivity(intent);
            }

            // Requires location services, otherwise it posts the location dialog event. Chosen pet
            // names are joined with "/", so Max and Bo give "Max/Bo". With none chosen it shows a
            // hint and does not start.
            private void onStartClick(View view) {
                if (LocServiceUtils.isLocServiceEnable(getContext())) {
                    petNameBuffer = new StringBuffer();
                    int choose = 0;
                    for (int i = 0; i < startPets.size(); i++) {
                        if (startPets.get(i).getClick()) {
                            choose++;
                            if (choose == 1) {
                                petNameBuffer.append("" + startPets.get(i).getPetName());
                            }
                            if (choose > 1) {
                                petNameBuffer.append("/" + startPets.get(i).getPetName());
                            }
                        }
                    }
                    if (petNameBuffer.length() == 0) {
                        View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                        TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                        textView.setText("您需要和爱宠一起哦~");
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                    } else {
                        recyclerView.addItemDecoration(new SpacesItemDecoration(-1));
                        petNames = petNameBuffer.toString();
                        petNameBuffer.setLength(0);
                        switchPanel(modeReset);
                        fl_count_timer.setVisibility(View.VISIBLE);
                        // The countdown's start() begins the terminal lookup, and end() starts
                        // gathering and the walk. The lookup chain therefore has the countdown's
                        // length to store terminalId and trackId.
                        CountTimerUtil.start(tv_number_anim, new CountTimerUtil.AnimationState() {
                            @Override
                            public void start() {
                                queryOrCreateTerminal();
                            }

                            @Override
                            public void end() {
                                // Hides the overlay and shows "0.0" km. It hands the stored
                                // trackId to the client, starts gathering, switches to the going
                                // view and then tells the server the walk started.
                                fl_count_timer.setVisibility(View.GONE);
                                distance = 0;
                                map_distance.setText(distance + "公里");
                                trackClient.setTrackId(trackId);
                                trackClient.startGather(trackListener);
                                showGoingView();
                                requestStrollStartApi();
                            }

                            @Override
                            public void repeat() {

                            }
                        });
                    }
                } else {
                    RxBus.getDefault().post(new UserActionBean(ActionsKey.SHOW_POS_DIALOG));
                }
            }
        });
    }

    /**
     * Converts total seconds to hours, rounded half-up to one decimal: 5400 s gives "1.5h" and 100
     * s gives 0.0, shown as "0h". The same time and count go to both the main card and the start
     * panel.
     */
    private void bindStrollStats(StrollPetsBean strollPetsBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(strollPetsBean.getData().getStrollTime() * 1.0 / 3600.0 + "getStrollTime");
                String timeStrTotal = "" + new BigDecimal(strollPetsBean.getData().getStrollTime() * 1.0 / 3600.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (timeStrTotal.equals("0.0")) {
                    timeStrTotal = "0";
                }
                map_time.setText(timeStrTotal + "h");
                map_start_time.setText(timeStrTotal + "h");
                map_degree.setText("" + strollPetsBean.getData().getStrollNum());
                map_start_degree.setText("" + strollPetsBean.getData().getStrollNum());
            }
        });
    }

    /**
     * Null data shows a failure toast and leaves the old card contents. Otherwise it fills name,
     * distance, status, avatar and pet cards, and rebinds the message and home buttons to this
     * user.
     */
    private void bindUserCard(MapDialogUserDataBean mapDialogUserDataBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapDialogUserDataBean.getData() == null) {
                    View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                    TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                    textView.setText("获取用户信息失败");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
                } else {
                    map_user_name.setText(mapDialogUserDataBean.getData().getNickName());
                    map_user_name.setTextColor(Color.parseColor("#000000"));
                    // Distance is rounded up to one decimal kilometre: 1234 m gives 1.3 and 40 m
                    // gives 0.1. An exact 0 would read 0.0, so it is shown as 0.1.
                    String strData = "" + new BigDecimal(mapDialogUserDataBean.getData().getDistance() / 1000.0).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
                    if (strData.equals("0.0")) {
                        strData = "0.1";
                    }
                    map_user_distance.setText("距离您" + strData + "公里");
                    map_user_distance.setTextColor(Color.parseColor("#000000"));
                    // Status 3 and status 2 each have their own label; any other value gets the
                    // third.
                    map_user_state.setText(mapDialogUserDataBean.getData().getStatus() == 3 ? "遛宠中" : mapDialogUserDataBean.getData().getStatus() == 2 ? "在线" : "离线");
                    map_user_state.setTextColor(Color.parseColor("#000000"));
                    Glide.with(getContext()).load(mapDialogUserDataBean.getData().getProfile())
                            .circleCrop()
                            .into(map_user_card_photo);
                    // An empty pet list shows the "none" label; only a null list also hides the
                    // recycler.
                    tv_map_user_card_none.setVisibility(mapDialogUserDataBean.getData().getPetBasisListVos() == null || mapDialogUserDataBean.getData().getPetBasisListVos().size() == 0 ? View.VISIBLE : View.GONE);
                    userCardPetRecyclerView.setVisibility(mapDialogUserDataBean.getData().getPetBasisListVos() == null ? View.GONE : View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    userCardPetRecyclerView.setLayoutManager(layoutManager);
                    userPetCardAdapter = new MapUserPetCardAdapter(mapDialogUserDataBean.getData().getPetBasisListVos(), getContext());
                    userCardPetRecyclerView.setAdapter(userPetCardAdapter);
                    userPetCardAdapter.setOnItemClickListener(new MapUserPetCardAdapter.MapCardClickListener() {
                        @Override
                        public void onCardClick(View view, int position) {
                            if (!FastCilckUtil.isFastClick()) {
                                Intent intent = new Intent(getContext(), PetDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putLong("PetId", mapDialogUserDataBean.getData().getPetBasisListVos().get(position).getPetId());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                    map_communication.setOnClickListener(view -> onMessageClick(mapDialogUserDataBean, view));
                    map_user_card_photo.setOnClickListener(view -> onHomeClick(mapDialogUserDataBean, view));
                }
            }

            // Opens a private conversation with the user's id as target id; the title extra is
            // added only when the nickname is non-empty.
            private void onMessageClick(MapDialogUserDataBean mapDialogUserDataBean, View view) {
                if (!FastCilckUtil.isFastClick()) {
                    Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
                    String mTargetId = mapDialogUserDataBean.getData().getUserId() + "";
                    String title = mapDialogUserDataBean.getData().getNickName();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(title)) {
                        bundle.putString("title", title);
                    }
                    Intent intent = new Intent(getContext(), ConversationActivity.class);
                    intent.putExtra("ConversationType", mConversationType.getName().toLowerCase());
                    intent.putExtra("targetId", mTargetId);
                    intent.putExtra("aoId", mapDialogUserDataBean.getData().getAoId());
                    intent.putExtra("inBlack", "取消拉黑");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            // Opens the user's home page with the userId plus fixed position 0 and type 7 extras.
            private void onHomeClick(MapDialogUserDataBean mapDialogUserDataBean, View view) {
                if (!FastCilckUtil.isFastClick()) {
                    Intent intent = new Intent(getContext(), MyHomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", mapDialogUserDataBean.getData().getUserId());
                    bundle.putInt("position", 0);
                    bundle.putInt("type", 7);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends only the token header. A success reply goes to showStartPets, session messages log
     * out, and any other message is just logged, leaving the go panel empty.
     */
    private void requestStartPets() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.petwalk.example/aowu/pet/get/basis/list")
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "用户设置获取失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String petListInfo = response.body().string();
                    LogUtils.d(petListInfo + "状态码：" + response.code() + "用户设置获取成功");
                    StartPetBean startPetBean = GsonUtils.fromJson(petListInfo, StartPetBean.class);
                    if (startPetBean.getMsg().equals("请求成功！")) {
                        showStartPets(startPetBean);
                    } else if (startPetBean.getMsg().equals("异地登录！") || startPetBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(startPetBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getContext(), getActivity());
                    } else {
                        LogUtils.d(startPetBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 通过UserId获取用户资料卡
    private void requestUserInfo(long userId) {
        // The reply goes straight to bindUserCard with no msg check; bindUserCard's null-data
        // branch covers failed lookups.
        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .addHeader("AO-LONGITUDE", SPUtils.getString(getContext(), "userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE", SPUtils.getString(getContext(), "userLocationInfoLatitude"))
                .url("https://api.petwalk.example/aowu/map/get/user/info?userId=" + userId)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "");
                View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                TextView textView = inflate.findViewById(R.id.toast_tv_user_click);
                textView.setText("请求失败");
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String petListInfo = response.body().string();
                    LogUtils.d(petListInfo);
                    MapDialogUserDataBean backBean = GsonUtils.fromJson(petListInfo, MapDialogUserDataBean.class);
                    bindUserCard(backBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 通过UserId获取商家资料卡
    private void requestShopInfo(long userId) {
        // Logs lastLocation first, so this assumes a fix exists. Failures are only logged, and the
        // reply goes to bindShopCard with no msg check.
        OkHttpClient okHttpClient = new OkHttpClient();
        LogUtils.d(lastLocation.getLongitude() + "," + lastLocation.getLatitude());

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .addHeader("AO-LONGITUDE", SPUtils.getString(getContext(), "userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE", SPUtils.getString(getContext(), "userLocationInfoLatitude"))
                .url("https://api.petwalk.example/aowu/map/get/shop/info?userId=" + userId)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("" + call);

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String petListInfo = response.body().string();
                    LogUtils.d(petListInfo);
                    MapDialogShopDataBean backBean = GsonUtils.fromJson(petListInfo, MapDialogShopDataBean.class);
                    bindShopCard(backBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 绑定商家信息
     */
    private void bindShopCard(MapDialogShopDataBean mapDialogShopDataBean) {
        // Shop types 1 and 3 hide the badge, label and consultation views; 2, 4 and 5 show the
        // badge and label. Any other type keeps the previous shop's name and badge visibility.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapDialogShopDataBean.getData().getShopTypeId() == 1 || mapDialogShopDataBean.getData().getShopTypeId() == 3) {
                    map_shop_name.setText(mapDialogShopDataBean.getData().getShopName());
                    map_shop_name_iv.setVisibility(View.GONE);
                    map_shop_ao_wu_text.setVisibility(View.GONE);
                    map_shop_online_consultation.setVisibility(View.GONE);
                } else if (mapDialogShopDataBean.getData().getShopTypeId() == 2 || mapDialogShopDataBean.getData().getShopTypeId() == 4 || mapDialogShopDataBean.getData().getShopTypeId() == 5) {
                    map_shop_name.setText(mapDialogShopDataBean.getData().getShopName());
                    map_shop_ao_wu_text.setText("嗷呜官方认证店");
                    map_shop_ao_wu_text.setVisibility(View.VISIBLE);
                    map_shop_online_consultation.setVisibility(View.GONE);
                    map_shop_name_iv.setVisibility(View.VISIBLE);
                }
                Glide.with(getContext())
                        .load(mapDialogShopDataBean.getData().getShopProfile())
                        .circleCrop()
                        .into(map_shop_card_photo);
                // Distance is rounded up to one decimal kilometre, so 2301 m shows as 2.4.
                BigDecimal shopDistance = new BigDecimal(mapDialogShopDataBean.getData().getDistance() / 1000.0);
                map_shop_distance.setText("距离您" + shopDistance.setScale(1, BigDecimal.ROUND_CEILING).doubleValue() + "公里");
                map_shop_location.setText("门店地址：" + mapDialogShopDataBean.getData().getShopAddress());
                // An empty description hides the text view, and the text is set either way.
                map_shop_text.setVisibility(TextUtils.isEmpty(mapDialogShopDataBean.getData().getShopDesc()) ? View.GONE : View.VISIBLE);
                map_shop_text.setText(mapDialogShopDataBean.getData().getShopDesc());
                map_shop_time.setText("营业时间：" + mapDialogShopDataBean.getData().getShopBusinessHours());
                map_navigation.setOnClickListener(view -> onNavigationClick(mapDialogShopDataBean, view));
                map_shop_card_photo.setOnClickListener(view -> onPhotoClick(mapDialogShopDataBean, view));
                map_shop_name.setOnClickListener(view -> onNameClick(mapDialogShopDataBean, view));
                map_shop_text.setOnClickListener(view -> onDescriptionClick(mapDialogShopDataBean, view));


            }

            // The navigation button passes the shop's longitude and latitude to the chooser
            // dialog.
            private void onNavigationClick(MapDialogShopDataBean mapDialogShopDataBean, View view) {
                if (!FastCilckUtil.isFastClick()) {
                    LogUtils.d("经纬度为" + mapDialogShopDataBean.getData().getShopLongitude() + "," + mapDialogShopDataBean.getData().getShopLatitude());
                    showNavigationDialog(mapDialogShopDataBean.getData().getShopLongitude(), mapDialogShopDataBean.getData().getShopLatitude());
                }
            }

            // Tapping the photo opens shop details with shopId and userId but, unlike the name and
            // description taps, no token extra.
            private void onPhotoClick(MapDialogShopDataBean mapDialogShopDataBean, View view) {
                if (!FastCilckUtil.isFastClick()) {
                    Intent intent = new Intent(getContext(), ShopDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", mapDialogShopDataBean.getData().getShopId());
                    bundle.putLong("userId", mapDialogShopDataBean.getData().getUserId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            // Name and description taps open the same details screen and also pass the current
            // token.
            private void onNameClick(MapDialogShopDataBean mapDialogShopDataBean, View view) {
                if (!FastCilckUtil.isFastClick()) {
                    Intent intent = new Intent(getContext(), ShopDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", mapDialogShopDataBean.getData().getShopId());
                    bundle.putLong("userId", mapDialogShopDataBean.getData().getUserId());
                    bundle.putString("token", new TokenUtil(getContext()).getToken());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            private void onDescriptionClick(MapDialogShopDataBean mapDialogShopDataBean, View view) {
                if (!FastCilckUtil.isFastClick()) {
                    Intent intent = new Intent(getContext(), ShopDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", mapDialogShopDataBean.getData().getShopId());
                    bundle.putLong("userId", mapDialogShopDataBean.getData().getUserId());
                    bundle.putString("token", new TokenUtil(getContext()).getToken());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    // 显示或隐藏底部卡片
    public void setCardVisible(Boolean isDismiss) {
        // true slides the main card in and shows it; false slides it out and hides it.
        if (isDismiss) {
            android.view.animation.Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_bottom_to_top_enter);
            card_view.startAnimation(enterAnimation);
            card_view.setVisibility(View.VISIBLE);
        } else {
            android.view.animation.Animation exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_top_to_bottom_exit);
            card_view.startAnimation(exitAnimation);
            card_view.setVisibility(View.GONE);
        }
    }

    /**
     * Each mode sets a fixed visibility for each bottom view, and a view is animated only when its
     * visibility actually changes, so repeating a mode does nothing. Mode 1 leaves the user card
     * as it is. Mode 5 hides the main card and both dialogs while restoring start_layout for the
     * next mode 0.
     */
    public void switchPanel(int type) {
        // Bottom sheet animation
        android.view.animation.Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_bottom_to_top_enter);
        android.view.animation.Animation exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_top_to_bottom_exit);
        switch (type) {
            case modeDefault:
                if (card_view.getVisibility() != View.VISIBLE) {
                    card_view.startAnimation(enterAnimation);
                    card_view.setVisibility(View.VISIBLE);
                }
                if (dialog_map_go.getVisibility() != View.GONE) {
                    dialog_map_go.startAnimation(exitAnimation);
                    dialog_map_go.setVisibility(View.GONE);
                }
                // going_layout and start_layout swap without animation; only the outer cards and
                // dialogs slide.
                if (going_layout.getVisibility() != View.GONE) {
                    going_layout.setVisibility(View.GONE);
                }
                if (start_layout.getVisibility() != View.VISIBLE) {
                    start_layout.setVisibility(View.VISIBLE);
                }
                if (dialog_user_card.getVisibility() != View.GONE) {
                    dialog_user_card.startAnimation(exitAnimation);
                    dialog_user_card.setVisibility(View.GONE);
                }
                if (dialog_shop_card.getVisibility() != View.GONE) {
                    dialog_shop_card.startAnimation(exitAnimation);
                    dialog_shop_card.setVisibility(View.GONE);
                }
                break;
            case modeGo:
                if (dialog_map_go.getVisibility() != View.VISIBLE) {
                    dialog_map_go.startAnimation(enterAnimation);
                    dialog_map_go.setVisibility(View.VISIBLE);
                }
                if (card_view.getVisibility() != View.GONE) {
                    card_view.startAnimation(exitAnimation);
                    card_view.setVisibility(View.GONE);
                }

                if (dialog_shop_card.getVisibility() != View.GONE) {
                    dialog_shop_card.startAnimation(exitAnimation);
                    dialog_shop_card.setVisibility(View.GONE);
                }
                break;
            case modeGoing:
                if (dialog_map_go.getVisibility() != View.GONE) {
                    dialog_map_go.startAnimation(exitAnimation);
                    dialog_map_go.setVisibility(View.GONE);
                }
                if (start_layout.getVisibility() != View.GONE) {
                    start_layout.setVisibility(View.GONE);
                }
                if (going_layout.getVisibility() != View.VISIBLE) {
                    going_layout.setVisibility(View.VISIBLE);
                }
                if (card_view.getVisibility() != View.VISIBLE) {
                    card_view.startAnimation(enterAnimation);
                    card_view.setVisibility(View.VISIBLE);
                }
                if (dialog_user_card.getVisibility() != View.GONE) {
                    dialog_user_card.startAnimation(exitAnimation);
                    dialog_user_card.setVisibility(View.GONE);
                }
                if (dialog_shop_card.getVisibility() != View.GONE) {
                    dialog_shop_card.startAnimation(exitAnimation);
                    dialog_shop_card.setVisibility(View.GONE);
                }
                break;

            case modeUser:
                if (dialog_user_card.getVisibility() != View.VISIBLE) {
                    dialog_user_card.startAnimation(enterAnimation);
                    dialog_user_card.setVisibility(View.VISIBLE);
                }
                if (card_view.getVisibility() != View.GONE) {
                    card_view.startAnimation(exitAnimation);
                    card_view.setVisibility(View.GONE);
                }
                if (dialog_map_go.getVisibility() != View.GONE) {
                    dialog_map_go.startAnimation(exitAnimation);
                    dialog_map_go.setVisibility(View.GONE);
                }
                if (dialog_shop_card.getVisibility() != View.GONE) {
                    dialog_shop_card.startAnimation(exitAnimation);
                    dialog_shop_card.setVisibility(View.GONE);
                }
                break;
            case modeShop:
                if (dialog_shop_card.getVisibility() != View.VISIBLE) {
                    dialog_shop_card.startAnimation(enterAnimation);
                    dialog_shop_card.setVisibility(View.VISIBLE);
                }
                if (card_view.getVisibility() != View.GONE) {
                    card_view.startAnimation(exitAnimation);
                    card_view.setVisibility(View.GONE);
                }
                if (dialog_user_card.getVisibility() != View.GONE) {
                    dialog_user_card.startAnimation(exitAnimation);
                    dialog_user_card.setVisibility(View.GONE);
                }
                if (dialog_map_go.getVisibility() != View.GONE) {
                    dialog_map_go.startAnimation(exitAnimation);
                    dialog_map_go.setVisibility(View.GONE);
                }
                break;
            case modeReset:
                if (card_view.getVisibility() != View.GONE) {
                    card_view.startAnimation(exitAnimation);
                    card_view.setVisibility(View.GONE);
                }
                if (dialog_map_go.getVisibility() != View.GONE) {
                    dialog_map_go.startAnimation(exitAnimation);
                    dialog_map_go.setVisibility(View.GONE);
                }
                if (going_layout.getVisibility() != View.GONE) {
                    going_layout.setVisibility(View.GONE);
                }
                if (start_layout.getVisibility() != View.VISIBLE) {
                    start_layout.setVisibility(View.VISIBLE);
                }
                if (dialog_user_card.getVisibility() != View.GONE) {
                    dialog_user_card.startAnimation(exitAnimation);
                    dialog_user_card.setVisibility(View.GONE);
                }
                if (dialog_shop_card.getVisibility() != View.GONE) {
                    dialog_shop_card.startAnimation(exitAnimation);
                    dialog_shop_card.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    /**
     * Reads style.data and style_extra.data from assets, sizing each buffer from available() and
     * filling it with one read. On an IOException a buffer can stay null and is still passed to
     * the style options. Both streams are closed in finally.
     */
    private void loadMapStyle() {
        InputStream styleStream = null;
        InputStream styleExtraStream = null;
        byte[] buffer = null;
        byte[] buffer2 = null;
        try {
            styleStream = getContext().getAssets().open("style.data");
            int length = styleStream.available();
            buffer = new byte[length];
            styleStream.read(buffer);

            styleExtraStream = getContext().getAssets().open("style_extra.data");
            int lengthExtra = styleExtraStream.available();
            buffer2 = new byte[lengthExtra];
            styleExtraStream.read(buffer2);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (styleStream != null) {
                    styleStream.close();
                }
                if (styleExtraStream != null) {
                    styleExtraStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setEnable(true)
                .setStyleData(buffer)
                .setStyleExtraData(buffer2);
        aMap.setCustomMapStyle(customMapStyleOptions);
    }

    // Posted once on the first location fix with the self marker options
    private static class SelfMarkerTask implements Runnable {
        /**
         * Holds the fragment and the options posted from addLocationMarker; run() copies selfIcon
         * into the options only if it already exists.
         */
        private final MapFragment fragment;
        private final MarkerOptions options;

        SelfMarkerTask(MapFragment fragment, MarkerOptions options) {
            this.fragment = fragment;
            this.options = options;
        }

        @Override
        public void run() {
            if (fragment.selfIcon != null) {
                options.icon(fragment.selfIcon);
            }
        }
    }

    // Accessors for the top-level SelfMarkerTask and SelfMarkerCallback
    public static void loadAvatarMarker(MapFragment fragment, String imageUrl, ViewReadyCallback callback) {
        // Static entry to createAvatarMarker; the callback fires after selfIcon has been updated.
        fragment.createAvatarMarker(imageUrl, callback);
    }

    /**
     * Returns the shared icon slot, which holds whichever avatar bitmap finished loading last.
     */
    public static BitmapDescriptor getSelfIcon(MapFragment fragment) {
        return fragment.selfIcon;
    }

    public static AMap getAMap(MapFragment fragment) {
        return fragment.aMap;
    }

    /**
     * Returns the avatar marker added by renderMapMarkers, or null before it has been built.
     */
    public static Marker getMyLocationMarker(MapFragment fragment) {
        return fragment.myLocationMarker;
    }

    /**
     * Replacing this marker changes what marker taps compare against and what onLocationChanged
     * moves.
     */
    public static void setMyLocationMarker(MapFragment fragment, Marker marker) {
        fragment.myLocationMarker = marker;
    }

    /**
     * Called once per successful avatar load with the rendered layout, after selfIcon has been set
     * from it.
     */
    public interface ViewReadyCallback {
        void onViewReady(View view);
    }

    /**
     * Same channel id string that buildNotification registers.
     */
    private static final String serviceChannelId = "CHANNEL_ID_SERVICE_RUNNING";
}
