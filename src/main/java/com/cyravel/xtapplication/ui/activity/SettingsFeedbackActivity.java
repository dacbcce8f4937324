/*
 * Collects a feedback text, an optional contact string and up to nine picked images, then submits
 * them. On submit, each image goes to MyOSSUtils.upImage with the endpoint fetched at startup by
 * requestStsConfig. The returned image strings are gathered in strings, and postFeedback sends the
 * bean as JSON with an AO-TOKEN header once the last upload reports back. uploadCount and strings
 * are shared by the upload callbacks and the submit handler, and both sides touch them only while
 * holding the activity's monitor. StsEndpoint is written by an OkHttp callback and read at submit
 * time, so it stays null until that response has been parsed.
 */
package com.cyravel.xtapplication.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.STSBean;
import com.cyravel.xtapplication.logic.bean.settings.FeedBackBean;
import com.cyravel.xtapplication.ui.PetPhotoAlbum.FullyGridLayoutManager;
import com.cyravel.xtapplication.ui.adapter.GridFeekBackImageAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.GridFeekBackSpacingItemDecoration;
import com.cyravel.xtapplication.ui.utils.MyOSSUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyravel.xtapplication.ui.utils.GlideEngine;
import com.lxj.xpopup.XPopup;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fields hold the views bound in initView, the picker's styles, and the state of the current
 * submit round.
 */
public class SettingsFeedbackActivity extends BaseActivity{
    private ImageView iv_return;
    private TextView tv_title,tv_upload;
    private RelativeLayout rl_opinions;
    private TextView tv_opinions_text,tv_opinions_hints;
    private EditText et_opinions_input;
    private RelativeLayout rl_pic;
    private TextView tv_pic_text;
    private TextView tv_pic_hints;
    private RecyclerView rv_pic_upload;
    private RelativeLayout rl_contact;
    private TextView tv_contact_text;
    private EditText et_contact_input;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    private String uploadKey,uploadTag;
    private GridFeekBackImageAdapter mAdapter;
    //FeedBackBean 用于封装提交的信息
    private FeedBackBean feedBackBean = new FeedBackBean();
    private BasePopupView loadingPopup;
    /**
     * totalNumber is the image count taken at the last submit. uploadCount counts image uploads
     * that have reported back in the current round and is reset to 0 on each submit.
     */
    private int totalNumber,uploadCount = 0;
    /**
     * Image results are appended in the order the upload callbacks finish, not in the order of the
     * grid positions.
     */
    private List<String> strings = new ArrayList<>();
    private PictureCropParameterStyle cropStyle;
    /**
     * Set in init to the list the adapter returned at that moment.
     */
    public List<LocalMedia> selectList;
    /**
     * Opens the gallery for images only, multi-select (mode 2), at most nine, with compression at
     * quality 80. selectionData passes the adapter's current list so earlier picks show as already
     * selected. The result replaces the adapter's data through PictureResultCallback. mAdapter is
     * read only when the add cell is clicked, which happens after init has assigned it.
     */
    private GridFeekBackImageAdapter.OnFeedbackAddClickListener onFeedbackAddClickListener = () -> PictureSelector.create(SettingsFeedbackActivity.this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isWeChatStyle(true)
            .isUseCustomCamera(false)
            .setLanguage(-1)
            .isPageStrategy(true)
            .setPictureStyle(mPictureParameterStyle)
            .setPictureCropStyle(cropStyle)
            .setPictureWindowAnimationStyle(mWindowAnimationStyle)
            .setRecyclerAnimationMode(-1)
            .isWithVideoImage(false)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(9)
            .minSelectNum(0)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .closeAndroidQChangeWH(true)
            .setRequestedOrientation(-1)
            .isOriginalImageControl(false)
            .selectionMode(2)
            .isSingleDirectReturn(true)
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isEnablePreviewAudio(false)
            .isCamera(false)
            .isZoomAnim(true)
            .imageFormat("image/jpeg")
            .isEnableCrop(false)
            .isCompress(true)
            .compressQuality(80)
            .synOrAsy(false)
            .isGif(false)
            .isOpenClickSound(false)
            .selectionData(mAdapter.getData())
            .videoMaxSecond(30)
            .cutOutQuality(100)
            .minimumCompressSize(100)
            .forResult(new PictureResultCallback(mAdapter));
    /**
     * Null until requestStsConfig's response has been parsed; a submit before that passes null as
     * the endpoint to upImage.
     */
    private String StsEndpoint;

    /**
     * Called from postFeedback's OkHttp response callback, which does not run on the main thread.
     * showSuccessToast touches views and finishes the activity, so it is passed to ThreadUtils.runOnUiThread instead
     * of being called directly.
     */
    private void showSuccessOnUi() {
        ThreadUtils.runOnUiThread(() -> showSuccessToast());
    }

    /**
     * Starts one upload per selected image. Sum is the image count fixed at submit time. Every
     * successful callback compares the shared uploadCount against it, and the feedback is posted
     * from here once that count reaches Sum (with no image, at once from the submit click).
     */
    private void uploadMedia(String endpoint, String file, String url, int position,int Sum) {
        LogUtils.d("名字为 " + file +"\n本地路径为"+ url);
        // Each call uploads one local file, given its file name and path, and reports back through
        // the callback below; the callback also receives a position.
        MyOSSUtils.getInstance().upImage(getBaseContext(), endpoint, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(String img, int position) {
                LogUtils.d("上传中"+img+"序号为"+position);
                // 回调来自多个上传线程，计数与列表一次只由一个回调改动
                synchronized (SettingsFeedbackActivity.this) {
                    strings.add(img);//将url值加入到List中
                    //对任务计数加一
                    uploadCount++;
                    LogUtils.d(uploadCount+"总数"+Sum);
                    //判断是否所有任务已完成
                    if(uploadCount == Sum){
                        // 所有上传任务已完成
                        LogUtils.d("所有上传任务已完成,合计:"+Sum + "放入："+ strings.size());
                        // The bean receives the whole list gathered in this round, one entry per
                        // reported image.
                        feedBackBean.setFeedbackImages(strings);
                        postFeedback(feedBackBean);
                    }
                }
                // This check comes after the value has already been added and counted above, so it
                // only adds a toast.
                if(img == null){
                    ToastUtils.showShort("发布失败");
                }
            }

            @Override
            public void successVideo(String s, int position) {
                LogUtils.d("上传中"+s+"序号为"+position);
                //对任务计数加一
                uploadCount++;
                //判断是否所有任务已完成
                if(uploadCount == Sum){
                    // 所有上传任务已完成
                    LogUtils.d("所有上传任务已完成");
                }
                if(s == null){
                    ToastUtils.showShort("发布失败");
                }
            }

            @Override
            public void inProgress(long a, long b) {

            }
        },file,url,position);
    }

    @Override
    public void init() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();//沉浸式状态栏 黑色字体
        //初始化控件
        initView();
        //获取OSS上传配置
        requestStsConfig();
        // Built once and reused for every submit. showSuccessToast and a post that fails dismiss
        // it.
        loadingPopup =
                new XPopup.Builder(this)
                        .asLoading("小嗷正在为您反馈，请稍等...");
        // The back arrow simply finishes the activity.
        iv_return.setOnClickListener(this::onBackClicked);
        //对监听输入的字数变化
        et_opinions_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 70; typing 12 characters displays "12/70". The 70
                // here is display text only.
                tv_opinions_hints.setText(s.length()+"/70");
            }
        });
        // Three columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(SettingsFeedbackActivity.this, 3, GridLayoutManager.VERTICAL, false);
        rv_pic_upload.setLayoutManager(manager);
        //添加itemDecoration,设置四周的间隔;
        rv_pic_upload.addItemDecoration(new GridFeekBackSpacingItemDecoration(10));
        // The adapter takes the picker-launching listener and calls it when its add cell is
        // tapped.
        mAdapter = new GridFeekBackImageAdapter(getBaseContext(),onFeedbackAddClickListener);
        selectList = mAdapter.getData();
        rv_pic_upload.setAdapter(mAdapter);
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意见内容不能为空
                if (TextUtils.isEmpty(et_opinions_input.getText().toString())){
                    View inf = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
                    TextView tvToast = inf.findViewById(R.id.toast_tv_user_click);
                    tvToast.setText("请填写问题和意见");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inf);

                }else {
                    // The popup goes up before any upload starts and is dismissed by
                    // showSuccessToast or by a failed or rejected post.
                    loadingPopup.show();
                    //联系方式不为空时才设置，否则为null
                    if (!TextUtils.isEmpty(et_contact_input.getText().toString())){
                        feedBackBean.setContactDetails(et_contact_input.getText().toString());
                    }
                    feedBackBean.setFeedbackText(et_opinions_input.getText().toString());
                    // This local list shadows the selectList field and is read fresh from the
                    // adapter on every submit.
                    List<LocalMedia> selectList = mAdapter.getData();
                    totalNumber = selectList.size();
                    // The reset takes the same lock the upload callbacks use, so a new round
                    // counts from zero with an empty result list.
                    synchronized (SettingsFeedbackActivity.this) {
                        uploadCount = 0;
                        strings = new ArrayList<>();
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        String url = "";
                        // Prefers the Android Q copy path when the picker filled one in, otherwise
                        // the media's plain path. A media with an empty AndroidQToPath uploads
                        // from getPath().
                        if (TextUtils.isEmpty(media.getAndroidQToPath())) {
                            url = media.getPath();
                        }else {
                            url = media.getAndroidQToPath();
                        }
                        String fileName = media.getFileName();
                        // 启动异步上传操作
                        uploadMedia(StsEndpoint,fileName,url,i,totalNumber);
                    }
                    // With no images no upload callback ever fires to reach Sum, so the feedback
                    // is posted directly from here.
                    if (totalNumber == 0) postFeedback(feedBackBean);

                }
            }

        });
    }

    /**
     * Static, and it holds the adapter only through a WeakReference, so the picker keeping this
     * callback does not keep the adapter reachable.
     */
    public static class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridFeekBackImageAdapter> mAdapterWeakReference;

        public PictureResultCallback(GridFeekBackImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Logs the details of each picked item; the loop does not change the result.
            for (LocalMedia media : result) {

                LogUtils.i("是否压缩:" + media.isCompressed());

                LogUtils.i("压缩:" + media.getCompressPath());

                LogUtils.i("原图:" + media.getPath());

                LogUtils.i("绝对路径:" + media.getRealPath());

                LogUtils.i("是否裁剪:" + media.isCut());

                LogUtils.i("裁剪:" + media.getCutPath());

                LogUtils.i("是否开启原图:" + media.isOriginal());

                LogUtils.i("原图路径:" + media.getOriginalPath());

                LogUtils.i("Android Q 特有Path:" + media.getAndroidQToPath());

                LogUtils.i("宽高: " + media.getWidth() + "x" + media.getHeight());

                LogUtils.i("Size: " + media.getSize());

            }
            // If the adapter has already been collected, the result is dropped. Otherwise the
            // picked list replaces the adapter's data and the grid is redrawn.
            if (mAdapterWeakReference.get() != null) {

                mAdapterWeakReference.get().setData(result);

                mAdapterWeakReference.get().notifyDataSetChanged();

            }
        }

        @Override
        public void onCancel() {

            LogUtils.i("PictureSelector Cancel");

        }
    }
    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_feedback;
    }

    /**
     * Binds every view from the current content view. init calls it first, because the listeners,
     * the adapter and the text watcher all use these fields.
     */
    private void initView() {
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        rl_opinions = (RelativeLayout) findViewById(R.id.rl_opinions);
        tv_opinions_text = (TextView) findViewById(R.id.tv_opinions_text);
        tv_opinions_hints = (TextView) findViewById(R.id.tv_opinions_hints);
        et_opinions_input = (EditText) findViewById(R.id.et_opinions_input);
        rl_pic = (RelativeLayout) findViewById(R.id.rl_pic);
        tv_pic_text = (TextView) findViewById(R.id.tv_pic_text);
        tv_pic_hints = (TextView) findViewById(R.id.tv_pic_hints);
        rv_pic_upload = (RecyclerView) findViewById(R.id.rv_pic_upload);
        rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
        tv_contact_text = (TextView) findViewById(R.id.tv_contact_text);
        et_contact_input = (EditText) findViewById(R.id.et_contact_input);
    }
    /**
     * 初始化图片选择器样式
     */
    private void initPictureStyles() {
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");

        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_black);
        // 标题栏展开/收起箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 相册列表项右侧圆点选中样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册左侧关闭按钮样式
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 相册标题字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        // 相册右侧按钮默认/选中字体颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;

        // 选择相册按钮背景样式
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 相册返回箭头
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_grey);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 未选中时预览文字颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_9b);
        // 预览文字颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        // 完成文字颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        // 未完成文字颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_half_grey);
        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_white);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 外部预览界面删除按钮开关
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 导航条颜色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        // The crop style reuses the parameter style's status-bar font flag, so it has to be built
        // after mPictureParameterStyle has been set.
        cropStyle= new PictureCropParameterStyle(
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_white),
                mPictureParameterStyle.isChangeStatusBarFontColor
        );
    }

    private void onBackClicked(View view) {
        finish();
    }
    /**
     * 显示成功 Toast 提示
     */
    private void showSuccessToast() {
        // Dismissing the popup first keeps it from remaining attached to a finishing window. The
        // custom toast is shown after finish() using the inflated view.
        loadingPopup.dismiss();
        View inf = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
        TextView tvToast = inf.findViewById(R.id.toast_tv_user_click);
        tvToast.setText("反馈成功");
        //结束当前页面
        finish();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(inf);
    }
    //提交信息至后端
    private void postFeedback(FeedBackBean feedbackBean){
        // A new client is created for each post. The bean is serialized with Gson and sent as an
        // application/json body.
        OkHttpClient okHttpClient = new OkHttpClient();
        String json = GsonUtils.toJson(feedbackBean);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, json);
        // The AO-TOKEN header carries the token read through TokenUtil.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getBaseContext()).getToken())
                .url("https://www.backend.example/aowu/user/feedback/add")
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks off the main thread, which is why each popup dismissal is
        // wrapped in ThreadUtils.runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call+"请求失败");
                ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                ToastUtils.showShort("发布失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    BackBean backBean = GsonUtils.fromJson(string, BackBean.class);
                    // The outcome is decided only by an exact match on the message text: one exact
                    // message counts as success, two others mean the login is no longer valid, and
                    // anything else is shown to the user.
                    if (backBean.getMsg().equals("请求成功！")) {
                        //成功后执行任务
                        showSuccessOnUi();
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        // 提示信息并切换到登录界面
                        ToastUtils.showShort(backBean.getMsg());
                        //切换到登录界面
                        new ActivityUtil();
                        // Called with the base context and getParent().
                        ActivityUtil.logOut(getBaseContext(),getParent());
                    } else {
                        // 提示信息
                        ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                        ToastUtils.showShort(backBean.getMsg());
                    }
                }catch (Exception e){
                    // A parse failure or a missing message is only printed here and closes the
                    // popup. No toast is shown.
                    e.printStackTrace();
                    ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                }

            }
        });
    }
    /**
     * Fetches the upload configuration with a plain GET that sends no token header, and keeps only
     * the endpoint from it.
     */
    private void requestStsConfig() {
        // 创建一个OkHttpClient实例
        OkHttpClient okHttpClient = new OkHttpClient();
        // 构造一个Request请求对象,包括使用GET 请求方式,接口地址
        Request request = new Request.Builder()
                .url("https://www.backend.example/aowu/file/get/config")
                .get()
                .build();
        // Callback来定义响应的回调类
        okHttpClient.newCall(request).enqueue(new Callback() {
            // 回调方法的覆写，处理请求响应数据
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseData = response.body().string();
                    //解析json
                    STSBean sts = GsonUtils.fromJson(responseData, STSBean.class);
                    // Written on the OkHttp thread and read later by the submit handler on the
                    // main thread. A failed request or a parse error leaves the previous value,
                    // which is null at first.
                    StsEndpoint = sts.getData().getEndpoint();
                    LogUtils.d(sts.getData().getEndpoint().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
