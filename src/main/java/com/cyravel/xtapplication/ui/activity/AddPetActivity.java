/*
 * Builds and submits a new pet profile from a form: name, description, type, age, sex,
 * sterilization status, up to five tags and one photo. On save the code runs a chain of
 * asynchronous steps: optionally post new custom tag names to get their ids, then upload the photo
 * through MyOSSUtils, then post the assembled petData as JSON. Each step starts the next from its
 * own callback, so the steps run strictly in that order. Network callbacks arrive off the UI
 * thread and switch back through ThreadUtils before touching views. The loading popup, the petData
 * bean and the selection flags are shared across these callbacks.
 */
package com.cyravel.xtapplication.ui.activity;

import com.cyravel.xtapplication.ui.utils.GlideEngine;
import rx.functions.Action1;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import com.cyravel.xtapplication.logic.bean.pet.PetTagBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.adapter.GridImageAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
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

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;

/**
 * Screen that collects a pet's details and saves them; the chain of work on save is onSaveClick,
 * then uploadTags or uploadImage, then submitPet, then postAddSuccess or postAddFailure.
 */
public class AddPetActivity extends BaseActivity {


    private ImageButton closeButton;
    private TextView saveText;

    private CircleImageView photoImage;

    private EditText petNameEdit;
    private EditText petDetailsEdit;

    private TextView petTypeText;

    private TextView birthDateText;
    private RadioGroup sexGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;

    private RadioGroup sterilizationGroup;
    private RadioButton sterilizedButton;
    private RadioButton notSterilizedButton;
    private RadioButton sterilizationUnknownButton;

    private TextView customLabelText;
    private LabelsView labelsView;

    /**
     * Upload endpoint filled in by loadStsConfig's callback and passed to uploadImage; it stays
     * null until that request has returned.
     */
    private String ossEndpoint;
    /**
     * Path of the chosen photo, the compressed file when one exists, set in onActivityResult and
     * read when the image is uploaded.
     */
    private String localImagePath;
    private String imageName;
    /**
     * Sent as the AO-TOKEN header on every request except loadStsConfig; read from saved login
     * data in init and left null when none is stored.
     */
    private String token;
    private PictureParameterStyle pictureStyle;
    private PictureCropParameterStyle cropStyle;
    private PictureWindowAnimationStyle windowAnimationStyle;
    private GridImageAdapter imageAdapter;
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private BasePopupView loadingPopup;
    /**
     * Backing list for labelsView, so an index in LabelsView is an index here;
     * showCustomLabelDialog appends user-made labels to it.
     */
    private List<PetTagBean.PetTagListDataBean> petTagList;
    private boolean tagsLoaded = false;
    private PetTagBean petTagBean;
    /**
     * Tags selected in labelsView, captured when save is pressed.
     */
    private List<PetTagBean.PetTagListDataBean> selectedLabelDatas = new ArrayList<>();

    /**
     * Bus subscriptions held so onDestroy can cancel them.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    /**
     * Tag ids sent with the pet; cleared at each save and refilled from selected labels and from
     * the ids returned by uploadTags.
     */
    private List<Integer> selectedTagIds = new ArrayList<>();

    /**
     * The three flags below are set by the age picker, the type subscription and the photo result;
     * onSaveClick refuses to submit until all are true.
     */
    private boolean ageSelected = false;
    private boolean typeSelected = false;
    private boolean photoSelected = false;

    //给自定义标签做准备
    private boolean customLabelAdded = false;

    /**
     * Single request bean filled by several callbacks (type subscription, onSaveClick, uploadTags,
     * uploadImage) and serialized in submitPet.
     */
    private AddPetDataBean petData = new AddPetDataBean();
    private int petTypeId;
    private boolean unusedFlag;
    /**
     * Defaults match the values the radio listeners set for the first option of each group, so
     * they are sent if the user never changes a selection.
     */
    private String sterilization = "已绝育";
    private String petGender = "男";


    /**
     * Posts petData to the add-or-update endpoint as hand-assembled JSON. String fields go through
     * JSONObject.quote, so a name Mimi becomes "petName":"Mimi" with quotes and backslashes
     * escaped. A null description is written as the JSON literal null, while other nulls pass
     * through String.valueOf first and become the quoted text "null". The petTagIds list is
     * appended through its toString, so ids 3 and 7 give [3, 7], a valid JSON array. petBirth and
     * petId are always written as null. The Gson form in json is only logged.
     */
    private void submitPet() {
        // 将整个Bean对象转换为JSON字符串（如果Bean中嵌套复杂的结构，这个操作可以一次性处理嵌套）
        String json = GsonUtils.toJson(petData);

// 或者直接构造JSON字符串
        String jsonString = "{" +
                "\"petAge\":" + JSONObject.quote(String.valueOf(petData.getPetAge())) + "," +
                "\"petBirth\":" + null + "," +
                "\"petDesc\":" + (petData.getPetDesc() == null ? "null" : JSONObject.quote(String.valueOf(petData.getPetDesc()))) + "," +
                "\"petGender\":" + JSONObject.quote(String.valueOf(petData.getPetGender())) + "," +
                "\"petId\":" + null + "," +
                "\"petName\":" + JSONObject.quote(String.valueOf(petData.getPetName())) + "," +
                "\"petProfile\":" + JSONObject.quote(String.valueOf(petData.getPetProfile())) + "," +
                "\"petTagIds\":" + petData.getPetTagIds() + "," +
                "\"petTypeId\":" + petData.getPetTypeId() + "," +
                "\"sterilization\":" + JSONObject.quote(String.valueOf(petData.getSterilization())) +
                "}";

        LogUtils.d(jsonString);
        LogUtils.d("List  " + json);

        // The body is the hand-built jsonString, not the Gson output above it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .url("https://api.server.example/aowu/pet/addOrUpdate")
                .post(body)
                .build();

        // OkHttp runs these callbacks on its own worker thread, which is why the result handlers
        // hop back to the UI thread before touching the popup.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                LogUtils.d(call+"宠物上传失败");
                postAddFailure();
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                try {
                    // A parsing error is printed and ends like a failed request.
                    String responseData = response.body().string();
                    LogUtils.d(responseData+"宠物上传成功");

                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    // Success is decided by an exact match on the msg text the server returns, not
                    // by the HTTP status; any other message dismisses the popup and is shown to
                    // the user as it came.
                    if (backBean.getMsg().equals("请求成功！")){
                        postAddSuccess();
                    }else {
                        ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                        ToastUtils.showShort(backBean.getMsg());
                    }




                } catch (Exception e) {
                    e.printStackTrace();
                    postAddFailure();
                }
            }
        });

    }

    /**
     * Uploads the photo file through MyOSSUtils and, when it returns a URL, stores it as
     * petProfile and calls submitPet. The count argument is passed through to the callback; every
     * call here uses 0.
     */
    private void uploadImage(String endpoint, String imageName, String localImagePath, int uploadCount){
        LogUtils.d("名字为 " +imageName+"\n"+"本地路径为"+localImagePath);
        MyOSSUtils.getInstance().upImage (getBaseContext(), endpoint, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(String imgUrl, int count) {
                LogUtils.d("上传中"+imgUrl+"序号为"+count);
                // A null URL is treated as a failed upload, which ends the save with the failure
                // toast.
                if (imgUrl == null){
                    LogUtils.d("图片上传失败");
                    postAddFailure();
                }else {
                    petData.setPetProfile(imgUrl);
                    submitPet();
                    LogUtils.d("图片上传成功");}
            }

            @Override
            public void successVideo(String videoUrl, int count) {
                // Only images are uploaded from this screen, so the video callback merely logs.
                LogUtils.d("上传中"+videoUrl+"序号为"+count);
            }

            @Override
            public void inProgress(long currentSize, long totalSize) {
            }

        },imageName,localImagePath ,uploadCount);
    }



    /**
     * Creates the user's custom tags on the server and then continues the save. The names are
     * posted as a JSON array such as ["Fluffy","Lazy"]. The ids in the response are appended to
     * selectedTagIds after those of already existing tags, and the combined list goes into petData
     * before uploadImage starts.
     */
    private void uploadTags(List<String> petTagNames){
        String json = GsonUtils.toJson(petTagNames);
        LogUtils.d(json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .url("https://api.server.example/aowu/pet/tag/add")
                .post(body)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                LogUtils.d(call+"增加宠物标签信息失败");
                // A network failure here ends the save the same way as a failed pet upload.
                postAddFailure();
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                try {
                    String responseData = response.body().string();
                    LogUtils.d(responseData+"增加宠物标签信息成功");
                    AddTagBean addTagBean = GsonUtils.fromJson(responseData, AddTagBean.class);
                    // Returned ids are appended to the ids onSaveClick already collected for
                    // existing tags, so the pet gets both.
                    for (int i = 0; i < addTagBean.getData().size(); i++) {
                        selectedTagIds.add(addTagBean.getData().get(i).getPetTagId());
                    }
                    petData.setPetTagIds(selectedTagIds);

                    uploadImage(ossEndpoint,imageName,localImagePath,0);

                } catch (Exception e) {
                    // A parse error is only printed; it does not call postAddFailure, so the chain
                    // stops without reaching uploadImage.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Cancels each subscription still active; null or already cancelled entries are skipped.
     */
    private void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Fetches the tag list with the user's token, caches the raw response and builds the label
     * view from it. Failures only log, leaving the labels empty and the custom-label button
     * without a click handler.
     */
    private void loadPetTags() {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .url("https://api.server.example/aowu/pet/tag/get/list")
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                LogUtils.d(call+"获取宠物标签信息失败");
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                try {
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    // Stored under the key userDataInfo; init reads login data from a different
                    // key, userLoginDataInfo.
                    SPUtils.putString(getBaseContext(),"userDataInfo",responseData);
                    petTagBean = GsonUtils.fromJson(responseData, PetTagBean.class);
                    // Hands off to setupLabelsView, which moves the view work onto the UI thread.
                    setupLabelsView(petTagBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Loads the upload configuration without a token header and keeps only its endpoint. A failure
     * is ignored, so ossEndpoint stays null for any later upload.
     */
    private void loadStsConfig() {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url("https://api.server.example/aowu/file/get/config")
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                try {
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    STSBean stsBean = GsonUtils.fromJson(responseData, STSBean.class);
                    // Written from the OkHttp worker thread and read later on save.
                    ossEndpoint = stsBean.getData().getEndpoint();
                    LogUtils.d(ossEndpoint.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }



    /**
     * Formats a date as zero-padded year-month-day, for example 4 March of some year as
     * yyyy-03-04.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }


    /**
     * Builds pictureStyle and cropStyle, the look that the photo click handler passes to
     * PictureSelector through setPictureStyle and setPictureCropStyle.
     */
    private void initPictureStyles(){
        pictureStyle = new PictureParameterStyle();
        pictureStyle.isChangeStatusBarFontColor = false;
        pictureStyle.isOpenCompletedNumStyle = false;
        pictureStyle.isOpenCheckNumStyle =true;
        pictureStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        pictureStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        pictureStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_black);
        pictureStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        pictureStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        pictureStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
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
        pictureStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        pictureStyle.pictureBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_grey);
        pictureStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        pictureStyle.picturePreviewTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        pictureStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_9b);
        pictureStyle.pictureCompleteTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        pictureStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        pictureStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_half_grey);
        pictureStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        pictureStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        pictureStyle.pictureOriginalFontColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_white);
        pictureStyle.pictureExternalPreviewGonePreviewDelete = true;
        pictureStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        // The crop screen takes the same status-bar font setting as the picker, so both screens
        // behave alike.
        cropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_white),
                pictureStyle.isChangeStatusBarFontColor);
    }

    /**
     * Opens the type chooser; the chosen type comes back through the bus subscription registered
     * in init, not as an activity result.
     */
    private void onPetTypeClick(View view) {
        startActivity(new Intent(this, AddPetChooseTheTypeActivity.class));

    }

    /**
     * Validates the form, shows the loading popup and starts the save chain. Existing tags are
     * sent by id. If any custom tag was ever added, new tag names are posted first so their server
     * ids can be added. The remaining fields are copied into petData on the UI thread; submitPet
     * reads them only after the tag and image callbacks have run.
     */
    private void onSaveClick(View view) {

        if (!FastCilckUtil.isMoreClick()){
            return;
        }

        // Checks run in a fixed order (name, type, age, photo), and only the first missing item is
        // reported.
        if (petNameEdit.getText().toString().isEmpty()){
            ToastUtils.showShort( "宠物名不能为空！");

        } else {
            if (!typeSelected) {
                ToastUtils.showShort("请选择宠物品种！");
            } else if (!ageSelected) {
                ToastUtils.showShort("请选择宠物年龄！");
            } else if (!photoSelected) {
                ToastUtils.showShort("请选择宠物头像！");
            } else {
                // The popup is dismissed in showAddSuccess, after the server confirms the save, or
                // when a request or the image upload fails.
                loadingPopup.show();

                // Clearing stops ids from a previous failed attempt from being sent twice.
                selectedTagIds.clear();
                selectedLabelDatas = labelsView.getSelectLabelDatas();

                // Without custom labels every selected label already has a server id, so the tag
                // upload step is skipped.
                if (!customLabelAdded){
                    for (int i = 0; i < selectedLabelDatas.size(); i++) {
                        selectedTagIds.add(selectedLabelDatas.get(i).getPetTagId());
                    }
                    // With no labels selected, petTagIds is left untouched rather than set to an
                    // empty list.
                    if(selectedLabelDatas.size()!=0){
                        petData.setPetTagIds(selectedTagIds);
                    }
                    uploadImage(ossEndpoint,imageName,localImagePath,0);
                }else {
                    // 自定义标签需先上传以获取ID
                    List<String> petTagNames = new ArrayList<>();
                    for (int i = 0; i < selectedLabelDatas.size(); i++) {
                        // Labels carrying the id 87654321, which showCustomLabelDialog gives to
                        // user-made labels, are sent by name; all others are sent by id.
                        if (selectedLabelDatas.get(i).getPetTagId() != 87654321){
                            selectedTagIds.add(selectedLabelDatas.get(i).getPetTagId());
                        }  else {
                            petTagNames.add(selectedLabelDatas.get(i).getPetTagName());
                        }
                    }
                    uploadTags(petTagNames);
                }

                // Age is the picker's display text, for example 4岁, not a number.
                petData.setPetName(petNameEdit.getText().toString());
                petData.setPetAge(birthDateText.getText().toString());
                if (!petDetailsEdit.getText().toString().isEmpty()){
                    petData.setPetDesc(petDetailsEdit.getText().toString());
                }
                petData.setPetGender(petGender);
                petData.setSterilization(sterilization);

            }
        }
    }
    /**
     * Called from network and upload callbacks, so it moves the success handling onto the UI
     * thread.
     */
    private void postAddSuccess(){
        ThreadUtils.runOnUiThread(this::showAddSuccess);
    }
    /**
     * Moves onto the UI thread to close the popup and show the retry toast.
     */
    private void postAddFailure(){
        ThreadUtils.runOnUiThread(() -> {
            loadingPopup.dismiss();
            ToastUtils.showShort("宠物添加失败，请重试");
        });
    }
    /**
     * Closes the popup, posts a REFRESH action on the bus so listening screens can reload, and
     * leaves the screen.
     */
    private void showAddSuccess() {

        loadingPopup.dismiss();
        ToastUtils.showShort("宠物添加成功");
        RxBus.getDefault().post(new UserActionBean(DatasKey.REFRESH));
        finish();
    }

    /**
     * Runs on the UI thread because it is called from an OkHttp callback. It binds the fetched
     * tags to labelsView, showing each tag's name, and only here wires the custom-label button, so
     * that button does nothing until the tags have loaded.
     */
    private void setupLabelsView(final PetTagBean petTagBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps the bean's own list so that custom labels appended later line up with
                // LabelsView indexes.
                petTagList =petTagBean.getData();
                tagsLoaded = true;

                // 设置标签
                labelsView.setLabels(petTagList, new LabelsView.LabelTextProvider<PetTagBean.PetTagListDataBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, PetTagBean.PetTagListDataBean data) {
                        return data.getPetTagName();
                    }
                });

                // 设置点击事件
                customLabelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastCilckUtil.isFastClick()) {
                            // Selected labels are capped at five; the dialog opens only while
                            // fewer are selected.
                            if (labelsView.getSelectLabelDatas().size() < 5) {
                                List<Integer> selectLabels=  labelsView.getSelectLabels();
                                showCustomLabelDialog(selectLabels);
                            } else ToastUtils.showShort("最多选择5个标签哦！");

                        }
                    }
                });
            }
        });
    }


    /**
     * Asks for a custom label name and adds it as a new selected label. selectLabels holds the
     * selection indexes taken before the dialog opened. For example, with 6 loaded tags and
     * indexes 1 and 3 selected, the new label lands at index 6 and the selection becomes 1, 3 and
     * 6.
     */
    private void showCustomLabelDialog(final List<Integer> selectLabels) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_pet_label, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        TextView cancel = (TextView) view.findViewById(R.id.dialog_add_pet_label_cancel);
        TextView sure = (TextView) view.findViewById(R.id.dialog_add_pet_label_sure);
        EditText edit = (EditText) view.findViewById(R.id.dialog_add_pet_label_edit);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is blank after trimming is rejected with a toast and the dialog stays
                // open.
                if (edit.getText().toString().trim().length() != 0 ) {
                    // This flag is never reset, so once a custom label is added every later save
                    // in this activity goes through uploadTags.
                    customLabelAdded = true;

                        List<Integer> selectIndexes = new ArrayList<>();
                        for (int i = 0; i < selectLabels.size(); i++) selectIndexes.add(selectLabels.get(i));
                        // The new label gets the id 87654321, the value onSaveClick checks to tell
                        // labels that must be created on the server.
                        petTagList.add(new PetTagBean.PetTagListDataBean(87654321,edit.getText().toString().trim()));
                        selectIndexes.add(petTagList.size()-1);
                        labelsView.setLabels(petTagList, new LabelsView.LabelTextProvider<PetTagBean.PetTagListDataBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, PetTagBean.PetTagListDataBean data) {
                                return data.getPetTagName();
                            }
                        });
                        // The saved indexes plus the new one are reapplied after the labels are
                        // reset, which keeps the earlier selection.
                        labelsView.setSelects(selectIndexes);
                        dialog.dismiss();
                } else ToastUtils.showShort( "请输入标签");

            }

        });
        // A transparent window background lets the dialog layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

    }


    /**
     * Tells BaseActivity which layout to inflate.
     */
    @Override
    public int setLayoutId() {
        return R.layout.activity_add_pet;
    }

    /**
     * Sets up the screen. It binds views, styles the status bar, creates the loading popup, reads
     * the token, starts the config and tag requests, and wires every input. The token is read
     * before loadPetTags so that request carries the header.
     */
    @Override
    public void init() {
        initView();
        ImmersionBar.with(this) // 使用Activity进行初始化
                .transparentStatusBar() // 设置状态栏透明
                .statusBarDarkFont(true) // 状态栏字体是深色
                .init();

        // Created once here and reused by every save attempt.
        loadingPopup = new XPopup.Builder(this)
                .asLoading("小嗷正在为您添加宠物，请稍等");

        // Missing login data leaves token null.
        String userDataInfo = SPUtils.getString(getBaseContext(),"userLoginDataInfo");
        if (!userDataInfo.isEmpty()){
            UserMyDataBean data = GsonUtils.fromJson(userDataInfo, UserMyDataBean.class);
            token = data.getData().getToken();
        }

        loadStsConfig();
        loadPetTags();

        // 设置点击事件
        photoImage.setOnClickListener(view -> {
            // Opens the gallery for exactly one image, with camera capture allowed, no cropping
            // and compression at quality 80. The result comes back to onActivityResult under
            // CHOOSE_REQUEST.
            PictureSelector.create(this)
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
        });

        petTypeText.setOnClickListener(
                view->onPetTypeClick(view)
        );

        // The name is limited through SketchLengthFilter with a value of 10.
        petNameEdit.addTextChangedListener(new SketchTextWatcher(petNameEdit));
        InputFilter[] filters1 ={
                new SketchLengthFilter(10)
        };
        petNameEdit.setFilters(filters1);


        // The description accepts multi-line text, wraps instead of scrolling sideways, starts at
        // the top and holds at most 70 characters.
        petDetailsEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        petDetailsEdit.setGravity(Gravity.TOP);
        petDetailsEdit.setSingleLine(false);
        petDetailsEdit.setHorizontallyScrolling(false);
        InputFilter[] filters = {new InputFilter.LengthFilter(70)};
        petDetailsEdit.setFilters(filters);

        closeButton.setOnClickListener(view -> {
            finish();
        });

        // Maps each sterilization radio id to the text sent to the server; unknown ids leave the
        // last value.
        sterilizationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButton_add_pet_sterilization_true:
                        sterilization ="已绝育";
                        break;
                    case R.id.radioButton_add_pet_sterilization_false:
                        sterilization ="未绝育";
                        break;

                    case R.id.radioButton_add_pet_sterilization_unknown:
                        sterilization ="未知";
                        break;
                }
            }
        });

        // Maps the sex radio ids to the gender text sent to the server.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButton_pet_sex_male:
                        petGender ="男";
                        break;
                    case R.id.radioButton_pet_sex_female:
                        petGender ="女";
                        break;

                }
            }
        });



        // Splitting yields 22 entries: <1, then 1 through 20, then >20, so ageList.get(4) is "4"
        // and picking the first row shows <1岁.
        String year = "<1,1,2,3,4,5,6,7,8,9,10,11,12,13,14," +
                "15,16,17,18,19,20,>20";

        String age = "0,1,2,3,4,5,6,7,8,9,10,11";
        List<String> ageList = Arrays.asList(year.split(","));
        List<String> ages = Arrays.asList(age.split(","));
        LogUtils.d("第五位" + ageList.get(4));

        // Only option1 matters because a single column is set; the chosen entry plus the 岁 suffix
        // is shown and later sent as petAge.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = ageList.get(option1) + "岁";
                birthDateText.setText(tx);
                ageSelected = true;
            }
        }).setLabels("", "", "")
                .setTitleText("年龄选择(岁)")
                .setTitleSize(16)
                .build();

        // One column only; the other two are null.
        pvNoLinkOptions.setNPicker(ageList, null, null);

        birthDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pvNoLinkOptions.show(birthDateText);
            }
        });



        saveText.setOnClickListener(view -> {
            onSaveClick(view);
        });

        // Receives the chosen type from any PetChooseTypeBean posted on the bus, shows its name,
        // stores its id in petData and marks the type as chosen.
        Subscription petTypeSubscription = RxBus.getDefault().toObservable(PetChooseTypeBean.class)
                .subscribe(new Action1<PetChooseTypeBean>() {
                    @Override
                    public void call(PetChooseTypeBean bean) {
                        petTypeText.setText(bean.getPetTypeName());
                        petTypeId = bean.getPetTypeId();
                        petData.setPetTypeId(petTypeId);
                        typeSelected = true;
                    }
                });

        // Kept so onDestroy can cancel it and the bus stops calling into a finished screen.
        subscriptions.add(petTypeSubscription);



    }



    /**
     * Looks up every view from the layout; it must run before init wires any listener.
     */
    private void initView() {
        closeButton = findViewById(R.id.add_pet_close);
        saveText = findViewById(R.id.add_pet_save_text);

        photoImage = findViewById(R.id.add_pet_photo);

        petNameEdit = findViewById(R.id.add_pet_name_edit);
        petDetailsEdit = findViewById(R.id.add_pet_details_edit);
        petTypeText = findViewById(R.id.add_pet_type_click_text);

        birthDateText = findViewById(R.id.add_pet_date_of_birth_click_text);
        sexGroup = findViewById(R.id.radioGroup_pet_sex_selection);
        maleButton = findViewById(R.id.radioButton_pet_sex_male);
        femaleButton = findViewById(R.id.radioButton_pet_sex_female);

        sterilizationGroup = findViewById(R.id.radioGroup_pet_sterilization_selection);
        sterilizedButton = findViewById(R.id.radioButton_add_pet_sterilization_true);
        notSterilizedButton = findViewById(R.id.radioButton_add_pet_sterilization_false);
        sterilizationUnknownButton = findViewById(R.id.radioButton_add_pet_sterilization_unknown);

        customLabelText = findViewById(R.id.add_pet_label_custom_text);
        labelsView = findViewById(R.id.labels_add_pet);
    }

    /**
     * On each press, hides the soft keyboard when the focused view is an EditText and the touch
     * falls outside it, then dispatches normally. Other events go to the window first and fall
     * back to onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() ==  MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The press is still passed on, so tapping another control both hides the keyboard and
            // triggers that control.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its box. For example, a
     * field at (40, 300) sized 200 by 50 spans x 40 to 240 and y 300 to 350, so a touch at (100,
     * 400) returns true. The comparisons are strict, so a touch exactly on an edge also counts as
     * outside.
     */
    @Override
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    /**
     * Handles the photo picker result. It keeps the compressed path when the media reports
     * compression, otherwise the original path, and stores that path and the file name for
     * uploadImage. It marks the photo as chosen and shows a circular preview. Cancelled results
     * and other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

                if (resultCode == RESULT_OK) {
                    if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // The picker allows exactly one selection, so the first entry is the
                        // chosen photo.
                        LocalMedia selectedMedia = selectList.get(0);
                        String localImagePath ;

                        if (selectedMedia.isCompressed() || (selectedMedia.isCut() && selectedMedia.isCompressed())) {
                            // 如果进行了压缩，则使用压缩后的文件路径
                            localImagePath = selectedMedia.getCompressPath();
                            LogUtils.d( "压缩过"+localImagePath);

                        } else {
                            // 否则使用原图路径
                            localImagePath = selectedMedia.getPath();
                            LogUtils.d( "原图"+localImagePath);
                        }
                        // Copies the local variable into the field that uploadImage reads.
                        this.localImagePath = localImagePath;
                        imageName = selectedMedia.getFileName();
                        photoSelected = true;

                        // The preview is loaded from the local file, so it shows before anything
                        // is uploaded.
                        Glide.with(this)
                                .load(Uri.fromFile(new File(localImagePath)))
                                .placeholder(R.color.black)
                                .circleCrop()
                                .into(photoImage);
                    }
                }


    }


    /**
     * Cancels bus subscriptions when the screen is destroyed so the type listener cannot update
     * views that no longer exist.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }





}
