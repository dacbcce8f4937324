/*
 * Hosts the four-tab main screen and drives the flow for publishing posts. onCreate builds the tab
 * fragments and picker styles, requests permissions, and registers three RxBus subscriptions that
 * are kept in subList until onDestroy. The center tab opens a PublishDialog whose camera, video
 * and album pickers return through onActivityResult, which forwards the picks to
 * AddTheDynamicActivity. A UserUploadVideoBean arriving on RxBus starts a chain:
 * generateVideoCover grabs a frame, uploadImageFile uploads it with a VideoUploadCallback, that
 * callback compresses the video, VideoCompressSubscriber calls invokeUploadVideoFile, and
 * uploadVideoFile's success handler calls releaseDynamic. Unread-count events update the
 * message-tab badge and are compared against unReadSum.
 */
package com.cyravel.xtapplication.ui.resume;

import rx.functions.Action1;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.AoWuUserBean;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.UserUploadVideoBean;
import com.cyravel.xtapplication.logic.bean.community.ReleaseTheDynamicBean;
import com.cyravel.xtapplication.logic.bean.message.RongTokenBean;
import com.cyravel.xtapplication.ui.activity.AddTheDynamicActivity;
import com.cyravel.xtapplication.ui.fragment.CommunityFragment;
import com.cyravel.xtapplication.ui.fragment.HomePageFragment;
import com.cyravel.xtapplication.ui.fragment.MessageFragment;
import com.cyravel.xtapplication.ui.fragment.PersonFragmentTwo;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.MyOSSUtils;
import com.cyravel.xtapplication.ui.utils.PublishDialog;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.next.easynavigation.view.EasyNavigationBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyravel.xtapplication.ui.utils.GlideEngine;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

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

public class PersonalInformation extends AppCompatActivity {
    private EasyNavigationBar navigationBar;
    /**
     * Index of the tab last chosen through onTabSelectEvent, 0 to 3 in tabText order; being
     * static, it is shared by every instance and readable without a reference to the activity.
     */
    public static int viewPagerIndex;


    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast, since currentTimeMillis is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Tab labels; index i pairs with normalIcon[i], selectIcon[i] and fragments.get(i), so all
     * four must keep the same length and the same order.
     */
    private String[] tabText = {"圈子", "发现", "消息", "我的"};
    //自己写的按钮没选中的效果（注意：和select数组的长度保持一致）
    private int[] normalIcon = {R.mipmap.pitch_off_home_pic, R.mipmap.pitch_off_community_pic,
            R.mipmap.pitch_off_message_pic, R.mipmap.pitch_off_mine_pic};
    //自己写的按钮选中的效果（注意：和select数组的长度保持一致）
    private int[] selectIcon = {R.mipmap.pitch_on_home_pic, R.mipmap.pitch_on_community_pic,
            R.mipmap.pitch_on_message_pic, R.mipmap.pitch_on_mine_pic};
    /**
     * Filled in onCreate in the order home, community, message, person to match tabText, then
     * handed to the navigation bar, which shows each fragment by its position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Created lazily on the first center-tab press and reused afterwards, so its three click
     * listeners are attached only once.
     */
    private PublishDialog publishDialog;
    /**
     * Login token read once in onCreate and sent as the AO-TOKEN header by releaseDynamic; a token
     * change after onCreate is not seen there.
     */
    private String token;
    //图片选择器的风格,一个配置图片选择风格，一个配置裁切风格，一个配置动画风格
    private PictureParameterStyle pictureStyle;
    /**
     * Derived from pictureStyle in initPictureStyles, so it can only be built after pictureStyle
     * is filled.
     */
    private PictureCropParameterStyle cropStyle;
    private PictureWindowAnimationStyle animationStyle;
    //订阅列表
    private ArrayList<Subscription> subList = new ArrayList<>();
    //未读消息记录
    private int unReadSum = 0;



    /**
     * Uploads the compressed video at path through MyOSSUtils.upVideo; only a successVideo result
     * with a URL leads on to publishing, pairing that URL with the coverUrl from the earlier image
     * upload. REQUEST_CODE_CHOOSE_PHOTO is forwarded as the upload's number argument, and callers
     * from other classes reach this method only through invokeUploadVideoFile.
     */
    private void uploadVideoFile(String ENDPOINT, String name, String path, int REQUEST_CODE_CHOOSE_PHOTO,
                                 int MAX_SELECTED_IMAGE_COUNT, String coverUrl, UserUploadVideoBean uploadVideoBean) {
        LogUtils.d("名字为 " + name + "\n" + "本地路径为" + path);
        MyOSSUtils.getInstance().upVideo(getBaseContext(), ENDPOINT, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(String url, int num) {
                LogUtils.d("上传中" + url + "序号为" + num);
                // A null url here means the image upload failed; in both branches this handler
                // only shows a toast and publishes nothing.
                if (url == null) {
                    View layout = View.inflate(getBaseContext(), R.layout.toast_add_the_video,
                            null);
                    TextView message = layout.findViewById(R.id.toast_tv_user_click);
                    message.setText("发布失败");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
                } else {
                    LogUtils.d("所有上传任务已完成");
                    View layout = View.inflate(getBaseContext(), R.layout.toast_add_the_video,
                            null);
                    TextView message = layout.findViewById(R.id.toast_tv_user_click);
                    message.setText("上传成功");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
                }
            }

            @Override
            public void successVideo(String url, int num) {
                LogUtils.d("上传中" + url + "序号为" + num);
                // A null url means the video upload failed, so the failure toast is shown and no
                // post is released.
                if (url == null) {
                    View layout = View.inflate(getBaseContext(), R.layout.toast_add_the_video,
                            null);
                    TextView message = layout.findViewById(R.id.toast_tv_user_click);
                    message.setText("发布失败");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
                } else {
                    View layout = View.inflate(getBaseContext(), R.layout.toast_upload_the_video,
                            null);
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
                    LogUtils.d("所有上传任务已完成" + "+\n" + "封面地址为" + coverUrl + "\n" + "封面地址为" + url);
                    // The post carries the cover URL from the earlier image upload and the video
                    // URL just returned, with type set to 2 on this video path.
                    ReleaseTheDynamicBean releaseTheDynamicBean = new ReleaseTheDynamicBean();
                    releaseTheDynamicBean.setNewsTitle(uploadVideoBean.getTitle());
                    releaseTheDynamicBean.setNewsText(uploadVideoBean.getText());
                    releaseTheDynamicBean.setCallUserIds(uploadVideoBean.getCallUserIds());
                    releaseTheDynamicBean.setNewsCoverUrl(coverUrl);
                    releaseTheDynamicBean.setType(2);
                    releaseTheDynamicBean.setVideoUrl(url);
                    // All three location fields depend on getLocationName: for a null or empty
                    // name the post gets name "", latitude 0 and longitude 0; otherwise the bean's
                    // name and both coordinates are copied.
                    releaseTheDynamicBean.setLocationName(TextUtils.isEmpty(uploadVideoBean.getLocationName()) ?
                            "" : uploadVideoBean.getLocationName());
                    releaseTheDynamicBean.setLocationCoordinateLatitude(TextUtils.isEmpty(uploadVideoBean.getLocationName()) ?
                            0 : uploadVideoBean.getLocationCoordinateLatitude());
                    releaseTheDynamicBean.setLocationCoordinateLongitude(!TextUtils.isEmpty(uploadVideoBean.getLocationName()) ?
                            uploadVideoBean.getLocationCoordinateLongitude() : 0);
                    // releaseDynamic enqueues the request and returns at once, reporting its own
                    // outcome by toast.
                    releaseDynamic(releaseTheDynamicBean);
                }
            }

            //正在进行
            @Override
            public void inProgress(long progress, long zong) {

            }
        }, name, path, REQUEST_CODE_CHOOSE_PHOTO);
    }


    /**
     * Runs ffmpeg to write one frame taken 1 second into getPath to getCoverPath (-y overwrites an
     * existing file, -ss seeks, -vframes 1 stops after a single frame), and only on success moves
     * on to uploading that cover.
     */
    private void generateVideoCover(UserUploadVideoBean uploadVideoBean) {
        // Each argument is its own array element, so getPath and getCoverPath stay single
        // arguments even when they contain spaces.
        String[] command = new String[]{"ffmpeg", "-y", "-i", uploadVideoBean.getPath(), "-f", "image2",
                "-ss", "00:00:01", "-vframes", "1", "-preset", "superfast", uploadVideoBean.getCoverPath()};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The cover upload continues the chain, because its VideoUploadCallback
                        // compresses and uploads the video once the cover URL is known; the two 1s
                        // fill the request-code and max-count parameters.
                        uploadImageFile(uploadVideoBean.getENDPOINT(), uploadVideoBean.getCoverName(), uploadVideoBean.getCoverPath(), 1, 1, uploadVideoBean);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    // A cancelled run stops the chain silently, with no cover upload and no toast.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(String message) {
                        // An ffmpeg failure ends the chain here: the video is neither compressed
                        // nor uploaded, and ffmpeg's message is shown in the custom toast.
                        View layout = View.inflate(getBaseContext(), R.layout.toast_add_the_video,
                                null);
                        TextView message1 = layout.findViewById(R.id.toast_tv_user_click);
                        message1.setText("出错了 onError：" + message);
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
                    }
                });
    }

    /*
     * 供视频压缩完成后发起视频上传
     * */
    public static void invokeUploadVideoFile(PersonalInformation information, String ENDPOINT, String name,
                                             String path, int REQUEST_CODE_CHOOSE_PHOTO,
                                             int MAX_SELECTED_IMAGE_COUNT, String coverUrl,
                                             UserUploadVideoBean uploadVideoBean) {
        // Static bridge that lets VideoCompressSubscriber, which holds only the activity
        // reference, run the private uploadVideoFile on that instance.
        information.uploadVideoFile(ENDPOINT, name, path, REQUEST_CODE_CHOOSE_PHOTO, MAX_SELECTED_IMAGE_COUNT,
                coverUrl, uploadVideoBean);
    }



    /**
     * Opens the publish chooser; its three entries launch PictureSelector with request codes 1000
     * (camera photo), 1001 (camera video) and 1002 (album), which onActivityResult dispatches on.
     * Each picker reads pictureStyle, cropStyle and animationStyle when tapped, so
     * initPictureStyles must have run first, as onCreate ensures.
     */
    private void showPublishDialog() {
        // Only the first call builds the dialog and wires its listeners; later calls just show the
        // same dialog again.
        if (publishDialog == null) {
            publishDialog = new PublishDialog(this);
            publishDialog.setTakePhotoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Camera photo capture limited to exactly one image (min and max 1),
                    // compressed at quality 80 without cropping and returned under request code
                    // 1000.
                    PictureSelector.create(PersonalInformation.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_WeChat_style)
                            .isWeChatStyle(true)
                            .isUseCustomCamera(false)
                            .setLanguage(-1)
                            .isPageStrategy(true)
                            .setPictureStyle(pictureStyle)
                            .setPictureCropStyle(cropStyle)
                            .setPictureWindowAnimationStyle(animationStyle)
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
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isSingleDirectReturn(true)
                            .isPreviewImage(true)
                            .isPreviewVideo(false)
                            .isEnablePreviewAudio(false)
                            .isCamera(true)
                            //生成动画
                            .isZoomAnim(true)
                            .imageFormat("image/jpeg")
                            .isEnableCrop(false)
                            .isCompress(true)
                            .compressQuality(80)
                            .synOrAsy(true)
                            .isGif(false)
                            .isOpenClickSound(false)
                            .cutOutQuality(100)
                            //最小压缩
                            .minimumCompressSize(100)
                            .forResult(1000);
                }
            });


            publishDialog.setVideoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Camera video capture of one clip with recordVideoSecond(30) and
                    // videoQuality(1), returned under request code 1001.
                    PictureSelector.create(PersonalInformation.this)
                            .openCamera(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_WeChat_style)
                            .isWeChatStyle(true)
                            .isUseCustomCamera(false)
                            .setLanguage(-1)
                            .isPageStrategy(true)
                            .setPictureStyle(pictureStyle)
                            .setPictureCropStyle(cropStyle)
                            .setPictureWindowAnimationStyle(animationStyle)
                            .setRecyclerAnimationMode(-1)
                            .isWithVideoImage(false)
                            .isMaxSelectEnabledMask(true)
                            .maxVideoSelectNum(1)
                            .minVideoSelectNum(1)
                            .imageSpanCount(4)
                            .isReturnEmpty(false)
                            .closeAndroidQChangeWH(true)
                            .setRequestedOrientation(-1)
                            .isOriginalImageControl(false)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isSingleDirectReturn(true)
                            .isPreviewImage(true)
                            .isPreviewVideo(false)
                            .isEnablePreviewAudio(false)
                            .isCamera(true)
                            .isCompress(true)
                            .isGif(false)
                            .isOpenClickSound(false)
                            .recordVideoSecond(30)
                            .cutOutQuality(100)
                            .minimumCompressSize(100)
                            .videoQuality(1)
                            .forResult(1001);
                }
            });

            publishDialog.setPhotoAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Album pick of any media: up to 9 images or a single video, with
                    // videoMaxSecond(90) and the camera entry disabled, returned under request
                    // code 1002.
                    PictureSelector.create(PersonalInformation.this)
                            .openGallery(PictureMimeType.ofAll())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_WeChat_style)
                            .isWeChatStyle(true)
                            .isUseCustomCamera(false)
                            .setLanguage(-1)
                            .isPageStrategy(true)
                            .setPictureStyle(pictureStyle)
                            .setPictureCropStyle(cropStyle)
                            .setPictureWindowAnimationStyle(animationStyle)
                            .setRecyclerAnimationMode(-1)
                            .isWithVideoImage(false)
                            .isMaxSelectEnabledMask(true)
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .maxVideoSelectNum(1)
                            .minVideoSelectNum(1)
                            .imageSpanCount(4)
                            .isReturnEmpty(false)
                            .closeAndroidQChangeWH(true)
                            .setRequestedOrientation(-1)
                            .isOriginalImageControl(false)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isSingleDirectReturn(true)
                            .isPreviewImage(true)
                            .isPreviewVideo(true)
                            .isEnablePreviewAudio(false)
                            .isCamera(false)
                            //生成动画
                            .isZoomAnim(true)
                            .imageFormat("image/jpeg")
                            .isEnableCrop(false)
                            .isCompress(true)
                            .compressQuality(80)
                            .synOrAsy(true)
                            .isGif(false)
                            .isOpenClickSound(false)
                            .videoMaxSecond(90)
                            .cutOutQuality(100)
                            .minimumCompressSize(100)
                            .forResult(1002);
                }
            });
        }
        publishDialog.show();
    }

    /*
     * 取消订阅
     * */
    private void unsubscribeAll() {
        // Null entries and subscriptions that have already ended are skipped, so a repeated call
        // never unsubscribes anything twice.
        for (Subscription sub : subList) {
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
    }

    /*
     * 连接融云
     * */
    private void connectRongIm(String token) {
        // Connects the RongIM client with the IM token from fetchRongToken; all three callbacks
        // only log, so neither a rejected token nor a server failure is shown to the user or
        // retried.
        LogUtils.d("Token获取成功");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus
                                                 databaseOpenStatus) {
                //消息数据库打开，可以进入到主页面
                LogUtils.d("消息数据库打开");
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                // Both branches log the same text; only the error code included in the message
                // tells a rejected token apart from other connection failures.
                if (e.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    LogUtils.d(e + "融云连接失败");
                } else {
                    //无法连接 IM 服务器
                    LogUtils.d(e + "融云连接失败");
                }
            }

            @Override
            public void onSuccess(String userId) {
                LogUtils.d("融云连接成功");
            }
        });
    }

    /*
     * 拉取Token
     * */
    private void fetchRongToken() {
        // POSTs an empty JSON body with the login token in AO-TOKEN and, on the reply, either
        // connects to IM, logs the user out or shows the server message; the call is enqueued, so
        // onCreate does not wait for it.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder().addHeader("AO-TOKEN", new TokenUtil(getApplicationContext()).getToken())
                .url("https://app.example/aowu/info/get/rong/token").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A transport failure is only logged; no IM connection is attempted and the user
                // sees nothing.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // The body can be read only once and is parsed on OkHttp's callback thread,
                    // off the main thread; any exception here, such as unparsable JSON or a null
                    // msg, is caught below and only printed.
                    String responseData = response.body().string();
                    RongTokenBean rongTokenBean = GsonUtils.fromJson(responseData,
                            RongTokenBean.class);
                    // The branch is chosen by the exact text of msg: "请求成功！" connects with getData
                    // as the IM token, the two login-state messages show a toast and log out
                    // through ActivityUtil, and any other text is only toasted.
                    if (rongTokenBean.getMsg().equals("请求成功！")) {
                        connectRongIm(rongTokenBean.getData());
                    } else if (rongTokenBean.getMsg().equals("异地登录！") || rongTokenBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(rongTokenBean.getMsg());
                        new ActivityUtil();
                        ActivityUtil.logOut(getBaseContext(), getParent());
                    } else {
                        ToastUtils.showShort(rongTokenBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 初始化三方图片选择库 UI颜色和文字
     */
    private void initPictureStyles() {
        // Fills the shared pictureStyle with the colors and drawables used by every picker screen;
        // the dark title color is repeated for the status bar, title bar and navigation bar so
        // they match.
        pictureStyle = new PictureParameterStyle();
        pictureStyle.isChangeStatusBarFontColor = false;
        pictureStyle.isOpenCompletedNumStyle = false;
        pictureStyle.isOpenCheckNumStyle = true;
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
        // The last argument reuses pictureStyle.isChangeStatusBarFontColor so the crop screen
        // follows the picker's status-bar font choice, which is why pictureStyle must be filled
        // before this line.
        cropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getBaseContext(), R.color.app_color_white),
                pictureStyle.isChangeStatusBarFontColor);
    }

    /**
     * 提示定位未开启 且 处理后的结果
     */
    private void showLocationDialog() {
        // Confirm opens the system location settings with request code 0; onActivityResult has no
        // case for 0, so returning from settings triggers nothing, and cancel only closes the
        // popup.
        new XPopup.Builder(this)
                .asConfirm("定位未开启", "是否打开定位启动小嗷\n（若已开启定位请点击取消）",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 0);
                            }
                        }).show();

    }

    /**
     * Handles only RESULT_OK results from the three pickers; each forwards the chosen LocalMedia
     * list to AddTheDynamicActivity in a Bundle stored under "Message", with "select" holding the
     * list and "Type" giving its kind: 0 camera photo, 1 video, 2 album images. Any other request
     * code, including 0 from the location settings, falls through with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String videoResult = "";
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            switch (requestCode) {
                case 1000:
                    // These results only come from pickers launched by publishDialog, so the
                    // dialog exists when it is dismissed after forwarding.
                    ArrayList<LocalMedia> selectImageList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    if (data != null) {
                        Intent it = new Intent(this, AddTheDynamicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Type", 0);
                        bundle.putParcelableArrayList("select", selectImageList);
                        it.putExtra("Message", bundle);
                        startActivity(it);
                        publishDialog.dismiss();
                    }
                    // After forwarding, the first pick's path is chosen as the compressed path
                    // when isCompressed is true and the original path otherwise; this relies on
                    // the list holding at least one item, as minSelectNum(1) requests.
                    LocalMedia media = selectImageList.get(0);
                    // header选择结果
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        videoResult = media.getCompressPath();
                        LogUtils.d("压缩过" + videoResult);
                    } else {
                        videoResult = media.getPath();
                        LogUtils.d("原图" + videoResult);
                    }
                    break;
                // Camera video results are forwarded as Type 1 without inspecting the items.
                case 1001:
                    ArrayList<LocalMedia> selectVideoList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    if (data != null) {
                        Intent it = new Intent(this, AddTheDynamicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Type", 1);
                        bundle.putParcelableArrayList("select", selectVideoList);
                        it.putExtra("Message", bundle);
                        startActivity(it);
                        publishDialog.dismiss();
                    }
                    break;
                case 1002:
                    ArrayList<LocalMedia> selectLatestList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    if (data != null) {
                        // Only the first item's MIME type decides the Type for the whole list:
                        // exactly "video/mp4" sends Type 1, and every other type, including other
                        // video formats, sends Type 2.
                        if (selectLatestList.get(0).getMimeType().equals("video/mp4")) {
                            Intent it = new Intent(this, AddTheDynamicActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("Type", 1);
                            bundle.putParcelableArrayList("select", selectLatestList);
                            it.putExtra("Message", bundle);
                            startActivity(it);
                            publishDialog.dismiss();
                        } else {
                            LogUtils.d("model" + selectLatestList.get(0).getMimeType());
                            Intent it = new Intent(this, AddTheDynamicActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("Type", 2);
                            bundle.putParcelableArrayList("select", selectLatestList);
                            it.putExtra("Message", bundle);
                            startActivity(it);
                            publishDialog.dismiss();
                        }
                    }
                    // 图片选择结果回调
                    break;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // Double press to exit: a press more than 2000 ms after the recorded time shows the toast
        // and records its own time, while a second press within 2000 ms ends the whole process
        // with System.exit(0), not just this activity. Example: presses at 10000 and 11500 ms exit
        // (1500 ≤ 2000); presses at 10000 and 12500 ms show the toast twice.
        long curTime = System.currentTimeMillis();
        if (curTime - exitTime > 2 * 1000) {
            View layout = View.inflate(getBaseContext(), R.layout.toast_add_the_video,
                    null);
            TextView message = layout.findViewById(R.id.toast_tv_user_click);
            message.setText("再按一次退出程序");
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
            exitTime = curTime;
        } else {
            System.exit(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the picker styles are built before any picker can open, and the four
        // fragments are added to the list before navigationBar receives it at build.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        navigationBar = findViewById(R.id.navigationBar);
        initPictureStyles();
        // Each fragment is constructed with the application context rather than this activity.
        PersonFragmentTwo personFragment = new PersonFragmentTwo(getApplicationContext());
        CommunityFragment communityFragment = new CommunityFragment(getApplicationContext());
        HomePageFragment homePageFragment = new HomePageFragment(getApplicationContext());
        MessageFragment messageFragment = new MessageFragment(getApplicationContext());
        fragments.add(homePageFragment);
        fragments.add(communityFragment);
        fragments.add(messageFragment);
        fragments.add(personFragment);
        token = new TokenUtil(getApplicationContext()).getToken();
        //请求融云的token
        fetchRongToken();
        // Marks the user as logged in for other listeners by posting AoWuUserBean(true) on RxBus
        // and storing userIsLogin as true through SPUtils.
        RxBus.getDefault().post(new AoWuUserBean(true));
        SPUtils.putBoolean(getBaseContext(), "userIsLogin", true);


        // Requests storage, camera, location, microphone and SMS permissions in one call; an
        // all-granted result is only logged, and a partial grant has no further effect.
        XXPermissions.with(this)
                // 适配 Android 11 需要这样写
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Permission.CAMERA)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.RECORD_AUDIO)
                .permission(Permission.RECEIVE_SMS)
                .permission(Permission.READ_SMS)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            LogUtils.d("获取权限成功");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When never is true at least one permission was denied permanently, so
                        // the app's permission settings page is opened for the denied list;
                        // otherwise only a toast appears and nothing is retried.
                        if (never) {
                            ToastUtils.showShort("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(PersonalInformation.this, permissions);
                        } else {
                            ToastUtils.showShort("获取存储权限失败");
                        }
                    }
                });

        //订阅销毁事件（退出小嗷）
        Subscription aoWuUserBeanSubscribe = RxBus.getDefault().toObservable(AoWuUserBean.class).subscribe(new Action1<AoWuUserBean>() {
            @Override
            public void call(AoWuUserBean aoWuUserBean) {
                // A logged-in event is ignored; only isLogin() returning false closes this
                // activity.
                if (aoWuUserBean.isLogin()) {

                } else {
                    finish();
                }
            }
        });
        subList.add(aoWuUserBeanSubscribe);
        //监听传过来的视频
        Subscription subscription = RxBus.getDefault().toObservable(UserUploadVideoBean.class).subscribe(new Action1<UserUploadVideoBean>() {
            @Override
            public void call(UserUploadVideoBean o) {
                // Start of the video publishing chain: after the toast, generateVideoCover runs
                // ffmpeg asynchronously, so the dialog is dismissed at once instead of waiting for
                // the upload.
                View layout = View.inflate(getBaseContext(), R.layout.toast_add_the_video,
                        null);
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
                generateVideoCover(o);
                publishDialog.dismiss();
            }
        });
        subList.add(subscription);

        //监听activity退出
        Subscription actionSubscription = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
            @Override
            public void call(UserActionBean userActionBean) {
                // Logout finishes the activity, SHOW_POS_DIALOG shows the location prompt, and
                // both message codes update the badge only when the count differs from unReadSum.
                // Example: with unReadSum 3, an event count of 3 is skipped and a count of 5 posts
                // an update that sets unReadSum to 5.
                switch (userActionBean.getUserAction()) {
                    case ActionsKey.LOGIN_OUT_SEND:
                        LogUtils.d("销毁");
                        finish();
                        break;
                    case ActionsKey.SHOW_POS_DIALOG: {
                        LogUtils.d("弹出定位对话框");
                        // Posted to the UI thread because the popup must be shown on the main
                        // thread, whatever thread delivered the event.
                        postLocationDialog();
                        break;
                    }
                    case ActionsKey.MESSAGELIKEGET:
                    case ActionsKey.MESSAGEGETUNREAD: {
                        LogUtils.d(unReadSum + "," + userActionBean.getUnReadSum() + "比对" + (unReadSum == userActionBean.getUnReadSum()));
                        if (unReadSum != userActionBean.getUnReadSum()) {
                            postUpdateMessagePoint(userActionBean.getUnReadSum());
                        }
                        break;
                    }
                }
            }
        });
        //压入订阅列表
        subList.add(actionSubscription);

        // Labels, icons and fragments are matched by index, the center button opens the publish
        // dialog instead of a fragment, and canScroll(false) means tabs change only through taps.
        navigationBar.defaultSetting()
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .textSizeType(2)
                .tabTextSize(11)
                .normalTextColor(Color.parseColor("#999999"))
                .selectTextColor(Color.parseColor("#ffa571"))
                .canScroll(false)
                .fragmentManager(getSupportFragmentManager())
                .mode(1)
                .centerImageRes(R.drawable.navigation_add_image)
                .centerIconSize(36)
                .centerLayoutBottomMargin(14)
                .navigationHeight(60)
                .centerLayoutRule(1)
                .hasPadding(true)
                .hintPointLeft(-3)
                .hintPointTop(-3)
                .hintPointSize(7)
                .msgPointLeft(-8)
                .msgPointTop(-10)
                .msgPointTextSize(10)
                .msgPointSize(16)
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        // Every tab reapplies a transparent status bar with dark font, and tabs 0,
                        // 2 and 3 also post a UserActionBean on RxBus so that listeners can
                        // refresh.
                        viewPagerIndex = position;
                        switch (position) {
                            case 0:
                                ImmersionBar.with(PersonalInformation.this).transparentStatusBar().statusBarDarkFont(true).init();
                                // MAP_REFRESH is posted unless the stored user role equals the
                                // literal "商铺".
                                if (!new TokenUtil(getBaseContext()).getUserRole().equals("商铺")){
                                    RxBus.getDefault().post(new UserActionBean(ActionsKey.MAP_REFRESH));
                                }
                                break;
                            case 1:
                                ImmersionBar.with(PersonalInformation.this).transparentStatusBar().statusBarDarkFont(true).init();
                                break;
                            case 2:
                                ImmersionBar.with(PersonalInformation.this).transparentStatusBar().statusBarDarkFont(true).init();
                                RxBus.getDefault().post(new UserActionBean(4015));
                                break;
                            case 3:
                                ImmersionBar.with(PersonalInformation.this).transparentStatusBar().statusBarDarkFont(true).init();
                                RxBus.getDefault().post(new UserActionBean(DatasKey.REFRESH));
                                LogUtils.d("请求刷新userInfo");
                                break;
                        }
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .setOnCenterTabClickListener(new EasyNavigationBar.OnCenterTabSelectListener() {
                    @Override
                    public boolean onCenterTabSelectEvent(View view) {
                        // The center tab opens no page of its own; it only shows the lazily built
                        // publish dialog.
                        showPublishDialog();
                        return false;
                    }
                })
                .setOnTabLoadListener(new EasyNavigationBar.OnTabLoadListener() {
                    @Override
                    public void onTabLoadCompleteEvent() {

                    }
                })
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends every subscription added in onCreate, so RxBus events no longer reach this finished
        // activity.
        unsubscribeAll();
    }

    /**
     * 更新消息提示
     *
     * @param position 未读消息数量
     */
    private void updateMessagePoint(int position) {
        // Sets the badge count on tab index 2, the message tab in tabText, and records the count
        // shown in unReadSum so later events with the same count are skipped; despite its name,
        // the parameter is a count, not a tab position.
        navigationBar.setMsgPointCount(2, position);
        unReadSum = position;
    }

    /**
     * 在线程中执行更新消息提示
     *
     * @param msgCount 未读消息数量
     */
    private void postUpdateMessagePoint(int msgCount) {
        // Runs the badge update through ThreadUtils.runOnUiThread, so navigationBar is touched
        // only on the main thread whichever thread delivered the RxBus event.
        ThreadUtils.runOnUiThread(() -> updateMessagePoint(msgCount));
    }

    /**
     * 在线程中执行
     */
    private void postLocationDialog() {
        // Same main-thread hand-off as postUpdateMessagePoint, applied to the location popup.
        ThreadUtils.runOnUiThread(() -> showLocationDialog());
    }

    /*
     * 发布动态上传图片
     * */
    private void uploadImageFile(String ENDPOINT, String name, String path, int REQUEST_CODE_CHOOSE_PHOTO,
                                 int MAX_SELECTED_IMAGE_COUNT, UserUploadVideoBean uploadVideoBean) {
        LogUtils.d("名字为 " + name + "\n" + "本地路径为" + path);
        // Uploads the cover frame through MyOSSUtils.upImage, and the result goes to a new
        // VideoUploadCallback holding this activity and the bean; there a returned URL starts the
        // video compression, the next step of the chain.
        MyOSSUtils.getInstance().upImage(getBaseContext(), ENDPOINT, new VideoUploadCallback(this, uploadVideoBean),
                name, path, REQUEST_CODE_CHOOSE_PHOTO);
    }

    /*
     * 发布动态
     * */
    private void releaseDynamic(ReleaseTheDynamicBean releaseTheDynamicBean) {
        //2.创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient();
        // Serializes the post to JSON with Gson and POSTs it with the login token plus the
        // longitude and latitude strings stored under userLocationInfoLongitude and
        // userLocationInfoLatitude, so the headers carry the last saved location, not the post's
        // own coordinates.
        String json = GsonUtils.toJson(releaseTheDynamicBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().addHeader("AO-TOKEN", token)
                .url("https://app.example/aowu/news/release")
                .addHeader("AO-LONGITUDE", SPUtils.getString(getBaseContext(), "userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE", SPUtils.getString(getBaseContext(), "userLocationInfoLatitude"))
                .post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    // Same message-text dispatch as fetchRongToken: "请求成功！" shows the upload
                    // toast, the two login-state messages log out, and any other text is shown in
                    // the custom toast; a failure of the call itself is only logged.
                    if (backBean.getMsg().equals("请求成功！")) {
                        View layout = View.inflate(getBaseContext(), R.layout.toast_upload_the_video,
                                null);
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        new ActivityUtil();
                        ActivityUtil.logOut(getBaseContext(), getParent());
                    } else {
                        View layout = View.inflate(getBaseContext(), R.layout.toast_add_the_video,
                                null);
                        TextView message = layout.findViewById(R.id.toast_tv_user_click);
                        message.setText(backBean.getMsg());
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
