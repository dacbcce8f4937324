/*
 * Lets the user compose a post with a title, body text, selected media, an optional place, topics
 * and mentioned users, then publishes it. init binds views, builds the popups, starts a background
 * config request that fills endpoint, and reads the media list and type from the launching intent.
 * It also subscribes to RxBus for the place picked in LocationAreaActivity. On release, type 1
 * posts a UserUploadVideoBean on RxBus and closes at once. Any other type uploads each item
 * through MyOSSUtils, collects keys in imageUrlList under a lock on the activity, and sends the
 * ReleaseTheDynamicBean as JSON once every upload has reported. OkHttp and upload callbacks arrive
 * off the main thread, so view work is moved back with ThreadUtils.runOnUiThread.
 */
package com.cyravel.xtapplication.ui.activity;

import rx.functions.Action1;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.STSBean;
import com.cyravel.xtapplication.logic.bean.UserUploadVideoBean;
import com.cyravel.xtapplication.logic.bean.community.ReleaseTheDynamicBean;
import com.cyravel.xtapplication.logic.bean.marker.DynamicAreaBean;
import com.cyravel.xtapplication.ui.PetPhotoAlbum.FullyGridLayoutManager;
import com.cyravel.xtapplication.ui.adapter.GridImageAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.AddCallUserScreenPopupView;
import com.cyravel.xtapplication.ui.utils.AddTopicScreenPopupView;
import com.cyravel.xtapplication.ui.utils.DialogAowuCenterPopupView;
import com.cyravel.xtapplication.ui.utils.MyOSSUtils;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.RxFFmepgUtils;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.cyravel.xtapplication.ui.utils.edit.AutoLinkEditText;
import com.cyravel.xtapplication.ui.utils.edit.EditAddCallUser;
import com.cyravel.xtapplication.ui.utils.edit.EditAddTopic;
import com.cyravel.xtapplication.ui.utils.edit.EditCallUserNeedBean;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyravel.xtapplication.ui.utils.GlideEngine;
import com.lxj.xpopup.XPopup;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * The layout comes from setLayoutId, and setup runs in init rather than in an onCreate written
 * here. The only RxJava subscription is released in onDestroy.
 */
public class AddTheDynamicActivity extends BaseActivity {

    private ImageView returnButton;
    private ImageView helpButton;
    private RecyclerView recyclerView;
    private EditText titleEdit;
    private AutoLinkEditText contentEdit;
    private TextView areaText;
    private TextView releaseButton;
    private TextView topicButton, friendsButton;

    private BasePopupView loadingPopup, topicPopup, callUserPopup;

    private GridImageAdapter imageAdapter;
    /**
     * Number of selected items, captured when a release starts. Each upload receives it as
     * imgTotal and compares the shared counter against it to decide when all uploads are done.
     */
    private int mediaCount;
    /**
     * Read from the "Type" key of the launch bundle. The value 1 sends the video through RxBus;
     * any other value uploads images from this screen. The add-picture listener opens the gallery
     * only for 0 or 2.
     */
    private int type;
    /**
     * Filled by the fetchConfig callback on a background thread. It stays null until that response
     * is parsed, and it is passed unchanged to uploads and to the video event.
     */
    private String endpoint;
    /**
     * Created lazily on the first video release and then reused. Its pattern yields the date
     * digits, a space and hyphen-separated hour, minute and second.
     */
    private SimpleDateFormat dateFormat;
    private ProgressDialog progressDialog;
    /**
     * nanoTime stamps. showDialog divides their difference by 1000 to get microseconds, so
     * 2,500,000,000 ns becomes 2,500,000 us.
     */
    private long startTime;
    private long endTime;
    /**
     * Reset under the activity lock when a release starts. Image upload callbacks increment it
     * under the same lock.
     */
    private int uploadedCount = 0;

    /**
     * Set to false when the first selected item's mime code is 2. In that case only one item is
     * allowed and the delete control is hidden.
     */
    private boolean isImageMode = true;
    private PictureParameterStyle pictureStyle;
    private PictureCropParameterStyle cropStyle;
    private PictureWindowAnimationStyle windowAnimationStyle;

    /**
     * Every subscription added here is unsubscribed in onDestroy.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    private PoiItem poiItem; // 地点
    /**
     * Set only by the RxBus place event and never cleared afterwards. It decides whether the place
     * name and coordinates go into the post.
     */
    private boolean hasLocation = false;
    /**
     * One bean is reused across releases, so fields set in an earlier attempt remain unless they
     * are overwritten.
     */
    private ReleaseTheDynamicBean releaseBean = new ReleaseTheDynamicBean();
    private String configJson;
    private String token;
    /**
     * Replaced with a fresh list at each release, so keys from a previous attempt are not sent
     * again.
     */
    private List<ReleaseTheDynamicBean.ImageUrlListBean> imageUrlList = new ArrayList<>();
    /**
     * Stays 0 until a place event arrives. It is sent only when hasLocation is true.
     */
    private double latitude = 0;//纬度
    private double longitude = 0;//经度

    /**
     * Cleared in place rather than replaced at each release. This same list object goes to the
     * bean and to the video event.
     */
    private List<Long> callUserIds = new ArrayList<>();
    
    // 列表项点击，预览图片或视频
    private void onPreviewItemClick(View view, int position) {
        // Uses the adapter's current list, so position matches the grid cell that was tapped.
        List<LocalMedia> imageList = imageAdapter.getData();
        if (imageList.size() > 0) {
            LocalMedia media = imageList.get(position);
            // Turns the mime string into a PictureConfig type code. Every code except video opens
            // the image preview with the whole list, starting at position.
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            if (mimeType != PictureConfig.TYPE_VIDEO) {
                // 预览图片 可自定长按保存路径
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setPictureStyle(pictureStyle)//动态自定义相册主题
                        .setRequestedOrientation(-1)//屏幕方向
                        .isNotPreviewDownload(true)//预览图片长按是否可以下载
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, imageList);
            } else {
                // 预览视频
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setPictureStyle(pictureStyle)//动态自定义相册主题
                        .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
            }
        }
    }

    // 返回按钮
    private void onBackClick(View view) {
        // Closes the screen without asking. Anything typed or selected is dropped.
        finish();
    }

    // 帮助按钮
    private void onHelpClick(View view) {
        // Shows the help dialog as a centered XPopup.
        new XPopup.Builder(this)
                .asCustom(new DialogAowuCenterPopupView(this))
                .show();
    }

    // 添加地点按钮
    private void onAreaClick(View view) {
        // The chosen place comes back through the DynamicAreaBean RxBus subscription set up in
        // init, not as an activity result.
        startActivity(new Intent(this, LocationAreaActivity.class));
    }

    // 发布函数
    private void onReleaseClick(View view) {
        String newsTitle = titleEdit.getText().toString();
        String newsText = contentEdit.getText().toString();

        // The title is checked before the body, so at most one toast appears and nothing is
        // uploaded.
        if (TextUtils.isEmpty(newsTitle)) {
            ToastUtils.showShort("标题不能为空！");
        } else if (TextUtils.isEmpty(newsText)) {
            ToastUtils.showShort("正文不能为空！");
        } else {
            List<LocalMedia> mediaSelectionList = imageAdapter.getData();
            //一共多少条
            mediaCount = mediaSelectionList.size();
            // Locks on the same monitor as the image upload callback. This keeps the reset from
            // interleaving with a late callback that is updating the counter or list.
            synchronized (this) {
                uploadedCount = 0;
                imageUrlList = new ArrayList<>();
                callUserIds.clear();
            }
            // The editor's formatted form of the body, which is compared with the plain text
            // below.
            CharSequence charSequence = contentEdit.getFormatCharSequenceNeed();
            // Mention ids are parsed only when the formatted text is neither the literal empty
            // marker nor identical to the plain text. Identical means no user was inserted through
            // the popup. The ids are appended to the field list, cleared above on every release.
            if (!charSequence.toString().equals("{\"userId\":]}") && !charSequence.toString().equals(contentEdit.getText().toString())) {
                // The formatted text is parsed as JSON. Its userId array is appended to the list
                // that was cleared above.
                EditCallUserNeedBean sendNeedBean = GsonUtils.fromJson(charSequence.toString(), EditCallUserNeedBean.class);
                callUserIds.addAll(sendNeedBean.getUserId());
            }
            // Each selected item is handled in order, and its index becomes the sequence number
            // for the upload.
            for (int i = 0; i < mediaSelectionList.size(); i++) {
                LocalMedia selection = mediaSelectionList.get(i);
                // Video path: no upload happens here; the paths and names are built and handed off
                // through RxBus.
                if (type == 1) {
                    String path = selection.getRealPath();

                    if (dateFormat == null) {
                        dateFormat = new SimpleDateFormat("yyyyMMdd HH-mm-ss");
                    }
                    Date date = new Date();
                    date.setTime(System.currentTimeMillis());
                    // The name is the file size followed by the formatted timestamp and ".mp4". A
                    // size of 1048576 gives "1048576", then the time text, then ".mp4".
                    String name = selection.getSize() + dateFormat.format(date) + ".mp4";
                    LogUtils.d("Path:" + path + ",Name" + name);
                    // Inserts "result" before the last four characters: "/a/b.mp4" becomes
                    // "/a/bresult.mp4". A path shorter than four characters makes insert throw.
                    String outPath = new StringBuilder(path).insert(path.length() - 4, "result").toString();
                    String videoPath = path;
                    // Swaps the last four characters for ".jpg", so "/a/b.mp4" becomes "/a/b.jpg".
                    // The next line does the same to the generated name.
                    String imgPath = new StringBuilder(path).replace(path.length() - 4, path.length(), ".jpg").toString();
                    String imgName = new StringBuilder(name).replace(name.length() - 4, name.length(), ".jpg").toString();
                    LogUtils.d("resultPath:" + outPath);

                    // 通过 RxBus 发送上传视频事件
                    if (hasLocation) {
                        String areaString = areaText.getText().toString();
                        RxBus.getDefault().post(new UserUploadVideoBean(newsTitle, newsText, videoPath, outPath, imgPath, name, imgName, areaString, latitude, longitude, endpoint, callUserIds));
                        // The screen closes right after posting the event, so the rest of the
                        // video work happens outside this activity.
                        AddTheDynamicActivity.this.finish();
                    } else {
                        RxBus.getDefault().post(new UserUploadVideoBean(newsTitle, newsText, videoPath, outPath, imgPath, name, imgName, endpoint, callUserIds));
                        AddTheDynamicActivity.this.finish();
                    }
                } else {
                    // Each item shows the same loading popup and writes the same text, mention and
                    // place fields to the shared bean before its upload starts.
                    loadingPopup.show();
                    releaseBean.setNewsText(newsText);
                    releaseBean.setNewsTitle(newsTitle);
                    releaseBean.setCallUserIds(callUserIds);
                    if (hasLocation) {
                        releaseBean.setLocationName(areaText.getText().toString());
                        releaseBean.setLocationCoordinateLatitude(latitude);
                        releaseBean.setLocationCoordinateLongitude(longitude);
                    }
                    // Android Q 路径为空时使用原路径
                    String availablePath = TextUtils.isEmpty(selection.getAndroidQToPath()) ? selection.getPath() : selection.getAndroidQToPath();
                    String fileName = selection.getFileName();
                    // The index i travels with the upload and comes back as imgInt. It is stored
                    // with the returned key, so each URL keeps its grid position.
                    uploadMedia(type, endpoint, fileName, availablePath, i, mediaCount);
                }
            }
        }
    }

    // 发布成功函数 使用主线程 处理界面
    private void onPublishSuccess() {
        // The loading popup is dismissed before finish, and then a centered custom toast reports
        // success.
        loadingPopup.dismiss();
        finish();
        View view = View.inflate(getContext(), R.layout.toast_add_the_video, null);
        TextView toastTvUserClick = view.findViewById(R.id.toast_tv_user_click);
        toastTvUserClick.setText("发布成功");
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(view);
    }

    // 发布中，进度条
    private void showProgressDialog() {
        // Records the start time before the progress dialog opens. showDialog measures elapsed
        // time from it.
        startTime = System.nanoTime();
        progressDialog = RxFFmepgUtils.openProgressDialog(getContext());
    }

    // 正式发布函数
    private void postRelease(ReleaseTheDynamicBean bean) {
        // A new client is built for each release. The request carries the token read in init.
        OkHttpClient client = new OkHttpClient();
        String json = GsonUtils.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // The coordinate headers come from values stored in SPUtils, not from the place picked on
        // this screen.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .addHeader("AO-LONGITUDE", SPUtils.getString(getContext(), "userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE", SPUtils.getString(getContext(), "userLocationInfoLatitude"))
                .url("https://api.example/aowu/news/release")
                .post(body)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why UI
        // work is posted back.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                postReleaseFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so it is kept in a string for logging and
                    // parsing.
                    String string = response.body().string();
                    LogUtils.d(string);
                    BackBean backBean = GsonUtils.fromJson(string, BackBean.class);
                    // Success is decided by an exact match on the server message text. Two other
                    // messages mean the session ended and trigger logout.
                    if (backBean.getMsg().equals("请求成功！")) {
                        handleReleaseSuccess();
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil utils = new ActivityUtil();
                        utils.logOut(AddTheDynamicActivity.this.getContext(), AddTheDynamicActivity.this.getParent());
                    } else {
                        // Any other server message dismisses the loader on the main thread and
                        // shows that message.
                        ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postReleaseFailure();
                }
            }
        });
    }

    // 发布成功，切到主线程处理界面
    private void handleReleaseSuccess() {
        // 这里处理成功后的逻辑，如关闭用户界面等
        ThreadUtils.runOnUiThread(() -> {
            // onPublishSuccess touches views and finishes the activity, so it must run on the main
            // thread.
            onPublishSuccess();
        });
    }

    // 发布失败，切到主线程关闭加载框
    private void postReleaseFailure() {
        // Shared failure path for request errors, bad responses and a null upload key. It runs on
        // the main thread because it dismisses a view.
        ThreadUtils.runOnUiThread(() -> {
            loadingPopup.dismiss();
            ToastUtils.showShort("发布失败");
        });
    }

    // 上传到 OSS
    private void uploadMedia(int mediaType, String endpoint, String name, String path, int imgInt, int imgTotal) {
        // A mediaType of 1 goes to upVideo and anything else to upImage. Both get an OssUpCallback
        // and the item index imgInt.
        LogUtils.d("名字为 " + name + "\n本地路径为" + path);
        if (mediaType == 1) {
            // type为1时，上传视频
            MyOSSUtils.getInstance().upVideo(getBaseContext(), endpoint, new MyOSSUtils.OssUpCallback() {
                @Override
                public void successImg(String key, int imgInt) {
                    LogUtils.d("上传中" + key + "序号为" + imgInt);
                    // The counter is shared by every upload started from one release; the total
                    // check only fires when it reaches the number of selected items. It is reset
                    // when a release starts.
                    uploadedCount++;
                    if (uploadedCount == imgTotal) {
                        LogUtils.d("所有上传任务已完成");
                    }
                    if (key == null) {
                        ToastUtils.showShort("发布失败");
                    }
                }

                @Override
                public void successVideo(String url, int imgInt) {
                    LogUtils.d("上传中" + (url) + "序号为" + imgInt);
                    LogUtils.d("所有上传任务已完成");
                    finish();
                    if (url == null) {
                        ToastUtils.showShort("发布失败");
                    }
                }

                @Override
                public void inProgress(long currentSize, long totalSize) {
                }
            }, name, path, imgInt);
        } else {
            // Image upload. The callback below may run on several upload threads at the same time.
            MyOSSUtils.getInstance().upImage(getBaseContext(), endpoint, new MyOSSUtils.OssUpCallback() {
                @Override
                public void successImg(String key, int imgInt) {
                    LogUtils.d("上传中" + key + "序号为" + imgInt);
                    // A null key takes the failure path and returns before counting. The counter
                    // then never reaches the total, so this release is not posted.
                    if (key == null) { postReleaseFailure(); return; }
                    // 回调来自多个上传线程，计数与列表一次只由一个回调改动
                    synchronized (AddTheDynamicActivity.this) {
                        // 图片上传逻辑，添加到列表中
                        imageUrlList.add(new ReleaseTheDynamicBean.ImageUrlListBean(key, imgInt));
                        uploadedCount++;
                        // With three items, the third successful callback brings the counter to 3
                        // and posts once. Because the test is equality, later callbacks cannot
                        // trigger a second post.
                        if (uploadedCount == imgTotal) {
                            LogUtils.d("所有上传任务已完成" + ",合计:" + (imgTotal) + "放入：" + (imageUrlList.size()));
                            releaseBean.setImageUrlList(imageUrlList);
                            // Image posts are marked with type 1 in the request bean, whatever the
                            // screen's own type field holds.
                            releaseBean.setType(1);
                            // 全部上传完成后提交发布
                            postRelease(releaseBean);
                        }
                    }
                    if (key == null) {
                        ToastUtils.showShort("发布失败");
                    }
                }

                @Override
                public void successVideo(String videoUrl, int videoInt) {
                    LogUtils.d("上传中" + (videoUrl) + "序号为" + videoInt);
                    uploadedCount++;
                    if (uploadedCount == imgTotal) {
                        LogUtils.d("所有上传任务已完成");
                    }
                    if (videoUrl == null) {
                        ToastUtils.showShort("发布失败");
                    }
                }

                @Override
                public void inProgress(long currentSize, long totalSize) {
                }
            }, name, path, imgInt);
        }
    }

    // 弹出显示异步任务处理时间时，显示的提示框
    private void showDialog(String info) {
        // Elapsed time is end minus start in nanoseconds, shown after conversion to microseconds.
        endTime = System.nanoTime();
        RxFFmepgUtils.showDialog(getContext(), info, RxFFmepgUtils.convertUsToTime((endTime - startTime) / 1000L, false));
    }

    // 取消所有RXjava订阅
    private void unsubscribeAll() {
        // Skips null entries and subscriptions that are already finished, so calling this twice is
        // harmless.
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    // 获取 OSS 配置，解析出 endpoint
    private void fetchConfig() {
        // An unauthenticated GET on a new client. The response is handled on a background thread.
        new OkHttpClient().newCall(new Request.Builder().url("https://api.example/aowu/file/get/config").get().build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The raw JSON is kept in configJson as well as being parsed.
                    configJson = response.body().string();
                    STSBean sts = GsonUtils.fromJson(configJson, STSBean.class);
                    // Any exception while parsing is only printed, which leaves endpoint at its
                    // earlier value, null on first use.
                    endpoint = sts.getData().getEndpoint();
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

    // 初始化自定义选择样式
    private void initPictureStyle() {
        // Builds one style object that is shared by the preview in onPreviewItemClick and by the
        // gallery opened from the add-picture listener.
        pictureStyle = new PictureParameterStyle();
        pictureStyle.isChangeStatusBarFontColor = false;
        pictureStyle.isOpenCompletedNumStyle = false;
        pictureStyle.isOpenCheckNumStyle = true;
        // The same dark color is used for the status bar, title bar, navigation bar and crop
        // toolbar.
        pictureStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        pictureStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        pictureStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getBaseContext(), R.color.app_color_black);
        // 标题UI
        pictureStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        pictureStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        pictureStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 标题栏图标与字体颜色
        pictureStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        pictureStyle.pictureTitleTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        pictureStyle.pictureCancelTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        // 标题栏右侧文字颜色
        pictureStyle.pictureRightDefaultTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_53575e);
        pictureStyle.pictureRightSelectedTextColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_white);
        // 完成按钮样式背景
        pictureStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        pictureStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        pictureStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 选择图片样式0/9
        pictureStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        pictureStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        pictureStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 微信底部选中的
        pictureStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        pictureStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        // 底部背景
        pictureStyle.pictureBottomBgColor = ContextCompat.getColor(getBaseContext(), R.color.picture_color_grey);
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
        // The crop style reuses the gray, dark and white colors and takes its status-bar font flag
        // from pictureStyle.
        cropStyle = new PictureCropParameterStyle(ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_white),
                pictureStyle.isChangeStatusBarFontColor);
    }

    // 添加话题按钮
    private void onTopicButtonClick(View view) {
        // The popup is built once in init and reused on every tap.
        topicPopup.show();
    }

    // @好友按钮
    private void onFriendsButtonClick(View view) {
        callUserPopup.show();
    }

    // 绑定控件
    private void initView() {
        // Must run before anything that uses these fields, which is why init calls it first.
        returnButton = findViewById(R.id.add_news_return);
        helpButton = findViewById(R.id.add_news_help);
        recyclerView = findViewById(R.id.add_news_recyclerview);
        titleEdit = findViewById(R.id.add_news_edit_title);
        contentEdit = findViewById(R.id.add_news_edit_text);
        areaText = findViewById(R.id.add_news_add_area);
        releaseButton = findViewById(R.id.add_news_release);
        topicButton = findViewById(R.id.add_news_add_topic);
        friendsButton = findViewById(R.id.add_news_friends);
    }

    // 初始化方法
    @Override
    public void init() {
        initView(); // 初始化 view
        initPictureStyle();

        // Makes the status bar transparent with dark icons over the layout.
        ImmersionBar.with(this)
                .transparentStatusBar() // 透明状态栏
                .statusBarDarkFont(true) // 状态栏字体颜色
                .init();
        // One loading popup is created here and shown or dismissed across every release attempt.
        loadingPopup = new XPopup.Builder(this).asLoading("小嗷正在为您发布，请稍等");
        topicPopup = new XPopup.Builder(this).moveUpToKeyboard(false).autoOpenSoftInput(true)
                .asCustom(new AddTopicScreenPopupView(getContext(), new AddTopicScreenPopupView.OnTopicClickListener() {
                    @Override
                    public void onTopicClick(EditAddTopic editAddTopic) {
                        contentEdit.getSelectionStart();
                        contentEdit.getEditableText();
                        // The chosen topic is inserted into the body through
                        // AutoLinkEditText.insert.
                        contentEdit.insert(editAddTopic);
                    }
                }));
        callUserPopup = new XPopup.Builder(this).moveUpToKeyboard(false).autoOpenSoftInput(true)
                .asCustom(new AddCallUserScreenPopupView(getContext(), new AddCallUserScreenPopupView.OnTopicClickListener() {
                    @Override
                    public void onTopicClick(EditAddCallUser editAddCallUser) {
                        contentEdit.getSelectionStart();
                        contentEdit.getEditableText();
                        // The chosen user is inserted into the body the same way as a topic.
                        contentEdit.insert(editAddCallUser);
                    }
                }));
        // Started early so that endpoint is likely to be set before the user taps release,
        // although nothing waits for it.
        fetchConfig();
        TokenUtil utils = new TokenUtil(getContext());
        // The token is read once here, and postRelease sends this value.
        token = utils.getToken();
        // The launcher must supply a "Message" bundle holding "Type" and a non-empty "select"
        // list. A missing bundle or an empty list throws, since get(0) is read below.
        Bundle extras = getIntent().getBundleExtra("Message");
        type = extras.getInt("Type");
        ArrayList<LocalMedia> selectMedia = extras.getParcelableArrayList("select");
        LogUtils.d(selectMedia.size() + "");

        // A 4-column grid with 8dp spacing converted to pixels for this screen.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        int spacingPx = ScreenUtils.dip2px(this, 8);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacingPx, false));
        imageAdapter = new GridImageAdapter(getContext(), onAddPictureListener);
        imageAdapter.setData(selectMedia);
        // Only the first item is checked. A mime code of 2 switches to single-item mode and hides
        // delete.
        if (PictureMimeType.getMimeType(selectMedia.get(0).getMimeType()) == 2) {
            isImageMode = false;
            imageAdapter.setHideDelete(true);
        } else {
            isImageMode = true;
        }
        topicButton.setOnClickListener(view -> {
            onTopicButtonClick(view);
        });
        friendsButton.setOnClickListener(view -> {
            onFriendsButtonClick(view);
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //删除前回调
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //文字变化时触发
                if (count == 1 && !TextUtils.isEmpty(charSequence)) {
                    if (charSequence.toString().charAt(start) == '@') {
                        int selectionStart = contentEdit.getSelectionStart();
                        //删除刚输入的 @
                        contentEdit.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //文字变化后回调
            }
        });
        // Allows up to 9 items in image mode and 1 otherwise.
        imageAdapter.setMaxSelectNum(isImageMode ? 9 : 1);
        imageAdapter.setOnItemClickListener((v, position) -> {
            onPreviewItemClick(v, position);
        });
        recyclerView.setAdapter(imageAdapter);

        helpButton.setOnClickListener(view -> {
            onHelpClick(view);
        });
        returnButton.setOnClickListener(view -> {
            onBackClick(view);
        });
        areaText.setOnClickListener(view -> {
            onAreaClick(view);
        });
        SpannableString ss = new SpannableString("填写标题会有更多赞哦~");
        // Passing true makes 14 a dp size rather than pixels, so the hint scales with screen
        // density.
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(14, true);
        ss.setSpan(size, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        releaseButton.setHint(ss);
        releaseButton.setOnClickListener(view -> {
            onReleaseClick(view);
        });
        // When a place is picked, this shows its title in an accent color, stores its coordinates
        // and sets hasLocation, which release reads.
        Subscription dynamicAreaSubscription = RxBus.getDefault()
                .toObservable(DynamicAreaBean.class)
                .subscribe(new Action1<DynamicAreaBean>() {
                    @Override
                    public void call(DynamicAreaBean dynamicAreaBean) {
                        areaText.setText(dynamicAreaBean.getPoiItem().getTitle());
                        areaText.setTextColor(Color.parseColor("#FFfe997b"));
                        latitude = dynamicAreaBean.getPoiItem().getLatLonPoint().getLatitude();
                        longitude = dynamicAreaBean.getPoiItem().getLatLonPoint().getLongitude();
                        hasLocation = true;
                    }
                });
        // Kept so that onDestroy can unsubscribe it and stop events reaching a closed screen.
        subscriptions.add(dynamicAreaSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy(); // 确保调用父类的onDestroy
        // Unsubscribes after the parent's own teardown has run.
        unsubscribeAll(); // 在销毁时取消所有订阅
    }

    // 添加图片点击事件
    private GridImageAdapter.OnAddClickListener onAddPictureListener =
            () -> {
                // The non-short-circuit | still gives the plain OR here: only type 0 or 2 opens
                // the gallery, and other types ignore the tap.
                boolean mode = (type == 0) | (type == 2);
                if (mode) {
                    //多选
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_WeChat_style)// xml设置主题  推荐
                            .isWeChatStyle(true)// 是否开启微信图片选择风格
                            .isUseCustomCamera(false)//是否使用自定义相机
                            .setLanguage(-1)// 设置语言，默认中文
                            .isPageStrategy(true)
                            .setPictureStyle(pictureStyle)//动态自定义相册主题
                            .setPictureCropStyle(cropStyle)//动态自定义裁剪主题
                            .setPictureWindowAnimationStyle(windowAnimationStyle)//自定义页面启动动画
                            .setRecyclerAnimationMode(-1)// 列表动画效果
                            .isWithVideoImage(false)//是否显示视频和图片
                            .isMaxSelectEnabledMask(true) //选择数到了最大阀值列表是否启用蒙层效果
                            .maxSelectNum(9)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .imageSpanCount(4)// 每行显示个数 int
                            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                            .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                            .setRequestedOrientation(-1)//指定横竖屏 默认不设置跟随系统
                            .isOriginalImageControl(false)//是显示原图按钮
                            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                            .isSingleDirectReturn(true)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                            .isPreviewImage(true)// 是否可预览图片 true or false
                            .isPreviewVideo(true)// 是否可预览视频 true or false
                            .isEnablePreviewAudio(false) // 是否可播放音频 true or false
                            .isCamera(false)// 是否显示拍照按钮 true or false
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .imageFormat("image/jpeg")// 拍照保存图片格式
                            .isEnableCrop(false)// 是否裁剪 true or false
                            .isCompress(true)// 是否压缩 true or false
                            .compressQuality(80)// 图片压缩后输出质量 0~ 100
                            .synOrAsy(false)//同步或异步压缩
                            .isGif(false)// 是否显示gif图片 true or false
                            .isOpenClickSound(false)// 拍照是否开启声音
                            .selectionData(imageAdapter.getData())// 是否传入已选图片
                            .videoMaxSecond(30)// 显示多少秒以内的视频
                            .cutOutQuality(100)// 裁剪输出质量
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(new PictureResultListener(imageAdapter));//结果回调
                }
            };

    // 图片回调
    public static class PictureResultListener implements OnResultCallbackListener<LocalMedia> {

        /**
         * A weak reference, so a pending gallery result does not keep the adapter alive after the
         * screen is gone.
         */
        private WeakReference<GridImageAdapter> adapterRef;

        public PictureResultListener(GridImageAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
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
            // The result replaces the adapter data entirely. It is dropped if the adapter has
            // already been collected.
            if (adapterRef.get() != null) {
                // 更新适配器数据
                adapterRef.get().setData(result);
                // 通知适配器数据已更改
                adapterRef.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            LogUtils.i("PictureSelector Cancel");
        }
    }

    public Context getContext() {
        // Returns the activity itself, so context calls here get the activity rather than the
        // application context.
        return this;
    }

    @Override
    public int setLayoutId() {
        // BaseActivity uses this to pick the screen layout.
        return R.layout.activity_add_the_dynamic;
    }
}
