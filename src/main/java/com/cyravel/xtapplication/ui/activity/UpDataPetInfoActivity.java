/*
 * Lets the user edit an existing pet's profile and send the changes to the server. init binds the
 * views, reads the saved login token, requests the OSS upload config and the pet's details, and
 * wires the pickers. The details reply fills the form and then requests the tag list, and only
 * that reply builds the label view and wires the save button. Saving copies the form into petData,
 * which uploadLabels, uploadImage and submitPet all write to as the chain moves from one network
 * or upload callback to the next. A pet type chosen on another screen comes back through an RxBus
 * subscription kept in subscriptions and released in onDestroy.
 */
package com.cyravel.xtapplication.ui.activity;

import com.cyravel.xtapplication.ui.utils.GlideEngine;
import rx.functions.Action1;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.STSBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.pet.AddPetDataBean;
import com.cyravel.xtapplication.logic.bean.pet.AddTagBean;
import com.cyravel.xtapplication.logic.bean.pet.PetChooseTypeBean;
import com.cyravel.xtapplication.logic.bean.pet.PetDetailsDataBean;
import com.cyravel.xtapplication.logic.bean.pet.PetTagBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.adapter.GridImageAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.MyOSSUtils;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.edit.SketchLengthFilter;
import com.cyravel.xtapplication.ui.utils.edit.SketchTextWatcher;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
 * Edit screen for an existing pet. Load order is: the pet's details, then the tag list, then the
 * save button is wired. On save the flow may upload new custom tags first, then may upload a new
 * avatar, and ends in submitPet() unless a request or the upload fails.
 */
public class UpDataPetInfoActivity extends BaseActivity {


    /**
     * Every tag from the tag-list reply, assigned in setupLabels and null before that.
     * showLabelDialog appends typed tags to the end of it, so LabelsView selection indices always
     * refer to positions in this list.
     */
    private List<PetTagBean.PetTagListDataBean> allTags;

    /**
     * Shown when a save passes its checks and dismissed on the success path or on any handled
     * failure path.
     */
    private BasePopupView loadingPopup;

    /**
     * Type id taken from the loaded details and overwritten when a type arrives through the RxBus
     * subscription.
     */
    private int petTypeId;

    private LabelsView labelsView;

    private TextView birthClickText, typeClickText,sexLabel,typeLabel,birthLabel,labelText;

    /**
     * ageSelected and typeChanged become true once details load or the user picks a value.
     * imageChanged is set by the picker result and tells the save chain whether to upload an
     * avatar. customLabel is set once a typed tag is added, and nothing resets it, so every later
     * save takes the tag-upload branch.
     */
    private boolean ageSelected =false,typeChanged =false,imageChanged = false,customLabel= false;

    /**
     * Local file name and path of the picked avatar, written in onActivityResult and passed to
     * uploadImage.
     */
    private String imageFileName,imagePath;

    /**
     * RxBus subscriptions made in init, released by unsubscribeAll when the activity is destroyed.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    private EditText nameEdit,detailsEdit;

    private CircleImageView avatarView;

    private RadioGroup sexGroup,sterilizationGroup;

    private ImageButton closeButton;

    private TextView saveText, customLabelText ,titleText;

    private RadioButton maleButton,femaleButton,unknownButton,notSterilizedButton, sterilizedButton;

    private TextView sterilizationLabel;

    private GridImageAdapter imageAdapter;

    /**
     * These three styles are built by initPictureStyles and handed to the picture selector when
     * the avatar is tapped.
     */
    private PictureParameterStyle mPictureParameterStyle;

    private PictureCropParameterStyle mCropParameterStyle;

    private PictureWindowAnimationStyle mWindowAnimationStyle;
    
    /**
     * Set to true in setupLabels once the tag list has been applied to the label view.
     */
    private boolean petTagsLoaded = false;

    /**
     * Snapshot of the label view's selected beans, taken fresh at each save.
     */
    private List<PetTagBean.PetTagListDataBean> selectedLabelDatas = new ArrayList<>();

    /**
     * Tags the pet already has according to the details reply; setupLabels uses them to preselect
     * labels.
     */
    private List<PetDetailsDataBean.DataBean.PetTagsBean> existingPetTags = new ArrayList<>();

    /**
     * Tag ids for the request body. Each save clears it, fills it from the selected known tags,
     * and uploadLabels may then append the ids the server returns for new tags.
     */
    private List<Integer> petTagIds = new ArrayList<>();

    /**
     * Strings sent to the server as they are; the radio listeners overwrite them, including when
     * fillPetDetails checks a button.
     */
    private String sterilization = "已绝育",petGender="男";

    private PetTagBean tagListBean;

    /**
     * Request body for submitPet, filled in stages by fillPetDetails, the save handler,
     * uploadLabels and uploadImage.
     */
    private AddPetDataBean petData = new AddPetDataBean();

    /**
     * Sent as the AO-TOKEN header on every request except the config request; it stays null when
     * no login data is stored.
     */
    private String authToken;

    /**
     * Upload endpoint from the config reply, read by uploadImage when the save chain reaches it.
     */
    private String ossEndpoint;

    private ArrayList<String> selectedImages = new ArrayList<>();


    /**
     * On ACTION_DOWN, hides the keyboard when the touch lands outside the focused EditText and
     * then dispatches normally. Other actions go to the window first and fall back to onTouchEvent
     * when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // isShouldHideInput returns false for a null or non-EditText focus, so view is
            // non-null whenever the window token is read.
            if (isShouldHideInput(view, event)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Non-down events skip the keyboard check; a true result from the window ends dispatch
        // here.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void init() {
        // Must run first, because every listener and the loading popup below use the fields that
        // initView assigns.
        initView();
        ImmersionBar.with(this)
                .transparentStatusBar()//透明状态栏，不写默认透明色
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();

        //加载弹窗初始化
        loadingPopup = new XPopup.Builder(this)
                .asLoading("小嗷正在为您修改宠物资料，请稍等");

        String userLoginDataInfo = SPUtils.getString(getBaseContext(), "userLoginDataInfo");
        // The token is parsed only when the stored login JSON is non-empty; otherwise authToken
        // keeps its null value.
        if (!userLoginDataInfo.isEmpty()){
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(userLoginDataInfo, UserMyDataBean.class);
            authToken = userMyDataBean.getData().getToken();
        }

        //获取OSS上传图片所需的配置
        fetchStsConfig();


        Intent intent = getIntent();
        if (intent!=null){
            // The PetId extra is read as a long and boxed; the details request is asynchronous, so
            // the form stays empty until its reply arrives.
            fetchPetInfo(intent.getExtras().getLong("PetId"));
        }

        //对应的点击事件
        avatarView.setOnClickListener(v -> {
                    // Opens a single-image gallery that also offers the camera, with compression
                    // at quality 80 and no crop; the chosen file comes back in onActivityResult
                    // under PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(UpDataPetInfoActivity.this)
                            .openGallery(PictureMimeType.ofImage()) //媒体文件类型
                            .imageEngine(GlideEngine.createGlideEngine())//图片加载库
                            .theme(R.style.picture_WeChat_style)//主题样式
                            .isWeChatStyle(true)// 是否开启微信图片选择风格
                            .isUseCustomCamera(false)//是否使用自定义相机
                            .setLanguage(-1)  //国际化语言
                            .isPageStrategy(true) //是否分页模式
                            .setPictureStyle(mPictureParameterStyle)//动态自定义相册主题
                            .setPictureCropStyle(mCropParameterStyle)//动态自定义裁剪主题
                            .setPictureWindowAnimationStyle(mWindowAnimationStyle)//自定义相册启动退出动画
                            .setRecyclerAnimationMode(-1)//设置列表动画(暂无)
                            .isWithVideoImage(false)//图片和视频是否可以同选
                            .isMaxSelectEnabledMask(true)//选择数量达到最大值时是否需要蒙层效果
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .isReturnEmpty(false)
                            .closeAndroidQChangeWH(true)
                            .setRequestedOrientation(-1)
                            .isOriginalImageControl(false)
                            .selectionMode(2)
                            .isSingleDirectReturn(true)
                            .isPreviewImage(true)
                            .isPreviewVideo(false)
                            .isEnablePreviewAudio(false)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .imageFormat("image/jpeg")
                            .isEnableCrop(false)
                            .isCompress(true)
                            .compressQuality(80)
                            .synOrAsy(true)
                            .isGif(false)
                            .isOpenClickSound(false)
                            .cutOutQuality(100)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
        );

        //添加跳转按钮
        //选择宠物类型
        typeClickText.setOnClickListener(this::openTypeChooser);

        //添加名字输入限制,设置10个字
        nameEdit.addTextChangedListener(new SketchTextWatcher(nameEdit));
        InputFilter[] filters = {new SketchLengthFilter(10)};
        nameEdit.setFilters(filters);

        //简介多行设置
        detailsEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);//设置你输入类型
        detailsEdit.setGravity(Gravity.TOP);//设置子控件的对齐方式
        detailsEdit.setSingleLine(false);//不限定输入行数
        detailsEdit.setHorizontallyScrolling(false);//不水平滚动，文本自动换行
        // Caps the description at 70 characters with the platform length filter, which replaces
        // any filters set earlier on this field.
        detailsEdit.setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(70) });//限制长度

        //关闭界面
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Maps each of the three sterilization buttons to the string sent to the server; any other
        // id leaves the current value.
        sterilizationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                switch (checkId){
                    case R.id.radioButton_add_pet_sterilization_false:
                        sterilization = "未绝育";
                        break;
                    case R.id.radioButton_add_pet_sterilization_true:
                        sterilization = "已绝育";
                        break;
                    case R.id.radioButton_add_pet_sterilization_unknown:
                        sterilization = "未知";
                        break;
                    default:
                        break;
                }
            }
        });


        //宠物性别选择器
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Only the male and female ids change petGender; any other id keeps the last value.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                //获取不同Radio的id,进行状态判断。
                switch(checkId){
                    case R.id.radioButton_pet_sex_male:
                        // 将页面上值传到实体
                        petGender="男";
                        break;
                    case R.id.radioButton_pet_sex_female:
                        // 将页面上值传到实体
                        petGender="女";
                        break;
                    default:
                        break;
                }
            }
        });

        //宠物年龄选择器
        String ageList = "<1,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,>20";
        // Splitting gives the first column 22 entries: "<1", then 1 through 20, then ">20".
        String timeList = "0,1,2,3,4,5,6,7,8,9,10,11";
        final List<String> ageOption1Items = Arrays.asList(ageList.split(","));
        final List<String> ageOption2Items = Arrays.asList(timeList.split(","));
        OptionsPickerView ageSelectView;
        // The picker reports the index chosen in each column; only the first column is filled,
        // because setNPicker receives null for the other two.
        ageSelectView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //年龄选择器，返回选择的位置
                String ageText = ageOption1Items.get(options1) + "岁";
                // Turns the chosen index into display text, for example index 0 gives "<1岁" and
                // index 3 gives "3岁". The save handler later sends this text unchanged as the age.
                birthClickText.setText(ageText);
                ageSelected = true;
            }
        }).setLabels("","","")
                .setTitleText("年龄选择(岁)")
                .build();
        // setNPicker builds columns that do not link to each other, so the same single list is
        // always shown.
        ageSelectView.setNPicker(ageOption1Items, null, null);

        //选择年龄
        birthClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the text view makes it the View argument that the select listener
                // receives.
                ageSelectView.show(birthClickText);
            }
        });




        // Receives a PetChooseTypeBean from any poster on the default RxBus and copies its name,
        // id and the changed flag into the form and petData.
        Subscription animateHindSubscribe = RxBus.getDefault().toObservable(PetChooseTypeBean.class)
                .subscribe(new Action1<PetChooseTypeBean>() {
                    @Override
                    public void call(PetChooseTypeBean mPetChooseTypeBean) {

                        typeClickText.setText(mPetChooseTypeBean.getPetTypeName());
                        petTypeId = mPetChooseTypeBean.getPetTypeId();
                        petData.setPetTypeId(petTypeId);
                        typeChanged = true;
                    }
                });
        // Kept in the list so onDestroy can release it and later posts no longer touch this
        // activity's views.
        subscriptions.add(animateHindSubscribe);
    }

    /**
     * Started without a result request; the chosen type returns only through the RxBus
     * subscription set up in init.
     */
    private void openTypeChooser(View view) {
        Intent intent = new Intent(this, AddPetChooseTheTypeActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the album theme, its colors and drawables, and the crop style that the avatar picker
     * receives.
     */
    private void initPictureStyles() {
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;

        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;

        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;

        //状态栏颜色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");

        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");

        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_black);

        //主题数据配置
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;

        // 相册标题文字颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);

        //左返回键图标。
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;

        // 相册右侧按钮取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);

        // 相册右侧按钮字体默认颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);

        // 相册右侧按钮字体选中后颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);

        // 相册右侧按钮背景样式
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // 相册右侧按钮可点击背景样式
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 相册文件夹列表背景样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        // 相册列表勾选图标样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 微信样式 标题栏背景样式
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信样式 预览右下角样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 微信样式 标题栏返回箭头
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;

        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_grey);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;


        //预览界面文字颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        // 预览界面未选择颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_9b);
        // 预览界面完成文字颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        // 预览界面未完成文字颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_half_grey);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_white);
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;

        // 设置NavBar Color SDK Version>=P有效
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

        // The crop style reuses the album's status bar font flag, so both screens switch font
        // color the same way.
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_white),
                mPictureParameterStyle.isChangeStatusBarFontColor
        );
    }

    /**
     * GETs the pet by id with the auth header. A failed call is only logged, which leaves the form
     * unfilled and the tag list never requested.
     */
    private void fetchPetInfo(Long petId) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",authToken)
                .url("https://www.petapp.example/aowu/pet/get/Info?petId="+petId)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call+"请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // OkHttp runs this callback on a background thread, so fillPetDetails hands
                    // all view work to the UI thread. A parse or view exception is only printed.
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    PetDetailsDataBean petDetailsDataBean = GsonUtils.fromJson(responseData,PetDetailsDataBean.class);
                    fillPetDetails(petDetailsDataBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All view updates for the loaded pet happen inside the Runnable given to ThreadUtils.runOnUiThread. Any gender
     * other than "男" checks the female button. Any sterilization value other than the two known
     * strings checks "unknown".
     */
    private void fillPetDetails(PetDetailsDataBean details) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //呈现宠物名称
                nameEdit.setText(details.getData().getPetName());
                //宠物Id
                petData.setPetId(details.getData().getPetId());
                //宠物图片
                petData.setPetProfile(details.getData().getPetProfile());
                Glide.with(getBaseContext())
                        .load(details.getData().getPetProfile())
                        .circleCrop()
                        .into(avatarView);

                //显示年龄
                birthClickText.setText(details.getData().getPetAge());
                // Marks the age as present so the save check passes without reopening the picker.
                ageSelected = true;

                //显示品种
                typeClickText.setText(details.getData().getPetTypeName());
                // Also flags the type as set, so an edit that keeps the existing type counts as a
                // chosen type.
                petTypeId = details.getData().getPetTypeId();
                //防止没有修改类型过
                typeChanged = true;

                //显示性别
                if (("男").equals(details.getData().getPetGender())){
                    // check() fires the sex listener, which sets petGender to match the loaded
                    // value.
                    sexGroup.check(R.id.radioButton_pet_sex_male);
                }else {
                    sexGroup.check(R.id.radioButton_pet_sex_female);
                }

                //显示是否绝育
                if (("已绝育").equals(details.getData().getSterilization())){
                    // check() likewise fires the sterilization listener, so the sterilization
                    // field follows the loaded value.
                    sterilizationGroup.check(R.id.radioButton_add_pet_sterilization_true);
                }else if (("未绝育").equals(details.getData().getSterilization())){
                    sterilizationGroup.check(R.id.radioButton_add_pet_sterilization_false);
                }else {
                    sterilizationGroup.check(R.id.radioButton_add_pet_sterilization_unknown);
                }

                //宠物简介
                detailsEdit.setText(details.getData().getPetDesc());
                //给后端提交的数据
                petData.setPetTypeId(details.getData().getPetTypeId());

                //宠物标签信息呈现
                if (!details.getData().getPetTags().isEmpty()){
                    // Copies the pet's tags in order into existingPetTags. Repeated loads would
                    // append to it, because the list is never cleared.
                    for (int i = 0; i < details.getData().getPetTags().size(); i++) {
                        PetDetailsDataBean.DataBean.PetTagsBean petTagsBean = details.getData().getPetTags().get(i);
                        existingPetTags.add(petTagsBean);
                    }
                }
                // Called only after existingPetTags is filled, so setupLabels can match the pet's
                // tags against the full list.
                requestTagList();
            }

        });
    }

    /**
     * Binds the layout's views to fields; several bound labels and buttons are read nowhere else.
     */
    private void initView() {
        closeButton = findViewById(R.id.add_pet_close);
        titleText = findViewById(R.id.add_pet_title_text);
        saveText = findViewById(R.id.add_pet_save_text);
        avatarView = findViewById(R.id.add_pet_phone);

        nameEdit = findViewById(R.id.add_pet_name_edit);
        detailsEdit = findViewById(R.id.add_pet_details_edit);

        typeLabel = findViewById(R.id.add_pet_type_text);
        typeClickText = findViewById(R.id.add_pet_type_click_text);

        birthLabel = findViewById(R.id.add_pet_date_of_birth_text);
        birthClickText = findViewById(R.id.add_pet_date_of_birth_click_text);

        sexLabel = findViewById(R.id.add_pet_sex_text);
        sexGroup = findViewById(R.id.radioGroup_pet_sex_selection);
        maleButton = findViewById(R.id.radioButton_pet_sex_male);
        femaleButton = findViewById(R.id.radioButton_pet_sex_female);


        sterilizationLabel = findViewById(R.id.add_pet_sterilization_situation_text);
        sterilizationGroup = findViewById(R.id.radioGroup_pet_sterilization_selection);
        sterilizedButton = findViewById(R.id.radioButton_add_pet_sterilization_true);
        notSterilizedButton = findViewById(R.id.radioButton_add_pet_sterilization_false);
        unknownButton = findViewById(R.id.radioButton_add_pet_sterilization_unknown);

        labelText = findViewById(R.id.add_pet_label_text);
        customLabelText = findViewById(R.id.add_pet_label_custom_text);

        labelsView = findViewById(R.id.labels_add_pet);
    }

    /**
     * Applies the tag list on the UI thread: it preselects the pet's tags, then wires the
     * custom-tag button and the save button, so neither works until the tag list has loaded.
     */
    private void setupLabels(PetTagBean tagBean) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取所有宠物标签
                allTags = tagBean.getData();
                //标签加载
                petTagsLoaded = true;
                //所有宠物标签中包括现有标签的索引
                List<Integer> existingTagsIndex = new ArrayList<>();
                // Builds a bean from each existing tag's id and name and looks it up with contains
                // and indexOf, which rely on PetTagListDataBean's equals. For example, with
                // allTags ids [3, 5, 9] and a pet tag of id 5, index 1 is selected.
                if (!(existingPetTags.size() == 0)){
                    LogUtils.d("有宠物标签信息");
                    for (int i = 0;i < existingPetTags.size(); i++){
                        PetTagBean.PetTagListDataBean petTagListDataBean = new PetTagBean.PetTagListDataBean(
                                existingPetTags.get(i).getPetTagId(),existingPetTags.get(i).getPetTagName()
                        );
                        if (allTags.contains(petTagListDataBean)){
                            LogUtils.d("有匹配宠物标签信息");
                            existingTagsIndex.add(allTags.indexOf(petTagListDataBean));
                            LogUtils.d(allTags.indexOf(petTagListDataBean));
                        }else {
                            LogUtils.d("无匹配宠物标签信息");
                        }
                    }
                }else {
                    LogUtils.d("无宠物标签信息");
                }

                // The label view shows each tag's name and keeps the bean itself as the label's
                // data.
                labelsView.setLabels(allTags, new LabelsView.LabelTextProvider<PetTagBean.PetTagListDataBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, PetTagBean.PetTagListDataBean data) {
                        return data.getPetTagName();
                    }
                });

                // Selection is by index into allTags, so these indices must be taken after allTags
                // is assigned.
                labelsView.setSelects(existingTagsIndex);

                customLabelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores the tap when isFastClick reports a repeat tap. A new tag can be
                        // added only while fewer than 5 labels are selected; at 5 a toast is shown
                        // instead.
                        if (!FastCilckUtil.isFastClick()){
                            if(labelsView.getSelectLabelDatas().size() <5){
                                List<Integer> labelSelects = labelsView.getSelectLabels();
                                // Passes the current selection indices so the dialog can restore
                                // them after it rebuilds the labels.
                                showLabelDialog(labelSelects);
                            }else {
                                ToastUtils.showShort("最多选择5个标签哦！");
                            }
                        }
                    }
                });

                saveText.setOnClickListener(v -> {
                    // Checks run in order and the first one that fails shows its toast and stops;
                    // both later branches test ageSelected.
                    if (nameEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("宠物名不能为空！");
                    }else if (!ageSelected){
                        ToastUtils.showShort("请选择宠物品种！");
                    }else if (!ageSelected){
                        ToastUtils.showShort("请选择宠物年龄！");
                    }else {
                        // The popup is dismissed in dismissAndFinish(), which only the success
                        // reply of submitPet() reaches, or when a request or the upload fails.
                        loadingPopup.show();

                        //获取宠物名输入框
                        petData.setPetName(nameEdit.getText().toString());

                        //获得宠物年龄
                        petData.setPetAge(birthClickText.getText().toString());

                        //获得宠物简介
                        if (!detailsEdit.getText().toString().isEmpty()){
                            petData.setPetDesc(detailsEdit.getText().toString());
                        }else {
                            petData.setPetDesc("");
                        }
                        //性别拿到
                        petData.setPetGender(petGender);

                        //绝育拿到
                        petData.setSterilization(sterilization);

                        //宠物标签
                        petTagIds.clear();
                        // Reads the selected beans in selection order; these beans are the objects
                        // held in allTags.
                        selectedLabelDatas = labelsView.getSelectLabelDatas();
                        // Without typed tags, every selected id is sent directly. With none
                        // selected, petTagIds is not set on petData, so petData keeps any list it
                        // held before.
                        if (!customLabel) {
                            //本地自有标签
                            for (int i = 0; i < selectedLabelDatas.size(); i++) {
                                //是宠物标签
                                petTagIds.add(selectedLabelDatas.get(i).getPetTagId());
                            }
                            if (!(selectedLabelDatas.size() == 0)) {
                                petData.setPetTagIds(petTagIds);
                            }
                            if (imageChanged) {
                                // The last argument, 0, is the position index that the upload
                                // callback receives back.
                                uploadImage(ossEndpoint, imageFileName, imagePath, 0);
                            } else {
                                submitPet();
                            }

                        }  else{
                            //自定义的标签
                            List<String> newTags = new ArrayList<>();
                            // Splits the selection: beans with id 87654321, the id showLabelDialog
                            // gives to typed tags, go to newTags by name, and all others go to
                            // petTagIds. For example, [5 "乖", 87654321 "#abc"] gives petTagIds [5]
                            // and newTags ["#abc"].
                            for (int i = 0;i < selectedLabelDatas.size(); i++){
                                //是宠物标签
                                if (!(selectedLabelDatas.get(i).getPetTagId() ==87654321)){
                                    petTagIds.add(selectedLabelDatas.get(i).getPetTagId());

                                    //自定义标签
                                }else {
                                    newTags.add(selectedLabelDatas.get(i).getPetTagName());
                                }
                            }

                            //上传新标签
                            uploadLabels(newTags);

                        }
                    }
                });
            }
        });
    }

    /**
     * Touches views and finishes the activity, so it must run on the UI thread. It posts
     * REFRESHTHEPETDETAILS on RxBus so subscribers can reload the pet.
     */
    private void dismissAndFinish() {
        //Post到主模块刷新
        loadingPopup.dismiss();
        ToastUtils.showShort("宠物信息更改成功");
        RxBus.getDefault().post(new UserActionBean(DatasKey.REFRESHTHEPETDETAILS));
        finish();
    }

    /**
     * Lets network and upload callbacks end the flow by moving the call onto the UI thread.
     */
    private void runDismissAndFinish() {
        ThreadUtils.runOnUiThread(() -> dismissAndFinish());
    }

    /**
     * Shared failure exit for network errors and a failed avatar upload; it dismisses the popup
     * and asks the user to retry.
     */
    private void postSaveFailure() {
        ThreadUtils.runOnUiThread(() -> {
            loadingPopup.dismiss();
            ToastUtils.showShort("宠物信息更改失败，请重试");
        });
    }

    /**
     * POSTs the new tag names as a JSON array, for example ["#abc"], with the name's "#" prefix
     * included. The tag ids in the reply are appended to petTagIds in reply order, and then the
     * chain moves on to the avatar upload or straight to submitPet.
     */
    private void uploadLabels(List<String> labels) {
        String jsonParameter = GsonUtils.toJson(labels);
        LogUtils.d(jsonParameter);
        RequestBody requestBody = RequestBody.create(MediaType
                .parse("application/json"), jsonParameter);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",authToken)
                .url("https://www.petapp.example/aowu/pet/tag/add")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call+"增加宠物标签信息失败");
                postSaveFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseData = response.body().string();
                    LogUtils.d(responseData+"增加宠物标签信息成功");
                    AddTagBean addTagBean = GsonUtils.fromJson(responseData,AddTagBean.class);
                    // Appends to the ids collected in the save handler and does not clear them, so
                    // the request body holds both the known and the new tag ids.
                    for (int i = 0; i < addTagBean.getData().size(); i++) {
                        petTagIds.add(addTagBean.getData().get(i).getPetTagId());
                    }

                    // 将页面上值传到实体
                    petData.setPetTagIds(petTagIds);

                    //传图片
                    if(imageChanged) {
                        uploadImage(ossEndpoint, imageFileName, imagePath, 0);
                    }else{
                        submitPet();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * labelSelects holds the selection indices taken before the dialog opened. Confirming a
     * non-blank name appends the new tag to allTags, rebuilds the labels and reselects the old
     * indices plus the new one.
     */
    private void showLabelDialog(List<Integer> labelSelects) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_pet_label,null,false);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog
                .Builder(this).setView(view).create();
        TextView cancelButton,sureButton;
        EditText editText;
        cancelButton = view.findViewById(R.id.dialog_add_pet_label_cancel);
        sureButton = view.findViewById(R.id.dialog_add_pet_label_sure);
        editText = view.findViewById(R.id.dialog_add_pet_label_edit);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A name that is empty after trimming is refused with a toast, and the dialog
                // stays open.
                if (!(editText.getText().toString().trim().length() == 0)){
                    // From now on every save splits the selection and calls uploadLabels.
                    customLabel = true;
                    List<Integer> labelSelected = new ArrayList<>();

                    for (int i = 0; i < labelSelects.size();i++){
                        labelSelected.add(labelSelects.get(i));
                    }

                    //将自定义标签加入列表
                    allTags.add(new PetTagBean.PetTagListDataBean(87654321,"#" + editText.getText().toString().trim()));

                    // The new tag sits at the end, so its index is size minus one. For example, 12
                    // tags become 13 and the new tag gets index 12.
                    labelSelected.add(allTags.size() - 1);
                    // setLabels rebuilds every label view, which is why the selection has to be
                    // applied again afterwards.
                    labelsView.setLabels(allTags, new LabelsView.LabelTextProvider<PetTagBean.PetTagListDataBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, PetTagBean.PetTagListDataBean data) {
                            return data.getPetTagName();
                        }
                    });

                    labelsView.setSelects(labelSelected);

                    dialog.dismiss();
                }else {
                    ToastUtils.showShort("请输入标签");
                }

            }
        });
        // A ColorDrawable of 0 makes the dialog window's background fully transparent, so only the
        // inflated layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * POSTs petData as JSON. The reply's msg decides the outcome: the success text finishes the
     * screen, the two session texts log the user out, and any other text is shown as a toast.
     */
    private void submitPet() {
        String jsonParameter = GsonUtils.toJson(petData);
        LogUtils.d(jsonParameter);
        RequestBody requestBody = RequestBody.create(MediaType
                .parse("application/json"), jsonParameter);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",authToken)
                .url("https://www.petapp.example/aowu/pet/addOrUpdate")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call+"宠物上传失败");
                postSaveFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseData = response.body().string();
                    LogUtils.d(""+responseData);
                    BackBean mBackBean = GsonUtils.fromJson(responseData,BackBean.class);

                    //请求成功
                    if (mBackBean.getMsg().equals("请求成功！")){
                        // Switches to the UI thread because this callback runs on an OkHttp
                        // thread.
                        runDismissAndFinish();
                    }else if(mBackBean.getMsg().equals("异地登录！") || mBackBean.getMsg().equals("登录超时或未登录！")){
                        ToastUtils.showShort(mBackBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        // Logs out with the base context and getParent() for an activity that was
                        // not launched from a parent.
                        activityUtil.logOut(getBaseContext(),getParent());
                    }else{
                        // Only the dismissal is posted to the UI thread; the toast is shown from
                        // this callback thread.
                        ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                        ToastUtils.showShort(mBackBean.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // A read or parse error closes the popup without a toast.
                    ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                }
            }
        });
    }


    /**
     * Uploads the local file through MyOSSUtils to the given endpoint. A non-null URL from the
     * callback becomes the pet's profile and the chain ends in submitPet, and a null URL is
     * treated as failure.
     */
    private void uploadImage(String endpoint, String imageFileName, String imagePath, int i) {
        LogUtils.d("名字为 "+imageFileName+"\n"+"本地路径为"+imagePath);
        MyOSSUtils.getInstance().upImage(getBaseContext(), endpoint, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(String url, int position) {
                LogUtils.d("上传中"+url+"序号为"+position);
                if (url == null){
                    LogUtils.d("图片上传失败");
                    postSaveFailure();
                }else {
                    // Replaces the profile URL that fillPetDetails stored, so the server receives
                    // the new image.
                    petData.setPetProfile(url);
                    submitPet();
                    LogUtils.d("图片上传成功");
                }

            }

            @Override
            public void successVideo(String url, int position) {
                // Only an image is uploaded here, so this callback just logs.
                LogUtils.d("上传中"+url+"序号为"+position);
            }

            @Override
            public void inProgress(long currentSize,long totalSize) {
            }
        },imageFileName,imagePath,i);
    }

    /**
     * GETs every available tag. The raw reply is also stored under "userDataInfo" before it is
     * parsed and passed to setupLabels. A failed call is only logged, which leaves the save button
     * unwired.
     */
    private void requestTagList() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",authToken)
                .url("https://www.petapp.example/aowu/pet/tag/get/list")
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call+"获取宠物标签信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    SPUtils.putString(getBaseContext(),"userDataInfo",responseData);
                    tagListBean = GsonUtils.fromJson(responseData,PetTagBean.class);
                    setupLabels(tagListBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GETs the upload config without the auth header and keeps only the endpoint; a failed call is
     * ignored and ossEndpoint keeps its current value.
     */
    private void fetchStsConfig() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://www.petapp.example/aowu/file/get/config")
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseData = response.body().string();
                    STSBean stsBean = GsonUtils.fromJson(responseData,STSBean.class);
                    ossEndpoint = stsBean.getData().getEndpoint();
                    LogUtils.d(stsBean.getData().getEndpoint().toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Formats a date as a four-digit year, two-digit month and two-digit day joined by hyphens,
     * using a new formatter on each call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 判断用户是否点击了输入框以外的地方，如果是，则收回键盘
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the focused EditText's bounds in window coordinates. For a
        // field at left 40, top 200, 300 wide and 80 tall, a touch counts as inside only when 40 <
        // x < 340 and 200 < y < 280, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so an earlier choice and its imageChanged flag
        // stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    String pictureLocalPath;
                    // The condition is true exactly when the media is compressed, because the
                    // second clause also requires compression; otherwise the original path is
                    // used.
                    if (localMedia.isCompressed() || localMedia.isCut() && localMedia.isCompressed()) {
                        pictureLocalPath = localMedia.getCompressPath();
                        LogUtils.d("压缩过"+pictureLocalPath);
                    } else {
                        pictureLocalPath = localMedia.getPath();
                        LogUtils.d("原图"+pictureLocalPath);
                    }

                    // Records the file for the next save and flags the avatar as changed, so save
                    // uploads it before submitting.
                    imagePath = pictureLocalPath;
                    imageFileName = localMedia.getFileName();
                    imageChanged = true;
                    // Previews the local file straight away; the server copy is set only after a
                    // later upload succeeds.
                    Glide.with(this).load(Uri.fromFile(new File(pictureLocalPath)))
                            .placeholder(R.color.black)
                            .circleCrop()
                            .into(avatarView);
                    break;
            }
        }
    }

    /**
     * Skips null entries and subscriptions that are already released, and leaves the list itself
     * in place.
     */
    private void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so RxBus posts stop reaching this activity's views once it is
        // destroyed.
        unsubscribeAll();
    }

    @Override
    public int setLayoutId() {
        // Layout that BaseActivity inflates; initView looks up its views by id.
        return R.layout.activity_up_data_pet_info;
    }
}
