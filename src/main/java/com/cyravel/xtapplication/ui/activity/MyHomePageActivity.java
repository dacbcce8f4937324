/*
 * Shows another user's profile page. init reads the user id, source type and list position from
 * the launching intent. loadUserInfo then fetches the profile over HTTP with the stored token, and
 * bindUserData fills the header, pet cards and action buttons on the UI thread. Following the user
 * posts to the follow endpoint; on success reportActionAndLoad sends an RxBus event to the screen
 * that opened this one and reloads the profile. The two WorkFragment tabs are built once, on the
 * first successful load, and an RxBus subscription that reloads on a blacklist action is released
 * in onDestroy.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.UserDataBean;
import com.cyravel.xtapplication.logic.bean.VideoBean;
import com.cyravel.xtapplication.ui.adapter.UserPetCardAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.fragment.WorkFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.cyravel.xtapplication.ui.utils.UserMoreCardDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import io.rong.imlib.model.Conversation;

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

import rx.Subscription;
import rx.functions.Action1;

/**
 * 用户主页
 */
public class MyHomePageActivity extends BaseActivity implements View.OnClickListener {

    //顶部
    private AppBarLayout appBarLayout;             //滑动监听
    private CircleImageView headImage;             //用户头像
    private TextView nickname;                     //用户昵称
    private ImageView sexIcon;                     //用户性别小图标
    private Button focusButton;                    //关注
    private TextView ageText;                      //用户年龄
    private TextView areaText;                     //用户地区
    private TextView distanceText;                 //用户距离
    private TextView focusNumber;                  //关注数目
    private TextView fansNumber;                   //粉丝数目
    private TextView praiseNumber;                 //赞数目
    private TextView signature;                    //个性签名
    private RecyclerView petCardList;              //宠物集合
    private UserPetCardAdapter petCardAdapter;     //宠物信息Adapter
    private ImageView returnButton;                //返回
    private CircleImageView titleHeadImage;        //标题栏滑动隐藏出现头像图片
    private ImageView concernedPic;                //标题栏关注
    private ImageView commentPic;                  //标题栏评论
    private ImageView sharePic;                    //标题栏分享
    private ImageView wooLogo;                    //标题栏logo
    private ImageView moreSettings;                //更多设置

    //附带
    private List items = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private XTabLayout tabLayout;
    private CommPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private Subscription subscription;
    /**
     * RxBus subscriptions opened in init; onDestroy unsubscribes every one that is still active.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    private VideoBean.UserBean user;
    /**
     * Id of the profile owner, taken from the launching intent, or 0 when there is no intent; it
     * is also given to each WorkFragment and to the follow request.
     */
    private long userId;
    /**
     * Login token read in init and sent as the AO-TOKEN header on both requests here.
     */
    private String token;
    /**
     * Code for the launching screen; reportActionAndLoad uses it to choose which RxBus event to
     * post after a follow.
     */
    private int type;
    /**
     * List position from the launching screen, sent back in the refresh events for types 5 and 6.
     */
    private int position;

    // 拉取列表数据URL
    private final String[] pageUrls = new String[]{
            "aowu/news/get/list/user?current=", "aowu/news/get/list/like?current="
    };

    private boolean initialized;
    /**
     * Set by setupTabs so that later reloads (after a follow or a blacklist event) don't add a
     * second set of fragments and tabs.
     */
    private boolean pagerReady = false;

    /**
     * Skips null entries and ones already unsubscribed; the list itself is not cleared.
     */
    private void unsubscribeAll() {
        for (Subscription item : subscriptions) {
            if (item != null && !item.isUnsubscribed()) {
                item.unsubscribe();
            }
        }
    }

    //关注该用户
    private void followUser() {
        // Sends a POST with an empty JSON body; the target user goes in the query string and the
        // login token in the AO-TOKEN header.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        // 创建Request请求
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.server.example/aowu/attention/follow?userId=" + userId)
                .post(body).build();
        // enqueue runs the call off the main thread, so both callbacks run on an OkHttp worker
        // thread and any view work must be moved back to the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    LogUtils.d(json);
                    BackBean backBean = GsonUtils.fromJson(json, BackBean.class);
                    // The outcome depends on the server's message text: the success text notifies
                    // the source screen and reloads, either session-loss text shows a toast and
                    // logs out, and any other text is only shown as a toast.
                    if (backBean.getMsg().equals("请求成功！")) {
                        loadUserInfoInBackground(userId, token);
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        //吐丝提示
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getBaseContext(), getParent());
                    } else {
                        //吐丝提示
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    // Any parse or null error, for example a reply without msg, is only printed,
                    // and the screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    //加载用户信息
    private void loadUserInfo(long userId, String token) {
        // GET of the profile for userId; the parsed bean reaches bindUserData only on the success
        // message, with the same session-loss handling as followUser.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().
                addHeader("AO-TOKEN", token)
                .url("https://www.server.example/aowu/user/info?userId=" + userId)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    LogUtils.d(json);
                    UserDataBean userDataBean = GsonUtils.fromJson(json, UserDataBean.class);
                    if (userDataBean.getMsg().equals("请求成功！")) {
                        //设置用户界面信息
                        bindUserData(userDataBean);
                    } else if (userDataBean.getMsg().equals("异地登录！") || userDataBean.getMsg().equals("登录超时或未登录！")) {
                        //吐丝提示
                        ToastUtils.showShort(userDataBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getBaseContext(), getParent());
                    } else {
                        //吐丝提示
                        ToastUtils.showShort(userDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    private void listenAppBarOffset() {
        // Fires on each scroll of the app bar; verticalOffset runs from 0 (expanded) down to minus
        // the total scroll range (collapsed).
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            updateTitleAlpha(appBarLayout, verticalOffset);
        });
    }

    private void updateTitleAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        // alpha is the collapsed fraction: with a range of 400, an offset of -360 gives 0.9, and
        // full collapse gives 1.
        float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
        if (alpha > 0.8) {
            titleHeadImage.setVisibility(View.VISIBLE);
            // Maps the 0.8 to 1 band onto 0 to 1, so at alpha 0.9 the title avatar shows at 1 -
            // 0.1*5 = 0.5 and is fully opaque only when the bar is fully collapsed.
            titleHeadImage.setAlpha(1 - (1 - alpha) * 5);
        } else {
            titleHeadImage.setVisibility(View.GONE);
        }
    }

    private void loadUserInfoInBackground(long userId, String token) {
        // Called from the OkHttp thread after a follow succeeds; the event posting and the reload
        // start on the UI thread.
        ThreadUtils.runOnUiThread(() -> reportActionAndLoad(userId, token));
    }

    // 按来源页面发送通知后重新加载用户信息
    private void reportActionAndLoad(long userId, String token) {
        LogUtils.d("" + type);
        // Types 1, 3, 4, 8 and 9 all post action code 4209 with no position. Types 5 and 6 post a
        // refresh action with the saved list position so the source list can update that row. Any
        // other type posts nothing.
        switch (type) {
            case 1:
                RxBus.getDefault().post(new UserActionBean(4209));
                break;
            case 3:
                RxBus.getDefault().post(new UserActionBean(4209));
                break;
            case 4:
                RxBus.getDefault().post(new UserActionBean(4209));
                break;
            case 5:
                RxBus.getDefault().post(new UserActionBean(ActionsKey.ConcernFragmentREFRESHUSER, position));
                break;
            case 6:
                RxBus.getDefault().post(new UserActionBean(ActionsKey.SearchUserFragmentREFRESHUSER, position));
                break;
            case 8:
                RxBus.getDefault().post(new UserActionBean(4209));
                break;
            case 9:
                RxBus.getDefault().post(new UserActionBean(4209));
                break;
            default:

        }
        // Runs for every type, so the follow button text and the counts are refetched after each
        // follow.
        loadUserInfo(userId, token);
    }

    /**
     * Pairs tabs[i] with pageUrls[i], so tabs may hold at most as many entries as pageUrls (two).
     * Each WorkFragment gets its URL prefix and the current userId, which is why this runs only
     * after a profile has loaded.
     */
    private void setupTabs(String[] tabs) {
        for (int i = 0; i < tabs.length; i++) {
            fragments.add(new WorkFragment(pageUrls[i], userId));
            tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
        }
        pagerAdapter = new CommPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        pagerReady = true;
    }

    /**
     * Called from the OkHttp thread, so every view update is posted to the UI thread. Null data
     * only logs. Otherwise each header view is set again, so repeated calls refresh the page in
     * place.
     */
    private void bindUserData(UserDataBean userDataBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userDataBean.getData() != null) {
                    // Both avatars load only when the profile URL is not empty and the activity is
                    // not destroyed, because the reply can arrive after the page has closed.
                    if (!TextUtils.isEmpty(userDataBean.getData().getProfile()) && !ActivityUtil.isDestroy(MyHomePageActivity.this)) {
                        Glide.with(getBaseContext())
                                .load(userDataBean.getData().getProfile())
                                .circleCrop()
                                .into(headImage);
                        Glide.with(getBaseContext())
                                .load(userDataBean.getData().getProfile())
                                .circleCrop()
                                .into(titleHeadImage);
                    }
                    nickname.setText(userDataBean.getData().getNickName());
                    nickname.setTextColor(Color.parseColor("#000000"));
                    // The gender text 女 selects the female icon; any other value, including null,
                    // shows the male icon.
                    sexIcon.setImageResource("女".equals(userDataBean.getData().getGender()) ? R.mipmap.pitch_on_female : R.mipmap.pitch_on_male);
                    sexIcon.setVisibility(View.VISIBLE);
                    // For one fixed user id the follow button is hidden and the logo shown; every
                    // other profile gets the reverse.
                    focusButton.setVisibility(Long.compare(userDataBean.getData().getUserId(), 1356233896206798849L) == 0 ? View.GONE : View.VISIBLE);
                    wooLogo.setVisibility(Long.compare(userDataBean.getData().getUserId(), 1356233896206798849L) == 0 ? View.VISIBLE : View.GONE);
                    // When attention reads 关注 the button shows 已关注 with the followed background;
                    // any other value shows 关注 with the follow background.
                    focusButton.setText("关注".equals(userDataBean.getData().getAttention()) ? "已关注" : "关注");
                    focusButton.setBackgroundResource("关注".equals(userDataBean.getData().getAttention()) ? R.drawable.shape_corner_for_shop_have_follow : R.drawable.shape_corner_for_shop_follow);

                    //头像点击事件
                    headImage.setOnClickListener((View v) -> {
                        showImage(headImage, userDataBean.getData().getProfile());
                    });

                    ageText.setText(userDataBean.getData().getAge() + "岁");
                    // Only a null address hides the area; an empty string leaves it visible, and
                    // nothing here makes it visible again.
                    if (userDataBean.getData().getAddress() == null) {
                        areaText.setVisibility(View.GONE);
                    }
                    //私聊点击事件
                    commentPic.setOnClickListener((View v) -> {
                        if (!FastCilckUtil.isFastClick()) {
                            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                            // The private conversation target is the user id as text; the type is
                            // sent as its lowercase name, and aoId and the black value are sent as
                            // extras.
                            String targetId = "" + userDataBean.getData().getUserId();
                            String userName = userDataBean.getData().getNickName();
                            Bundle bundle = new Bundle();
                            if (!TextUtils.isEmpty(userName)) {
                                bundle.putString("title", userName);
                            }
                            Intent intent = new Intent(getBaseContext(), ConversationActivity.class);
                            intent.putExtra("ConversationType", conversationType.getName().toLowerCase());
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("aoId", userDataBean.getData().getAoId());
                            intent.putExtra("inBlack", userDataBean.getData().getBlack());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    areaText.setText(userDataBean.getData().getAddress());
                    // The distance is divided by 1000 and rounded up to one decimal before the km
                    // suffix: 1234 gives 1.234, shown as 1.3km, and 1200 stays 1.2km.
                    BigDecimal bigDecimal = new BigDecimal(userDataBean.getData().getDistance() / 1000.0);
                    distanceText.setText(bigDecimal.setScale(1, BigDecimal.ROUND_CEILING).doubleValue() + "km");
                    // The counts are joined with "" to make text, because setText with a bare int
                    // would be read as a string resource id.
                    focusNumber.setText("" + userDataBean.getData().getPopularityVo().getAttentionNum());
                    fansNumber.setText("" + userDataBean.getData().getPopularityVo().getFansNum());
                    praiseNumber.setText("" + userDataBean.getData().getPopularityVo().getLikeNum());
                    // The signature is hidden when it is null or empty.
                    signature.setVisibility(TextUtils.isEmpty(userDataBean.getData().getPersonalStatement()) ? View.GONE : View.VISIBLE);
                    signature.setText(userDataBean.getData().getPersonalStatement());

                    //宠物集合
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyHomePageActivity.this.getBaseContext());
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    petCardList.setLayoutManager(linearLayoutManager);
                    petCardAdapter = new UserPetCardAdapter(userDataBean.getData().getPetBasisListVos(), getBaseContext());
                    petCardList.setAdapter(petCardAdapter);
                    //点击事件
                    petCardAdapter.setOnItemClickListener(new UserPetCardAdapter.OnCardClickListener() {
                        @Override
                        public void onCardClick(View view, int position) {
                            Intent intent = new Intent(getBaseContext(), PetDetailsActivity.class);
                            //传递宠物id
                            Bundle bundle = new Bundle();
                            // position here is the index of the tapped card, which hides the field
                            // of the same name; it indexes the same list the adapter was built
                            // from.
                            bundle.putLong("PetId", userDataBean.getData().getPetBasisListVos().get(position).getPetId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    // The same fixed user id that hides the follow button also hides the
                    // more-settings menu.
                    moreSettings.setVisibility(Long.compare(userDataBean.getData().getUserId(), 1356233896206798849L) == 0 ? View.GONE : View.VISIBLE);
                    moreSettings.setOnClickListener((View v) -> {
                        if (!FastCilckUtil.isFastClick()) {
                            // The last argument is true only when getBlack() equals 拉黑; a null
                            // value would throw here.
                            showMoreDialog(userDataBean.getData().getAoId(), userDataBean.getData().getUserId(),
                                    userDataBean.getData().getNickName(), userDataBean.getData().getBlack().equals("拉黑"));
                        }
                    });

                    //选项卡
                    if (!pagerReady) {
                        // Tabs are built only on the first successful load; pagerReady blocks
                        // later calls.
                        String[] userTabs = new String[]{
                                "动态", "喜欢"
                        };
                        setupTabs(userTabs);
                    }
                } else {
                    LogUtils.d("用户信息请求失败");
                }
            }
        });
    }

    private void showMoreDialog(String aoId, long userId, String nickName, boolean black) {
        UserMoreCardDialog userMoreCardDialog = new UserMoreCardDialog(aoId, userId, nickName, black);
        userMoreCardDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Binds every view field; init calls it first because the later steps and callbacks all use
     * these fields.
     */
    private void initView() {
        appBarLayout = findViewById(R.id.user_appbarlayout);
        headImage = findViewById(R.id.user_iv_head);
        nickname = findViewById(R.id.user_tv_nickname);
        sexIcon = findViewById(R.id.user_iv_sex);
        focusButton = findViewById(R.id.user_tv_focus);
        ageText = findViewById(R.id.user_age);
        areaText = findViewById(R.id.user_area);
        distanceText = findViewById(R.id.user_distance);
        focusNumber = findViewById(R.id.user_tv_focus_number);
        fansNumber = findViewById(R.id.user_tv_fans_number);
        praiseNumber = findViewById(R.id.user_tv_won_praise_number);
        signature = findViewById(R.id.user_tv_signature);
        petCardList = findViewById(R.id.rv_user_card_pet_card);
        returnButton = findViewById(R.id.user_iv_return);
        titleHeadImage = findViewById(R.id.user_iv_title_head);
        concernedPic = findViewById(R.id.user_concerned_pic);
        commentPic = findViewById(R.id.user_comment_pic);
        sharePic = findViewById(R.id.iv_user_share_pic);
        wooLogo = findViewById(R.id.iv_ao_woo_logo);
        moreSettings = findViewById(R.id.iv_user_more_settings);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.user_viewpager);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_home_page;
    }

    /**
     * The view argument is not used; only the image URL is passed, as the res extra.
     */
    public void showImage(View view, String strRes) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("res", strRes);
        startActivity(intent);
    }

    /**
     * The order matters: views are bound before any listener or callback can touch them, and the
     * token is read before loadUserInfo sends it.
     */
    @Override
    public void init() {
        initView();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // Clears the toolbar's default content insets so its custom layout starts at the edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        TokenUtil tokenUtil = new TokenUtil(getBaseContext());
        token = tokenUtil.getToken();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The launching screen puts userId, type and position in the extras; a missing key
            // reads as 0.
            userId = bundle.getLong("userId");
            type = bundle.getInt("type");
            position = bundle.getInt("position");
            // The first load starts only when an intent is present; without one the fields stay at
            // 0 and nothing is requested.
            loadUserInfo(userId, token);
        } else {
            userId = 0L;
            type = 0;
            position = 0;
        }
        initialized = true;
        listenAppBarOffset();
        //设置点击事件
        focusButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        focusNumber.setOnClickListener(this);
        fansNumber.setOnClickListener(this);
        praiseNumber.setOnClickListener(this);

        //收到用户信息刷新事件后重新加载
        Subscription rxSubscription = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
            @Override
            public void call(UserActionBean mLoginBean) {
                if (mLoginBean.getUserAction() == ActionsKey.BLACK) {
                    loadUserInfo(userId, token);
                }
            }
        });
        //添加Subscription进入集合中
        subscriptions.add(rxSubscription);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_iv_return:
                finish();
                break;
            case R.id.user_tv_focus:
                followUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscriptions so that events posted after the activity is destroyed no
        // longer start a load.
        unsubscribeAll();
    }
}
