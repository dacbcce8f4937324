/*
 * Shows the signed-in user's profile page: name, id, area, age, gender icon, avatar, signature,
 * follow, fan and like counts, a horizontal pet card list ending in an add-pet card, and up to
 * three cover images of the user's posts. init reads the saved login data to set loggedIn and
 * cachedProfile, sends two asynchronous OkHttp GET requests carrying the AO-TOKEN header, and
 * wires the click listeners that open other activities. Responses arrive on OkHttp's callback
 * thread, are parsed with GsonUtils, and are passed to applyUserData or showDynamicCovers, which
 * post all view work to the UI thread. An RxBus subscription re-runs both requests on refresh
 * actions and removes the fragment on logout, and onDestroyView cancels it. The needRefresh field
 * carries an edit signal from that subscription to applyUserData, which refreshes the Rong
 * user-info cache once and then clears the flag.
 */
package com.cyravel.xtapplication.ui.fragment;

import rx.functions.Action1;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.MyNewsShowCoverBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.UserDataBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.activity.AddPetActivity;
import com.cyravel.xtapplication.ui.activity.FocusActivity;
import com.cyravel.xtapplication.ui.activity.MyDynamicActivity;
import com.cyravel.xtapplication.ui.activity.PetDetailsActivity;
import com.cyravel.xtapplication.ui.activity.PosterListActivity;
import com.cyravel.xtapplication.ui.activity.RP_Activity;
import com.cyravel.xtapplication.ui.activity.SettingsActivity;
import com.cyravel.xtapplication.ui.activity.ShowImageActivity;
import com.cyravel.xtapplication.ui.activity.UserDataEdition;
import com.cyravel.xtapplication.ui.adapter.PetCardUserAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.tencent.smtt.sdk.QbSdk;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscription;

/**
 * 我的模块UI
 */
public class PersonFragmentTwo extends BaseFragment {

    /**
     * Obtained in onActivityCreated through a ViewModelProvider scoped to this fragment.
     */
    private PersonFragmentTwoViewModel mViewModel;
    @BindView(R.id.text_user_name)
    public TextView text_user_name;
    @BindView(R.id.text_user_id)
    public TextView idText;
    @BindView(R.id.text_user_area)
    public TextView text_user_area;
    @BindView(R.id.ao_woo_logo)
    public ImageView ao_woo_logo;

    @BindView(R.id.text_user_age)
    public TextView text_user_age;
    @BindView(R.id.pet_card_recycler_view)
    public RecyclerView recyclerView;


    /**
     * Holds the avatar: applyUserData loads the image into it with a circle crop and makes a tap
     * open it full screen through showImage.
     */
    @BindView(R.id.imageButton_user_photo)
    public ImageView userPhotoImageButton;
    @BindView(R.id.imageView_user_sex)
    public ImageView imageView_user_sex;
    @BindView(R.id.imageButton_login_setting)
    public ImageButton settingImageButton;
    @BindView(R.id.imageButton_user_signature_modification)
    public ImageButton userSignatureModificationImageButton;

    @BindView(R.id.textView_user_signature)
    public TextView textView_user_signature;

    @BindView(R.id.textView_user_attention)
    public TextView textView_user_attention;
    @BindView(R.id.textView_attention)
    public TextView textView_attention;
    @BindView(R.id.textView_user_fans)
    public TextView textView_user_fans;
    @BindView(R.id.textView_fans)
    public TextView textView_fans;
    @BindView(R.id.textView_user_won_the_praise)
    public TextView textView_user_won_the_praise;
    @BindView(R.id.textView_won_the_praise)
    public TextView textView_won_the_praise;
    @BindView(R.id.imageButton_icon1)
    public ImageButton imageButton_icon1;
    @BindView(R.id.imageButton_icon2) public ImageButton imageButton_icon2;
    @BindView(R.id.imageButton_icon3) public ImageButton imageButton_icon3;
    @BindView(R.id.imageButton_icon4) public ImageButton imageButton_icon4;
    /**
     * Bound to the fifth icon button; init gives it the QbSdk setup followed by the RP_Activity
     * launch.
     */
    @BindView(R.id.imageButton_icon5) public ImageButton rpImageButton;
    @BindView(R.id.imageButton_icon6) public ImageButton imageButton_icon6;
    @BindView(R.id.ll_dynamic) public LinearLayout ll_dynamic;
    /**
     * Container for the three cover images; showDynamicCovers sets it to GONE when the user has no
     * posts and to VISIBLE otherwise.
     */
    @BindView(R.id.person_my_dynamic) public RelativeLayout person_my_dynamic;


    @BindView(R.id.my_dynamic_photo_one) public ImageView my_dynamic_photo_one;
    @BindView(R.id.my_dynamic_photo_two) public ImageView my_dynamic_photo_two;
    @BindView(R.id.my_dynamic_photo_three) public ImageView my_dynamic_photo_three;
    private GridView gridView;
    /**
     * Set only by the one-argument constructor; the methods shown read getContext() or
     * getActivity() instead.
     */
    private Context context;
    private UserMyDataBean userMyData;
    /**
     * Raw body of the last my-news response, written on OkHttp's callback thread by requestMyNews;
     * requestUserInfo uses a local variable of the same name instead.
     */
    public String responseBody;
    private final String tag = String.valueOf(PersonFragmentTwo.class);


    //是否已完成 onResume
    private boolean resumed = false;
    /**
     * One shared instance reused across refreshes: setupAddPetItem fills in its name and icon, and
     * applyUserData appends it to every freshly parsed pet list, so the adapter's last card is
     * always the add-pet entry.
     */
    public UserDataBean.DataBean.PetBasisListVosBean addPetPlaceholder =
            new UserDataBean.DataBean.PetBasisListVosBean();
    /**
     * Copied from the popularity block in applyUserData, reset to 0 when that block is absent,
     * then written into the count text views.
     */
    public int likeNum;
    public int fansNum;
    public int attentionNum;
    /**
     * Latest avatar URL from the user-info response; the avatar click listener reads it at tap
     * time, so a tap opens the most recently applied URL.
     */
    private String avatarUrl;
    /**
     * Avatar URL last known to be stored; init sets it from the saved login data and applyUserData
     * updates it when a different non-empty URL arrives, so each new URL is stored and broadcast
     * once.
     */
    private String cachedProfile;

    private List petList = new ArrayList();

    /**
     * Each RxBus subscription made in init is kept here so onDestroyView can cancel it.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    /**
     * Set by the INFOEDITION event and cleared on the UI thread after applyUserData has refreshed
     * the Rong user-info cache, so that refresh happens once per edit.
     */
    private boolean needRefresh = false;
    /**
     * True only when init found saved login data; applyUserData stores and broadcasts avatar
     * changes only in that case.
     */
    private boolean loggedIn = false;

    public PersonFragmentTwo(Context context) {
        this.context = context;

    }

    /**
     * Android re-creates fragments through a public no-argument constructor; with this one the
     * context field stays null.
     */
    public PersonFragmentTwo() {
    }

    /**
     * 打开关注页面
     */
    private void openFocusActivity(View view) {
        Intent intent = new Intent(getActivity(), FocusActivity.class);
        startActivity(intent);
    }

    /**
     * 打开粉丝页面
     */
    private void openFansActivity(View view) {
        Intent intent = new Intent(getActivity(), FocusActivity.class);
        startActivity(intent);
    }


    /**
     * 单击复制用户ID，并重新加载个人信息
     */
    private void copyUserId(View view) {
        // The toast text comes from ClipboardUtils.getText(), not from idText, and the profile is then reloaded
        // with the current needRefresh.
        ClipboardUtils.copyText(idText.getText().toString());
        ToastUtils.showShort("已复制嗷ID：" + ClipboardUtils.getText());
        requestUserInfo(needRefresh);
    }

    /**
     * 出现封面动态在我的页面
     *
     */
    private void showDynamicCovers(MyNewsShowCoverBean bean) {
        // This is reached from OkHttp's callback thread, so every view change is posted to the UI
        // thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list hides the whole section. With 1 cover, photos two and three
                // become INVISIBLE and keep their space; with 2, only photo three is hidden; with
                // 3 or more, only the first three are loaded, so 5 covers show items 0, 1 and 2.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    person_my_dynamic.setVisibility(View.GONE);
                } else {
                    person_my_dynamic.setVisibility(View.VISIBLE);
                    if (bean.getData().size() == 1) {
                        // The one- and two-cover branches bind Glide to the context, while the
                        // three-cover branch binds it to the fragment, which ties those loads to
                        // the fragment's lifecycle.
                        Glide.with(getContext())
                                .load(bean.getData().get(0).getNewsCoverUrl())
                                .centerCrop()
                                .into(my_dynamic_photo_one);
                        my_dynamic_photo_two.setVisibility(View.INVISIBLE);
                        my_dynamic_photo_three.setVisibility(View.INVISIBLE);
                    } else if (bean.getData().size() == 2) {
                        Glide.with(getContext())
                                .load(bean.getData().get(0).getNewsCoverUrl())
                                .centerCrop()
                                .into(my_dynamic_photo_one);
                        Glide.with(getContext())
                                .load(bean.getData().get(1).getNewsCoverUrl())
                                .centerCrop()
                                .into(my_dynamic_photo_two);
                        my_dynamic_photo_two.setVisibility(View.VISIBLE);
                        my_dynamic_photo_three.setVisibility(View.INVISIBLE);
                    } else if (bean.getData().size() >= 3) {
                        Glide.with(PersonFragmentTwo.this)
                                .load(bean.getData().get(0).getNewsCoverUrl())
                                .centerCrop()
                                .into(my_dynamic_photo_one);
                        Glide.with(PersonFragmentTwo.this)
                                .load(bean.getData().get(1).getNewsCoverUrl())
                                .centerCrop()
                                .into(my_dynamic_photo_two);
                        Glide.with(PersonFragmentTwo.this)
                                .load(bean.getData().get(2).getNewsCoverUrl())
                                .centerCrop()
                                .into(my_dynamic_photo_three);
                        my_dynamic_photo_two.setVisibility(View.VISIBLE);
                        my_dynamic_photo_three.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Takes a successful user-info response and fills the profile view. Fields are read, counts
     * set and the placeholder appended on the calling network thread, where requestUserInfo's try
     * block catches failures; all view work then runs in a posted runnable. The needRefresh
     * parameter is the value captured when the request was sent, while the field of the same name
     * is cleared inside the runnable.
     */
    private void applyUserData(UserDataBean bean, int num, boolean needRefresh) {
        String aoId = bean.getData().getAoId(); // ID
        bean.getData().getUserId();
        String nickName = bean.getData().getNickName();
        bean.getData().getUserName();
        bean.getData().getPhoneNumber();
        String gender = bean.getData().getGender();
        String address = bean.getData().getAddress();
        bean.getData().getBirthday();
        avatarUrl = bean.getData().getProfile();
        String personalStatement = bean
                .getData()
                .getPersonalStatement();
        bean.getData().getCountry();
        bean.getData().getProvince();
        bean.getData().getCity();
        bean.getData().getDistrict();
        bean.getData().getUniversity();
        bean.getData().getProfession();
        bean.getData().getOid();

        bean.getData().getAttention();
        // 人气 -- 获赞数量
        UserDataBean.DataBean.PopularityVoBean popularityVo = bean.getData().getPopularityVo();
        // A missing popularity block sets all three counts to 0 rather than keeping the earlier
        // values.
        if (popularityVo != null) {
            this.attentionNum = popularityVo.getAttentionNum(); // 关注数量
            this.fansNum = popularityVo.getFansNum();       // 粉丝数量
            this.likeNum = popularityVo.getLikeNum();       // 喜欢数量
        } else {
            this.attentionNum = 0; // 关注数量
            this.fansNum = 0;       // 粉丝数量
            this.likeNum = 0;       // 喜欢数量
        }
        // 宠物信息
        List<UserDataBean.DataBean.PetBasisListVosBean> pets =
                bean.getData().getPetBasisListVos();
        // Changes the parsed list in place; because each response is parsed into a new bean, the
        // placeholder is added exactly once per list. Two pets from the server give a list of
        // three with the placeholder at index 2.
        pets.add(addPetPlaceholder);

        bean
                .getData()
                .isRegistered();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a Rong UserInfo from user id, nickname and avatar URL to replace the
                // cached entry, then clears the field; the parameter shadows it, hence the
                // explicit PersonFragmentTwo.this.
                if (needRefresh) {
                    UserInfo userInfo = new UserInfo(bean.getData().getUserId() + "", bean.getData().getNickName(), Uri.parse(bean.getData().getProfile()));
                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    PersonFragmentTwo.this.needRefresh = false;
                }

                // Only a non-empty URL that differs from the cached one is stored and broadcast.
                if (loggedIn && !TextUtils.isEmpty(avatarUrl) && !avatarUrl
                        .equals(cachedProfile)) {
                    // The new URL is saved through TokenUtil, then cachedProfile is updated and a
                    // CHANGEPROFILE action carrying the URL is posted on RxBus.
                    new TokenUtil(getContext())
                            .setProfile(avatarUrl);
                    cachedProfile = avatarUrl;
                    RxBus.getDefault().post(new UserActionBean(ActionsKey.CHANGEPROFILE,
                            avatarUrl));//通知更新用户头像
                }

                // The listener is replaced on every apply and reads the avatarUrl field at click
                // time rather than a captured copy.
                userPhotoImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImage(userPhotoImageButton, avatarUrl);
                    }
                });
                // Counts are shown as plain decimal strings, so 12 followers become "12".
                textView_user_attention.setText("" + attentionNum);
                textView_user_fans.setText("" + fansNum);
                textView_user_won_the_praise.setText("" + likeNum);
                // getAge() is joined to the 岁 suffix, so an age of 3 becomes "3岁".
                text_user_age.setText(bean.getData().getAge() + "岁");
                /**
                 * 性别图标
                 */
                if (gender.equals("男")) {
                    // Only "男" and "女" change the icon; any other value leaves the earlier
                    // background as it was.
                    imageView_user_sex.setBackgroundResource(R.mipmap.pitch_on_male);
                } else if (gender.equals("女")) {
                    imageView_user_sex.setBackgroundResource(R.mipmap.pitch_on_female);
                }
                /**
                 * 指定userId的用户展示ao_woo标志
                 */
                ao_woo_logo.setVisibility(
                        Long.compare(bean.getData().getUserId(), 1356233896206798849L) == 0?
                                View.VISIBLE : View.GONE);
                /**
                 * 加载用户头像
                 */
                Glide.with(getContext())
                        .load(avatarUrl)
                        .circleCrop()
                        .into(userPhotoImageButton);
                // idText holds the aoId, which copyUserId later copies to the clipboard.
                idText.setText(aoId);
                text_user_name.setText(nickName);
                text_user_area.setText(address);
                // Only null falls back to the prompt text; an empty statement is shown as empty.
                if (personalStatement != null) {
                    textView_user_signature.setText(personalStatement);
                } else {
                    textView_user_signature.setText("编辑个性签，展示我的独特态度。");
                }
                // A new layout manager and adapter are created on every apply, so the whole pet
                // list is replaced rather than updated.
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(getActivity());

                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);

                PetCardUserAdapter adapter = new PetCardUserAdapter(pets, getContext());
                adapter.setOnItemClickListener(new PetCardUserAdapter.PetCardUserClickListener() {
                    @Override
                    public void onCardClick(View itemView, int position) {
                        /**
                         * 频繁点击屏蔽页面跳转
                         */
                        if (FastCilckUtil.isFastClick()) {
                            return;
                        }
                        /**
                         * 如果当前点击的pet位置正好是最后一个，
                         * 那么我们就进入添加宠物页面，否则进入宠物详情
                         */
                        if (pets.size() - 1 == position) {
                            // The last position is the placeholder: with two pets the size is 3,
                            // so position 2 opens AddPetActivity and positions 0 and 1 open
                            // PetDetailsActivity.
                            Intent intent = new Intent(getContext(), AddPetActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), PetDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // PetDetailsActivity receives the chosen pet's id as a long under the
                            // "PetId" key.
                            bundle.putLong("PetId", pets.get(position).getPetId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                textView_user_won_the_praise.setOnClickListener(v -> {
                });
                textView_won_the_praise.setOnClickListener(v -> {
                });
            }
        });

    }

    /**
     * Shows an XPopup confirm dialog with the dialog_user_won_like layout: the title is the
     * content in double quotes and the body gives the like total, so likeNum 5 gives "共获得 5 个赞".
     * The popup is destroyed on dismiss, confirm does nothing and no cancel listener is set.
     */
    private void showWonLikeDialog(String content, int likeNum) {
        new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                .asConfirm("\"" + content + "\"", "共获得 " + likeNum + " 个赞", "关闭", "确认",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, null, false, R.layout.dialog_user_won_like).show();
    }


    /**
     * Cancels each stored subscription that is still active, skipping null and already-cancelled
     * ones; the list is not emptied, so a later init appends to it.
     */
    private void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Fetches the cover list for the user's posts, sending the stored token in the AO-TOKEN
     * header. A network failure is only logged and leaves the cover section as it was.
     */
    private void requestMyNews() {
        OkHttpClient okHttpClient = new OkHttpClient();
        TokenUtil tokenUtil = new TokenUtil(getContext());
        final Request request = new Request.Builder()
                .addHeader("AO-TOKEN", tokenUtil.getToken())
                .url("https://www.service.example/aowu/news/get/list/myNews")
                .get()//默认就是GET请求，可以不写
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");

            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    // body().string() reads the whole body once. Parsing and message checks sit
                    // inside the try, so malformed JSON or a missing msg only prints a stack
                    // trace.
                    responseBody = response.body().string();
                    LogUtils.d(responseBody);
                    MyNewsShowCoverBean bean = GsonUtils.fromJson(responseBody,
                            MyNewsShowCoverBean.class);
                    // Success shows the covers; "异地登录！" shows a toast and logs out; "登录超时或未登录！"
                    // gets no toast here, since requestUserInfo, sent alongside, logs out on that
                    // message; any other message is shown as a toast.
                    if (bean.getMsg().equals("请求成功！")) {
                        showDynamicCovers(bean);
                    } else if (bean.getMsg().equals("异地登录！")) {
                        ToastUtils.showShort(bean.getMsg());
                        new ActivityUtil().logOut(getContext(), getActivity());
                    } else if (!bean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the current user's profile and passes a successful result, with needRefresh, to
     * applyUserData. The flag is passed by value, so its state when this call is made decides
     * whether the Rong cache is refreshed.
     */
    private void requestUserInfo(boolean needRefresh) {
        OkHttpClient okHttpClient = new OkHttpClient();
        TokenUtil tokenUtil = new TokenUtil(getContext());
        final Request request = new Request.Builder()
                .addHeader("AO-TOKEN", tokenUtil.getToken())
                .url("https://www.service.example/aowu/user/info")
                .get()//默认就是GET请求，可以不写
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");

            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    String responseBody = response.body().string();
                    LogUtils.d(responseBody);
                    /**
                     * 保存最新个人信息到本地
                     */
                    SPUtils.putString(getContext(), "userDataInfo", responseBody);
                    /**
                     * 将请求到的用户数据解析为UserDataBean
                     */
                    UserDataBean bean = GsonUtils.fromJson(responseBody, UserDataBean.class);
                    // The raw body is saved under userDataInfo before parsing, so error responses
                    // also overwrite the stored copy. Success goes to applyUserData; either
                    // login-state message shows a toast and logs out; other messages are ignored.
                    if (bean.getMsg().equals("请求成功！")) {
                        applyUserData(bean, 1, needRefresh);

                    } else if (bean.getMsg().equals("异地登录！")|| bean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(bean.getMsg());
                        new ActivityUtil().logOut(getContext(), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置添加宠物选项
     */
    private void setupAddPetItem() {
        // Gives the shared placeholder its label and an android.resource URI for the add-pet icon
        // as its profile image.
        addPetPlaceholder.setPetName("添加宠物");
        addPetPlaceholder.setPetProfile(getResourceUri(R.mipmap.add_pet_icon));
        LogUtils.d(getResourceUri(R.drawable.ic_add_image));
    }


    public String getResourceUri(int resId) {
        Resources r = getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(resId)
                + "/" + r.getResourceTypeName(resId) + "/" + r.getResourceEntryName(resId));
        return uri.toString();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_person_two;
    }


    /**
     * Each of the four guide launchers opens PosterListActivity and differs only in the
     * posterModule string it passes: 护理大全, 饮食攻略, 医疗健康 or 驯养教学.
     */
    private void openCareGuide(View view) {
        Intent intent = new Intent(getContext(), PosterListActivity.class);
        Bundle args = new Bundle();
        args.putString("posterModule", "护理大全");
        intent.putExtras(args);
        startActivity(intent);
    }

    private void openDietGuide(View view) {
        Intent intent = new Intent(getContext(), PosterListActivity.class);
        Bundle args = new Bundle();
        args.putString("posterModule", "饮食攻略");
        intent.putExtras(args);
        startActivity(intent);
    }

    private void openHealthGuide(View view) {
        Intent intent = new Intent(getContext(), PosterListActivity.class);
        Bundle args = new Bundle();
        args.putString("posterModule", "医疗健康");
        intent.putExtras(args);
        startActivity(intent);
    }

    private void openTrainingGuide(View view) {
        Intent intent = new Intent(getContext(), PosterListActivity.class);
        Bundle args = new Bundle();
        args.putString("posterModule", "驯养教学");
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * 功能即将上线
     */
    private void showComingSoonToast(View view) {
        // Inflates a custom toast layout, sets its text and shows it centered through ToastUtils
        // with setNotUseSystemToast, so the custom view is drawn instead of a system toast.
        View inflate = View.inflate(getContext(), R.layout.toast_add_the_video, null);
        TextView toast_tv_user_click = (TextView) inflate.findViewById(R.id.toast_tv_user_click);
        toast_tv_user_click.setText("敬请期待，即将上线~");
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inflate);
    }

    //查看个人头像
    public void showImage(View v, String handImage) {

        // The image URL goes under the "res" extra; before the first response avatarUrl may still
        // be null and is passed on as is.
        Intent intent = new Intent(getContext(), ShowImageActivity.class);
        intent.putExtra("res", handImage);

        startActivity(intent);

    }

    /**
     * Returns the flag set by init and onResume and cleared by onStop.
     */
    public boolean isActive() {
        return resumed;
    }

    @Override
    public void init() {
        resumed = true;
        LogUtils.d("onResume" + resumed);
        new ActivityUtil().setMyInfoStart(true);
        String userLoginDataInfo = SPUtils.getString(getContext(), "userLoginDataInfo");
        // Saved login data marks the user as logged in, and its profile URL sets cachedProfile so
        // applyUserData can detect a changed avatar. Without it loggedIn stays false and avatar
        // changes are neither stored nor broadcast.
        if (!TextUtils.isEmpty(userLoginDataInfo)) {
            loggedIn = true;
            userMyData = GsonUtils.fromJson(userLoginDataInfo, UserMyDataBean.class);
            cachedProfile = userMyData.getData().getProfile(); // set default value;
        }
        /**
         * 初次进来加载数据
         */
        requestUserInfo(needRefresh);

        // Both requests are asynchronous, so their responses can arrive in either order; each one
        // updates only its own views.
        requestMyNews();
        /**
         * 设置添加宠物项
         */
        setupAddPetItem();

        /**
         *  触发刷新个人信息
         */
        Subscription subscription =
                RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
                    @Override
                    public void call(UserActionBean userActionBean) {
                        // LOGIN_OUT_SEND removes this fragment in a transaction; the refresh keys
                        // request the profile and covers again; any other key is ignored.
                        switch (userActionBean.getUserAction()) {
                            case ActionsKey.LOGIN_OUT_SEND:
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .remove(PersonFragmentTwo.this)
                                        .commit();
                                break;
                            case DatasKey.INFOEDITION:
                                // The field is set before falling into the refresh branch, so
                                // requestUserInfo receives true and the next applyUserData
                                // refreshes the Rong cache.
                                needRefresh = true;
                                // 继续执行刷新
                            case DatasKey.REFRESH:
                            case DatasKey.REFRESHTHEPETDETAILS:
                                requestUserInfo(needRefresh);
                                requestMyNews();
                                break;
                        }

                    }
                });
        // Stored so onDestroyView can cancel it; each call of init adds one more subscription.
        subscriptions.add(subscription);
        rpImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before each launch of RP_Activity, QbSdk settings turning on its speedy class
                // loader and dex loader service are applied.
                HashMap<String, Object> map = new HashMap<>();
                map.put("use_speedy_classloader", true);
                map.put("use_dexloader_service", true);
                QbSdk.initTbsSettings(map);
                Intent intent = new Intent(getContext(), RP_Activity.class);
                startActivity(intent);
            }
        });

        // The four guide icons forward to their launchers and the sixth shows the coming-soon
        // toast; the fifth is wired above.
        imageButton_icon1.setOnClickListener((v) -> {
            openCareGuide(v);
        });
        imageButton_icon2.setOnClickListener(v -> {
            openDietGuide(v);
        });
        imageButton_icon3.setOnClickListener(v -> {
            openHealthGuide(v);
        });
        imageButton_icon4.setOnClickListener(v -> {
            openTrainingGuide(v);
        });
        imageButton_icon6.setOnClickListener(v -> {
            showComingSoonToast(v);
        });
        /**
         * 点击设置按钮
         */
        settingImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 编辑个人资料
         */
        userSignatureModificationImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserDataEdition.class);
                startActivity(intent);
            }
        });

        /**
         * 查看我的关注
         */
        textView_user_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FocusActivity.class);
                startActivity(intent);
            }
        });
        // Both the count and its label open FocusActivity without extras; the fans count and label
        // below do the same.
        textView_attention.setOnClickListener((v) -> {
            openFocusActivity(v);
        });
        /**
         * 查看我的粉丝
         */
        textView_user_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FocusActivity.class);
                startActivity(intent);
            }
        });
        textView_fans.setOnClickListener((v) -> {
            openFansActivity(v);
        });

        // A tap on the id copies it, shows a toast and reloads the profile through copyUserId.
        idText.setOnClickListener(v -> {
            copyUserId(v);
        });
        ll_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyDynamicActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same ViewModel instance survives configuration changes
        // along with it.
        mViewModel = new ViewModelProvider(this).get(PersonFragmentTwoViewModel.class);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops RxBus events from sending requests or touching views after the
        // view is gone.
        unsubscribeAll();

    }


    @Override
    public void onResume() {

        // Set before super.onResume(); init sets the same flag.
        resumed = true;
        LogUtils.d("onResume" + resumed);
        super.onResume();
    }


    @Override
    public void onStop() {
        LogUtils.d("onResume运行了onStop" + resumed);
        // Cleared on stop, so isActive reports false until the next onResume or init.
        resumed = false;
        super.onStop();
    }
}
