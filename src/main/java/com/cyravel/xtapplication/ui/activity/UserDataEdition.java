/*
 * Turns the loaded profile into editable widgets and sends the edited values back. State shared
 * across callbacks lives in fields: token comes from the login cache, endpoint from the config
 * request, imagePath, imageFileName and hasNewImage from the gallery result, age and gender from
 * the pickers, and modifyInfo collects what will be posted. Replies arrive on OkHttp worker
 * threads, and the profile fill, popup dismissals and success steps go through
 * ThreadUtils.runOnUiThread. A save runs as a chain: field checks, then an optional upload whose
 * URL becomes the profile value, then the update request. The update reply either closes the
 * screen after an RxBus notice, logs the user out on two session messages, or shows the server's
 * message.
 */
package com.cyravel.xtapplication.ui.activity;

import com.cyravel.xtapplication.ui.utils.GlideEngine;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.JsonBeanProvince;
import com.cyravel.xtapplication.logic.bean.ModifyUserInformationBean;
import com.cyravel.xtapplication.logic.bean.STSBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.UserDataBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.adapter.GridImageAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.MyOSSUtils;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 用户资料修改界面
 */
public class UserDataEdition extends BaseActivity {
    /**
     * Edit-profile screen. It reads the cached login token, loads the storage config and the
     * user's profile, and lets the user pick an avatar, birth date, gender and area. Changes go out in
     * one update request, with an avatar upload first when a new image was picked.
     */
    private final static String TAG = UserDataEdition.class.getSimpleName();
    /**
     * ButterKnife binds each field to the view whose id is in its annotation; the fields can't be
     * private, because the generated binder assigns them directly.
     */
    @BindView(R.id.user_data_edition_return_image_button) public ImageButton returnImageButton;
    @BindView(R.id.user_data_edition_user_photo_imageButton) public CircleImageView userPhotoImageButton;
    @BindView(R.id.user_data_edition_user_age_TextView) public TextView userAgeTextView;
    @BindView(R.id.user_data_edition_user_male_radio_button) public RadioButton maleRadioButton;
    @BindView(R.id.user_data_edition_user_female_radio_button) public RadioButton femaleRadioButton;
    @BindView(R.id.user_data_edition_user_sex_radio_group) public RadioGroup userSexRadioGroup;
    @BindView(R.id.user_data_edition_nickname_editText) public EditText nickNameEditText;
    @BindView(R.id.user_data_edition_personalized_signature_editText) public EditText personalizedSignatureEditText;
    @BindView(R.id.user_data_edition_profession_editText) public EditText professionEditText;
    @BindView(R.id.user_data_edition_school_editText) public EditText schoolEditText;
    /**
     * Display only: fillUserData writes the account ID label here, and nothing reads it back into
     * modifyInfo.
     */
    @BindView(R.id.aoId) public TextView aoId;
    /**
     * Shows the loaded address, but only a selection in the area picker writes an address into
     * modifyInfo.
     */
    @BindView(R.id.user_data_edition_area_TextView) public TextView areaTextView;
    @BindView(R.id.user_data_edition_save_text) public TextView saveTextView;

    /**
     * Style objects handed to the gallery picker in the avatar click handler: pictureStyle and
     * cropStyle are built by initPictureStyle, and windowAnimationStyle at the end of init.
     */
    private PictureParameterStyle pictureStyle;
    private PictureCropParameterStyle cropStyle;
    private PictureWindowAnimationStyle windowAnimationStyle;

    private GridImageAdapter imageAdapter;
    private Uri imageUri;
    public final static int FIRST_MODE = 1;
    public final static int SECOND_MODE = 2;
    /**
     * Set only by the radio group's change listener, to the male (男) or female (女) label; it stays
     * null until a button is checked, and save copies it into modifyInfo as it is.
     */
    private String gender;
    /**
     * 0 means no birth date is known, and the save handler refuses to submit while it is 0.
     * fillUserData sets it from a nonzero loaded age, and the date picker sets it from
     * calculateAge, which turns a 0 result into 1.
     */
    private int age = 0;
    /**
     * Becomes true once the gallery returns an image; the save handler then uploads before it
     * submits.
     */
    private boolean hasNewImage = false;

    private UserMyDataBean userMyData;
    /**
     * AO-TOKEN header value for the info and update requests, read from the cached login JSON in
     * init; it stays null when that cache is empty.
     */
    private String token;
    /**
     * Both come from the picked media in onActivityResult and are passed to MyOSSUtils.upImage as
     * its name and local path arguments.
     */
    private String imageFileName;
    private String imagePath;
    /**
     * Written on an OkHttp thread when the config reply is parsed, and read when a save uploads;
     * it stays null if that request failed or hasn't finished yet.
     */
    private String endpoint;
    /**
     * One instance for the activity's lifetime. A save tap fills nickname, gender, age and the
     * non-empty text fields, the area picker fills address, and a finished upload fills profile.
     * Because it is never recreated, a value set by an earlier tap stays when a later tap leaves
     * that field empty.
     */
    private ModifyUserInformationBean modifyInfo = new ModifyUserInformationBean();
    /**
     * Created once in init and shown per save; it is dismissed on success, on upload failure, on
     * request failure, on an error reply and in the parsing catch.
     */
    private BasePopupView loadingPopup;

    /**
     * Colors come from app resources and fixed hex values; these objects only style the picker and
     * don't change what it returns.
     */
    private void initPictureStyle(){
        pictureStyle = new PictureParameterStyle();
        pictureStyle.isChangeStatusBarFontColor = false;
        pictureStyle.isOpenCompletedNumStyle = false;
        pictureStyle.isOpenCheckNumStyle = true;

        pictureStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        pictureStyle.pictureTitleBarBackgroundColor=Color.parseColor("#393a3e");
        pictureStyle.pictureContainerBackgroundColor= ContextCompat.getColor(getBaseContext(), R.color.app_color_black);
        pictureStyle.pictureTitleUpResId=R.drawable.picture_icon_wechat_up;
        pictureStyle.pictureTitleDownResId=R.drawable.picture_icon_wechat_down;
        pictureStyle.pictureFolderCheckedDotStyle=R.drawable.picture_orange_oval;
        pictureStyle.pictureLeftBackIcon=R.drawable.picture_icon_close;
        pictureStyle.pictureTitleTextColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_white);
        pictureStyle.pictureCancelTextColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_53575e);
        pictureStyle.pictureRightDefaultTextColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_53575e);
        pictureStyle.pictureRightSelectedTextColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_white);
        pictureStyle.pictureUnCompleteBackgroundStyle=R.drawable.picture_send_button_default_bg;
        pictureStyle.pictureCompleteBackgroundStyle=R.drawable.picture_send_button_bg;
        pictureStyle.pictureAlbumStyle=R.drawable.picture_new_item_select_bg;
        pictureStyle.pictureCheckedStyle=R.drawable.picture_wechat_num_selector;
        pictureStyle.pictureWeChatTitleBackgroundStyle=R.drawable.picture_album_bg;
        pictureStyle.pictureWeChatChooseStyle=R.drawable.picture_wechat_select_cb;
        pictureStyle.pictureWeChatLeftBackStyle=R.drawable.picture_icon_back;
        pictureStyle.pictureBottomBgColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_grey);

        pictureStyle.pictureCheckNumBgStyle=R.drawable.picture_num_oval;
        pictureStyle.picturePreviewTextColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_white);
        pictureStyle.pictureUnPreviewTextColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_9b);
        pictureStyle.pictureCompleteTextColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_white);
        pictureStyle.pictureUnCompleteTextColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_53575e);
        pictureStyle.picturePreviewBottomBgColor=ContextCompat.getColor(getBaseContext(),R.color.picture_color_half_grey);

        pictureStyle.pictureExternalPreviewDeleteStyle=R.drawable.picture_icon_delete;
        pictureStyle.pictureOriginalControlStyle=R.drawable.picture_original_wechat_checkbox;
        pictureStyle.pictureOriginalFontColor=ContextCompat.getColor(getBaseContext(),R.color.app_color_white);

        pictureStyle.pictureExternalPreviewGonePreviewDelete=true;
        pictureStyle.pictureNavBarColor=Color.parseColor("#393a3e");

        // The last argument ties the crop screen's status-bar font choice to the gallery's, so
        // pictureStyle must be filled before this line and changing that flag above changes both.
        cropStyle=new PictureCropParameterStyle(
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_white),
                pictureStyle.isChangeStatusBarFontColor);
    }

    /**
     * The save button gets its listener only here, so tapping save does nothing until the user
     * info response has arrived. The widget updates are wrapped in a Runnable handed to ThreadUtils.runOnUiThread.
     */
    private void fillUserData(UserDataBean UserData){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply without a data object leaves every widget as it is and installs no save
                // listener, so saving stays unavailable.
                if (UserData.getData() == null){
                    return;
                }
                // The avatar loads from the profile URL with a circle crop; a later gallery pick
                // replaces it in onActivityResult.
                if (UserData.getData().getProfile() != null){
                    Glide.with(getBaseContext()).load(UserData.getData().getProfile()).circleCrop().into(userPhotoImageButton);
                }

                LogUtils.d(String.valueOf(UserData.getData().getAge()));
                // Comparing the string form with "0" amounts to age != 0. A zero age shows nothing
                // and leaves the field at 0, so the user must pick a birth date before saving; a
                // loaded 23 shows 23岁 and sets age to 23.
                if (!String.valueOf(UserData.getData().getAge()).equals("0")){
                    userAgeTextView.setText(UserData.getData().getAge()+"岁");
                    age =UserData.getData().getAge();
                }
                nickNameEditText.setText(UserData.getData().getNickName());
                // check() fires the change listener set in init, which is how gender takes the
                // loaded value without a tap; any other value checks nothing and gender stays
                // null.
                if ("男".equals(UserData.getData().getGender())){
                    userSexRadioGroup.check(R.id.user_data_edition_user_male_radio_button);
                }
                else if("女".equals(UserData.getData().getGender())){
                    userSexRadioGroup.check(R.id.user_data_edition_user_female_radio_button);
                }
                // Optional text fields are filled only when present, so a null keeps whatever text
                // the layout already had.
                if (UserData.getData().getPersonalStatement() !=null){
                    personalizedSignatureEditText.setText(UserData.getData().getPersonalStatement());
                }
                if (UserData.getData().getProfession() !=null){
                    professionEditText.setText(UserData.getData().getProfession());
                }
                if (UserData.getData().getUniversity() !=null){
                    schoolEditText.setText(UserData.getData().getUniversity());
                }
                if (UserData.getData().getAddress() !=null){
                    areaTextView.setText(UserData.getData().getAddress());
                }
                // String concatenation turns a null ID into the text "null" after the label.
                aoId.setText("嗷ID："+UserData.getData().getAoId());
                saveTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checks run in order, empty nickname first and then missing age; each
                        // shows a toast and returns before the popup appears.
                        if (TextUtils.isEmpty(nickNameEditText.getText())){
                            ToastUtils.showShort("昵称不能为空哦！");
                        }
                        else if (age ==0){
                            ToastUtils.showShort("请选择你的出生日期哦！");
                        }
                        else {
                            // The popup is dismissed when the save ends.
                            loadingPopup.show();
                            modifyInfo.setNickName(nickNameEditText.getText().toString());
                            modifyInfo.setGender(gender);
                            if (age != 0){
                                modifyInfo.setAge(age);
                            }
                            // Empty text fields are skipped, which leaves modifyInfo's earlier
                            // value for them (null unless an earlier tap set one).
                            if (!TextUtils.isEmpty(personalizedSignatureEditText.getText())){
                                modifyInfo.setPersonalStatement(personalizedSignatureEditText.getText().toString());
                            }
                            if (!TextUtils.isEmpty(professionEditText.getText())){
                                modifyInfo.setProfession(professionEditText.getText().toString());
                            }
                            if (!TextUtils.isEmpty(schoolEditText.getText())){
                                modifyInfo.setUniversity(schoolEditText.getText().toString());
                            }
                            // With a new image the update is sent from the upload callback once a
                            // URL comes back; without one it goes out at once.
                            if (hasNewImage){
                                uploadImage(endpoint,imageFileName,imagePath,0);
                            }
                            else{
                                submitUserInfo();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * index is passed to upImage and comes back to the callback as its index. The only caller here passes 0.
     */
    private void uploadImage(String endpoint,String ImgName,String ImgAddress, int index){
        LogUtils.d("名字为 "+ImgName+"\n本地路径为"+ImgAddress);
        MyOSSUtils myOSSUtils = MyOSSUtils.getInstance();
        // upImage reports back through OssUpCallback, and only successImg drives the save chain
        // here.
        myOSSUtils.upImage(getBaseContext(), endpoint, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(String url, int index) {
                LogUtils.d("上传中"+url+"序号为"+index);
                // A null URL counts as a failed upload: the popup is dismissed and no update is
                // sent, so none of the edits are saved.
                if (url == null){
                    LogUtils.d("上传失败");
                    ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                }
                else{
                    // The URL has to be in modifyInfo before submitUserInfo runs, since that
                    // method serializes modifyInfo at call time.
                    modifyInfo.setProfile(url);
                    submitUserInfo();
                    LogUtils.d("上传成功");
                }
            }

            @Override
            public void successVideo(String url, int index) {
                LogUtils.d("上传中"+url+"序号为"+index);
            }

            @Override
            public void inProgress(long current, long total) {
            }
        }, ImgName, ImgAddress, index);
    }

    /**
     * GET with the token header. A failure is only logged, so the widgets stay unfilled and the
     * save button gets no listener.
     */
    private void fetchUserInfo(String token){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.app-server.example/aowu/user/info").get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d(call+"请求用户信息失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String responseText = response.body().string();
                    LogUtils.d(responseText);
                    // The raw JSON is cached under userDataInfo before parsing, so the cache is
                    // updated even if parsing or filling then fails.
                    SPUtils.putString(getContext(), "userDataInfo", responseText);
                    UserDataBean userBean = GsonUtils.fromJson(responseText,UserDataBean.class);
                    // fillUserData moves its widget work to the UI thread itself, so it can be
                    // called from this OkHttp callback.
                    fillUserData(userBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GET without a token. On failure nothing happens and endpoint keeps its previous value.
     */
    private void fetchStsConfig(){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("https://www.app-server.example/aowu/file/get/config").get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String responseText = response.body().string();
                    LogUtils.d(responseText);
                    STSBean STSDataInfo = GsonUtils.fromJson(responseText,STSBean.class);
                    // A reply without data throws inside the try and is only printed, leaving
                    // endpoint unchanged.
                    endpoint = STSDataInfo.getData().getEndpoint();
                    LogUtils.d(STSDataInfo.getData().getEndpoint().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subtracts the picked year from the current year read through Time; month and day are
     * ignored. A birth year equal to the current year gives 0, which becomes 1, and a year 17
     * before the current one gives 17 whatever the month.
     */
    private int calculateAge(Date getDate){
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        int age = year - Integer.parseInt(sdf.format(getDate));
        if (age==0){
            age = 1;
        }
        return age;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isShouldHideInput is false for a null or non-EditText focus, so v is non-null
            // whenever the keyboard is hidden here.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_user_data_edition;
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // asLoading only creates the popup; each save calls show() on this same instance.
        loadingPopup = new XPopup.Builder(this).asLoading("小嗷正在为您更新资料，请稍等");
        //获取缓存数据，拿到用户token
        String userMyDataInfo = SPUtils.getString(getContext(), "userLoginDataInfo");
        // An empty cache skips parsing and leaves token null, but both requests below are still
        // started.
        if (!userMyDataInfo.isEmpty()) {
            userMyData = GsonUtils.fromJson(userMyDataInfo, UserMyDataBean.class);
            token = userMyData.getData().getToken();
        }
        // Both requests are asynchronous and independent; their replies can arrive in either
        // order, and neither holds up the rest of init.
        fetchStsConfig();
        fetchUserInfo(token);

        // The length filter cuts nickname input at 8 characters, including pasted text.
        nickNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        userSexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two radio ids map to a label; any other id, such as -1 from clearCheck,
                // leaves gender unchanged.
                switch (i){
                    case R.id.user_data_edition_user_male_radio_button:
                         gender="男";
                        break;
                    case R.id.user_data_edition_user_female_radio_button:
                        gender = "女";
                        break;
                }
            }
        });
        // The signature is a multi-line field, top-aligned and wrapping, capped at 40 characters
        // by the filter below.
        personalizedSignatureEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        personalizedSignatureEditText.setGravity(Gravity.TOP);
        personalizedSignatureEditText.setSingleLine(false);
        personalizedSignatureEditText.setHorizontallyScrolling(false);
        personalizedSignatureEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        Time t = new Time();
        t.setToNow();

        //出生年月日condition
        Calendar startDateCalendar = Calendar.getInstance();
        // Birth dates run from the fixed start set here to today: endDateCalendar is reset to
        // today's year, month and day with the time of day kept, and the picker opens on
        // startEndDateCalendar, the current moment.
        startDateCalendar.set(1949, Calendar.OCTOBER, 1);
        Calendar endDateCalendar = Calendar.getInstance();
        endDateCalendar.set(endDateCalendar.get(Calendar.YEAR), endDateCalendar.get(Calendar.MONTH), endDateCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar startEndDateCalendar= Calendar.getInstance();
        final TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Each confirmed date replaces age and the label; the date itself is neither kept
                // nor sent, only the age derived from it.
                age=calculateAge(date);
                userAgeTextView.setText(age+"岁");
            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(22)
                .setDate(startEndDateCalendar)
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDateCalendar, endDateCalendar)
                .build();
        userAgeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerView.show(userAgeTextView);
            }
        });

        // 地区：省市两级联动，数据取自 assets/province.json；选中的地区随保存一起提交
        final List<JsonBeanProvince> provinceList = GsonUtils.fromJson(ResourceUtils.readAssets2String("province.json"),
                new TypeToken<List<JsonBeanProvince>>(){}.getType());
        // cityList is built in provinceList's order, so cityList.get(i) holds the city names of
        // province i, the nested shape the two-level picker needs for linked wheels.
        final List<List<String>> cityList = new ArrayList<>();
        for (JsonBeanProvince province : provinceList) {
            List<String> cityNames = new ArrayList<>();
            for (JsonBeanProvince.CityBean city : province.getCity()) {
                cityNames.add(city.getName());
            }
            cityList.add(cityNames);
        }
        final OptionsPickerView areaPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String provinceName = provinceList.get(options1).getName();
                String cityName = cityList.get(options1).get(options2);
                // When a province and its city share a name, only one is shown: province X with
                // city X gives X, while province P with city C gives PC. The same text goes to the
                // label and to modifyInfo, and this is the only place that sets address.
                String area = provinceName.equals(cityName) ? cityName : provinceName + cityName;
                areaTextView.setText(area);
                modifyInfo.setAddress(area);
            }
        }).setTitleText("城市选择").build();
        areaPickerView.setPicker(provinceList, cityList);
        areaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaPickerView.show(areaTextView);
            }
        });

        returnImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        userPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker allows exactly one image, requested as image/jpeg, compressed at
                // quality 80 with no crop. isSingleDirectReturn makes it return as soon as that
                // image is chosen, through onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(UserDataEdition.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .isUseCustomCamera(false)
                        .setLanguage(-1)
                        .isPageStrategy(true)
                        .setPictureStyle(pictureStyle)
                        .setPictureCropStyle(cropStyle)
                        .setPictureWindowAnimationStyle(windowAnimationStyle)
                        .setRecyclerAnimationMode(-1)
                        .isWithVideoImage(false)
                        .isMaxSelectEnabledMask(true)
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
        });
        // The click handler reads windowAnimationStyle when tapped, not when installed, so setting
        // it after the listener still reaches the picker.
        windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
    }

    /**
     * Inside the anonymous callbacks, this names the callback object, so they call getContext() to
     * get the activity as a Context.
     */
    public Context getContext() {
        return this;
    }

    /**
     * The string from GsonUtils.toJson(modifyInfo) is sent as an application/json body, with the same AO-TOKEN
     * header as fetchUserInfo.
     */
    private void submitUserInfo(){
        OkHttpClient okHttpClient = new OkHttpClient();
        // The body is modifyInfo serialized at this moment, so a value set after this call is not
        // sent.
        String modifyInfoToString = GsonUtils.toJson(modifyInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),modifyInfoToString);
        LogUtils.d(modifyInfoToString);
        Request request = new Request.Builder().addHeader("AO-TOKEN", token).url("https://www.app-server.example/aowu/user/update").post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d(call+"用户资料修改失败");
                ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String responseText = response.body().string();
                    LogUtils.d(responseText);
                    final BackBean backBean = GsonUtils.fromJson(responseText,BackBean.class);
                    // The outcome depends on an exact match of the reply message. The success text
                    // closes the screen. Two session texts, logged in elsewhere and login timed
                    // out or not logged in, lead to a log-out through ActivityUtil. Any other
                    // message is shown in a centered custom toast after the popup is dismissed.
                    if (backBean.getMsg().equals("请求成功！")){
                        postSaveSuccess();
                    }else if(backBean.getMsg().equals("异地登录！")||backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(getBaseContext(),getParent());
                    }
                    else {
                        View myView = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                        TextView textView = myView.findViewById(R.id.toast_tv_user_click);
                        textView.setText(backBean.getMsg());
                        ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                        ToastUtils.make().setGravity(Gravity.CENTER,0,0).setNotUseSystemToast().show(myView);
                    }
                } catch (Exception e) {
                    // A null message or an unparsable body throws inside the try; the catch prints
                    // it and dismisses the popup.
                    e.printStackTrace();
                    ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                }
            }
        });
    }

    /**
     * OkHttp runs onResponse on a worker thread. The success steps go through ThreadUtils.runOnUiThread rather than
     * running there.
     */
    private void postSaveSuccess() {
        ThreadUtils.runOnUiThread(this::onSaveSuccess);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result is handled; a cancel or another request code leaves the
        // image state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                String pickedImageAddress;
                // The condition reduces to isCompressed(): the compressed copy is used when there
                // is one, and the original path otherwise.
                if (localMediaList.get(0).isCompressed() || (localMediaList.get(0).isCut() && localMediaList.get(0).isCompressed())) {
                    pickedImageAddress = localMediaList.get(0).getCompressPath();
                    LogUtils.d("压缩过" + pickedImageAddress);
                } else {
                    pickedImageAddress = localMediaList.get(0).getPath();
                    LogUtils.d("原图" + pickedImageAddress);
                }
                // Only local state changes here, and the upload waits for save. The preview loads
                // from the local file, so the pick shows at once.
                imagePath = pickedImageAddress;
                imageFileName = localMediaList.get(0).getFileName();
                hasNewImage = true;
                Glide.with(this).load(Uri.fromFile(new File(pickedImageAddress))).placeholder(R.color.black).circleCrop().into(userPhotoImageButton);
            }
        }
    }

    /**
     * Reached on the UI thread through postSaveSuccess. The RxBus event carries
     * DatasKey.INFOEDITION for subscribers elsewhere. finish() schedules closing rather than
     * destroying the activity at once, so inflating the toast view with this activity afterwards
     * still works.
     */
    private void onSaveSuccess() {
        loadingPopup.dismiss();
        RxBus.getDefault().post(new UserActionBean(DatasKey.INFOEDITION));
        finish();
        View myView = View.inflate(getContext(), R.layout.toast_add_the_video, null);
        TextView textView = myView.findViewById(R.id.toast_tv_user_click);
        textView.setText("用户资料修改成功");
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).setNotUseSystemToast().show(myView);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}
