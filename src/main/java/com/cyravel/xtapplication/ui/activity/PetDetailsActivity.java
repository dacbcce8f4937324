/*
 * Shows one pet's details fetched from the server, lets any viewer toggle a like, and lets the
 * pet's owner edit or delete the pet. init binds the views, reads the logged-in user's token and
 * id from SPUtils, takes PetId from the intent extras and starts requestPetInfo. That GET callback
 * parses a PetDetailsDataBean, and showPetDetails fills the card on the UI thread. Like and delete
 * are POSTs that reuse authToken and petId: a like reply triggers a fresh requestPetInfo, and a
 * delete whose message matches the success text posts a REFRESH event and finishes. An RxBus
 * subscription also reloads the details, and onDestroy dismisses the dialog and unsubscribes.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.pet.PetDetailsDataBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.adapter.PetDetailsPhotoAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.DepthPageTransformer;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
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

public class PetDetailsActivity extends BaseActivity{

    /**
     * Concatenating the Class object with an empty string uses its toString, so the tag reads
     * "class " followed by the fully qualified class name.
     */
    private final String TAG = "" + PetDetailsActivity.class;
    private Banner banner;
    private ImageButton returnButton;
    private ImageButton editPhotoButton;
    private ImageButton shareButton;
    private TextView likeText;

    private TextView cardName;
    private ImageButton cardSexButton;
    private TextView cardAge;
    private TextView cardSterilization;
    private TextView cardChangeData;
    private TextView cardVarieties;
    private LabelsView petLabels;
    private TextView cardAboutMessage;
    private TextView cardAboutIt;
    /**
     * Read from the PetId extra in init and appended to every request URL as the petId query
     * parameter; Bundle.getLong gives 0 when the key is absent.
     */
    private long petId;
    private ImageView delButton;

    private AlertDialog deleteDialog;

    /**
     * Filled together with authToken from the stored login JSON in init and left at their defaults
     * when nothing is stored. userId is compared with the pet's owner id to decide whether edit
     * and delete are visible, and authToken is sent as the AO-TOKEN header.
     */
    private long userId;
    private String authToken;

    /**
     * Holds the RxBus subscriptions made in init so that cancelSubscriptions can end them in
     * onDestroy; otherwise the bus handler could still call requestPetInfo after the screen is
     * gone.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * 编辑宠物信息按钮
     * @param data
     * @param view
     */
    private void editUpdata(PetDetailsDataBean data, View view) {
        // The fast-click guard keeps repeated taps from opening several editor screens; the pet id
        // goes out under the same PetId key that init reads.
        if (!FastCilckUtil.isFastClick()){
            Intent intent = new Intent(PetDetailsActivity.this, UpDataPetInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("PetId", data.getData().getPetId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }



    /**
     * 显示单张图片
     * @param url
     */
    public void showSinglePhoto(String url){
        // Wraps the one URL in a single-element list so the same PetDetailsPhotoAdapter that
        // showPhotos uses can drive the banner.
        List<String> strings = new ArrayList<>();
        strings.add(url);
        PetDetailsPhotoAdapter adapter = new PetDetailsPhotoAdapter(strings);
        adapter.setContext(this.getContext());
        // Each call sets a new adapter, registers the banner with this activity's lifecycle, adds
        // a circle indicator and depth transformer, and starts auto-looping; showPetDetails
        // reaches this on every reload.
        banner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this))
                . addPageTransformer(new DepthPageTransformer())
                .isAutoLoop(true)
                .start();
    }

    /**
     * 显示多张图片
     * @param list
     */
    public void showPhotos(List<String> list){
        // Same banner setup as showSinglePhoto, except the adapter receives the caller's list
        // directly.
        PetDetailsPhotoAdapter adapter = new PetDetailsPhotoAdapter(list);
        adapter.setContext(this.getContext());
        banner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this))
                . addPageTransformer(new DepthPageTransformer())
                .isAutoLoop(true)
                .start();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pet_details;
    }

    @Override
    public void init() {
        // Views must be bound first, because the listeners and bringToFront calls below
        // dereference them.
        initView();

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)
                .init();

        // The saved login record is a JSON form of UserMyDataBean; when it is empty, authToken and
        // userId keep their defaults.
        String userInfo = SPUtils.getString(getContext(), "userLoginDataInfo");
        if (!userInfo.isEmpty()){
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(userInfo, UserMyDataBean.class);
            authToken = userMyDataBean.getData().getToken();
            userId = userMyDataBean.getData().getUserId();
        }
        // requestPetInfo reads petId and authToken, so both must be set before this call; the
        // fetch is asynchronous and the card fills in later.
        if (getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            petId = bundle.getLong("PetId");
            requestPetInfo();
        }
        // Moves both buttons to the top of their parent's drawing order so overlapping siblings do
        // not cover them.
        returnButton.bringToFront();
        delButton.bringToFront();
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        delButton.setOnClickListener(this::onDeleteClick);

        likeText.setOnClickListener(this::onLikeClick);
        // 收到 8002 事件时重新加载宠物信息
        Subscription RxBusSubscription = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(userActionBean -> {
            if (userActionBean.getUserAction() == DatasKey.REFRESHTHEPETDETAILS){
                requestPetInfo();
            }
        });
        subscriptions.add(RxBusSubscription);
    }

    private void onLikeClick(View view) {
        sendLikeRequest();
    }

    /**
     * Reached on the UI thread through finishAfterDeleteOnUi; the REFRESH event is posted before
     * finish so other bus subscribers learn about the deletion.
     */
    private void finishAfterDelete() {
        ToastUtils.showShort("已删除该宠物");
        RxBus.getDefault().post(new UserActionBean(DatasKey.REFRESH));
        finish();
    }

    @Override
    public void onDestroy() {
        // The dialog exists only after showDeleteDialog has run; dismissing it here keeps its
        // window from outliving the activity.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        cancelSubscriptions();
        super.onDestroy();
    }

    /**
     * Skips null and already-unsubscribed entries; the list itself is not cleared.
     */
    private void cancelSubscriptions() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Returns the activity itself, which serves as the Context for SPUtils and the photo adapters.
     */
    public Context getContext(){
        return this;
    }

    private void initView(){
        // 轮播图
        banner = ( Banner) findViewById(R.id.banner);// 轮播图
        // 返回上一页
        returnButton = (ImageButton) findViewById(R.id.pet_details_return);
        // 修改封面按钮
        editPhotoButton = (ImageButton) findViewById(R.id.pet_details_edit_photo);
        // 分享按钮
        shareButton = (ImageButton) findViewById(R.id.pet_details_share);
        // 点赞
        likeText = (TextView) findViewById(R.id.pet_details_like_text);
        // 卡片名称
        cardName = (TextView) findViewById(R.id.pet_details_card_name);
        // 性别标签
        cardSexButton = (ImageButton) findViewById(R.id.pet_details_card_sex);
        // 卡片年龄显示
        cardAge = (TextView) findViewById(R.id.pet_details_card_age);
        // 绝育信息
        cardSterilization = (TextView) findViewById(R.id.pet_details_card_sterilization);
        // 修改资料
        cardChangeData = (TextView) findViewById(R.id.pet_details_card_change_the_data);
        // 品种
        cardVarieties = (TextView) findViewById(R.id.pet_details_card_varieties);
        // 标签
        petLabels = (LabelsView) findViewById(R.id.pet_details_card_pet_labels);
        // 宠物介绍
        cardAboutMessage = (TextView) findViewById(R.id.pet_details_card_pet_about_message);
        // 关于他/她
        cardAboutIt = (TextView) findViewById(R.id.pet_details_card_pet_about_it);

        // 删除宠物
        delButton = (ImageView) findViewById(R.id.pet_details_del);
    }

    /**
     * 删除按钮点击事件
     * @param view
     */
    private void onDeleteClick(View view) {
        showDeleteDialog();
    }

    /**
     * 删除弹窗
     */
    private void showDeleteDialog() {
        // Each tap inflates a new view and builds a new dialog, and the field always points at the
        // latest one, which is the one onDestroy dismisses.
        View deleteView = LayoutInflater.from(this).inflate(R.layout.dialog_pet_details_del_click, null, false);
        deleteDialog = new AlertDialog.Builder(this).setView(deleteView).create();

        TextView cancel = deleteView.findViewById(R.id.dialog_add_pet_label_cancel);
        TextView sure = deleteView.findViewById(R.id.dialog_add_pet_label_sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click guard stops repeated taps on confirm from sending several delete
                // requests; the dialog is not dismissed here and closes through onDestroy after a
                // successful delete.
                if (!FastCilckUtil.isFastClick()){
                    sendDeleteRequest();
                }
            }
        });

        // Color 0 is fully transparent, so only the inflated layout's own background shows instead
        // of the default dialog frame.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        deleteDialog.show();
    }

    private void sendDeleteRequest() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The pet is identified in the query string, so the JSON body is empty; OkHttp's post()
        // still needs a non-null body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",authToken)
                .url("https://www.server.example/aowu/pet/delete?petId="+petId)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a background thread, so the UI work is handed to ThreadUtils.runOnUiThread
        // instead of being done here.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    BackBean backBean = GsonUtils.fromJson(string, BackBean.class);
                    // Success is recognised only by this exact message text; any other message,
                    // including login errors, is shown as a toast and the screen stays open.
                    if (backBean.getMsg().equals("请求成功！")){
                        finishAfterDeleteOnUi();
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    // Read or parse failures, or a reply without msg, end here and are only
                    // printed, so the user gets no feedback.
                    e.printStackTrace();
                }
            }
        });
    }

    private void finishAfterDeleteOnUi() {
        ThreadUtils.runOnUiThread(() -> finishAfterDelete());
    }

    /**
     * One request serves both liking and unliking, as the log line below shows; the reply is not
     * parsed, and the new like state comes from the requestPetInfo reload.
     */
    private void sendLikeRequest() {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",authToken)
                .url("https://www.server.example/aowu/pet/like?petId="+petId)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    LogUtils.d("点赞/取消点赞");
                    // The reload refreshes the like count and icon, and it runs whatever the reply
                    // body says.
                    requestPetInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A plain GET with no body; the parsed bean goes straight to showPetDetails, which moves to
     * the UI thread itself.
     */
    private void requestPetInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",authToken)
                .url("https://www.server.example/aowu/pet/get/Info?petId="+petId)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    PetDetailsDataBean petDetailsDataBean = GsonUtils.fromJson(string, PetDetailsDataBean.class);
                    showPetDetails(petDetailsDataBean);
                } catch (Exception e) {
                    // Only read or parse failures land here, and the card keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callers run on OkHttp threads, so every view update is posted to the UI thread. A gender
     * equal to "男" picks the male icon, the male card backgrounds and the 关于他 heading; every other
     * value picks the female set and 关于她.
     */
    private void showPetDetails(PetDetailsDataBean data) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cardName.setText(data.getData().getPetName());
                Glide.with(getBaseContext()).load(data.getData().getPetGender().equals("男")?R.mipmap.pitch_on_male: R.mipmap.pitch_on_female).into(cardSexButton);
                cardAge.setText(data.getData().getPetAge());
                cardAge.setBackgroundResource(data.getData().getPetGender().equals("男")?R.drawable.shape_corner_for_pet_details_card_male:R.drawable.shape_corner_for_pet_details_card_female);
                cardSterilization.setText(data.getData().getSterilization());
                cardSterilization.setBackgroundResource(data.getData().getPetGender().equals("男")?R.drawable.shape_corner_for_pet_details_card_male:R.drawable.shape_corner_for_pet_details_card_female);
                cardAboutIt.setText(data.getData().getPetGender().equals("男")?"关于他":"关于她");
                cardVarieties.setText(data.getData().getPetTypeName());

                // Appending "" produces a String, so setText never treats a numeric count as a
                // resource id.
                likeText.setText(data.getData().getLikeNum()+"");

                // Only "点赞" shows pet_details_like_yes; an empty value or any other value shows
                // pet_details_like_no. setBounds is needed because setCompoundDrawables, unlike
                // the WithIntrinsicBounds variant, draws with the bounds as given, here 30 by 30
                // pixels.
                if (!data.getData().getLike().isEmpty()){
                    if (data.getData().getLike().equals("点赞")){
                        Drawable drawableCompat = getResources().getDrawable(R.drawable.pet_details_like_yes);
                        drawableCompat.setBounds(0, 0, 30, 30);
                        likeText.setCompoundDrawables(null,null,drawableCompat,null);
                        likeText.setCompoundDrawablePadding(12);
                        LogUtils.d("图片设置成功-点赞");
                    }else {
                        Drawable drawableCompat = getResources().getDrawable(R.drawable.pet_details_like_no);
                        drawableCompat.setBounds(0, 0, 30, 30);
                        likeText.setCompoundDrawables(null,null,drawableCompat,null);
                        likeText.setCompoundDrawablePadding(12);
                        LogUtils.d("图片设置成功-取消");
                    }
                } else {
                    Drawable drawableCompat = getResources().getDrawable(R.drawable.pet_details_like_no);
                    drawableCompat.setBounds(0, 0, 30, 30);
                    likeText.setCompoundDrawables(null,null,drawableCompat,null);
                    likeText.setCompoundDrawablePadding(12);
                    LogUtils.d("图片设置成功");
                }



                // Edit and delete are visible only when the pet's owner id equals the logged-in
                // userId.
                if (data.getData().getUserId() == userId ){
                    cardChangeData.setVisibility(View.VISIBLE);
                    delButton.setVisibility(View.VISIBLE);
                } else {
                    cardChangeData.setVisibility(View.GONE);
                    delButton.setVisibility(View.GONE);
                }
                cardChangeData.setBackgroundResource(data.getData().getPetGender().equals("男")?R.drawable.shape_corner_for_pet_details_card_male:R.drawable.shape_corner_for_pet_details_card_female);
                // The listener captures this reload's bean, and the next reload replaces it with
                // one that holds the fresh data.
                cardChangeData.setOnClickListener(view -> editUpdata(data,view));
                petLabels.setLabels(data.getData().getPetTags(), new LabelsView.LabelTextProvider<PetDetailsDataBean.DataBean.PetTagsBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, PetDetailsDataBean.DataBean.PetTagsBean data) {
                        return data.getPetTagName();
                    }
                });

                // Builds one index per tag and marks them all as compulsory labels; for example,
                // three tags give [0, 1, 2].
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < data.getData().getPetTags().size(); i++) {
                    list.add(i);
                }

                petLabels.setCompulsorys(list);
                cardAboutMessage.setText(data.getData().getPetDesc());
                // Only the profile image is shown, as a one-item banner.
                showSinglePhoto(data.getData().getPetProfile());
            }

        });
    }
}
