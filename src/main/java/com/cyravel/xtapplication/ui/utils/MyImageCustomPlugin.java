/*
 * Chat extension item that lets the user pick up to nine images from a gallery and sends them into
 * the current conversation. onClick stores the conversation type and target id, builds a request
 * code and opens the picker, asking first for storage and camera permission if it is missing.
 * onRequestPermissionResult opens the picker once every permission is granted. onActivityResult
 * reads the picked media and sends images through SendImageManager and videos through
 * SendMediaManager. It uses the fields set by onClick, so onClick must run before a result
 * arrives.
 */
package com.cyravel.xtapplication.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyravel.xtapplication.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import com.cyravel.xtapplication.ui.utils.GlideEngine;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.manager.SendMediaManager;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 扩展项，自定义项，相片
 */
public class MyImageCustomPlugin implements IPluginModule {

    /**
     * Set on each onClick and read in onActivityResult; both are null until the first click.
     */
    public Conversation.ConversationType conversationType;
    public String targetId;

    /**
     * Stays -1 until onClick computes a code, and openPictureSelector passes it to forResult.
     */
    private int mRequestCode = -1;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "照片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        //开启自定义的选择图片页面

        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        //处理自己发送照片
        mRequestCode = ((++index << 8) + (0x000000BC & 0xff));
        //检验读写及相机权限
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // The code just computed shifts the incremented plugin index left by eight bits and adds
        // 0xBC; for index 0 that is (1 << 8) + 188 = 444. The direct path and the permission path
        // both open the picker with this same value.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            openPictureSelector(currentFragment);
        } else {
            // 0xFF is the code sent with the permission request, and this plugin is registered to
            // receive the answer.
            extension.requestPermissionForPluginResult(permissions, 0xFF, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> result = io.rong.imkit.picture.PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                String type;
                Uri uri;
                //是否发送原图
                boolean isOriginal = result.get(0).isOriginal();
                // The original-image flag of the first item applies to every image in the batch.
                for (LocalMedia localMedia : result) {
                    type = localMedia.getMimeType();
                    // Items are sorted by MIME prefix, and anything that is neither image nor
                    // video is skipped.
                    if (type.startsWith("image")) {
                        SendImageManager.getInstance().sendImage(conversationType, targetId, localMedia, isOriginal);
                        // Typing status goes out only in private conversations, once for each
                        // image sent.
                        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                            RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:ImgMsg");
                        }
                    } else if (type.startsWith("video")) {
                        uri = Uri.parse(localMedia.getPath());
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            uri = Uri.parse("file://" + localMedia.getPath());
                        }
                        SendMediaManager.getInstance().sendMedia(IMCenter.getInstance().getContext(), conversationType, targetId, uri, localMedia.getDuration());
                        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                            RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:SightMsg");
                        }
                    }
                }
            }
        }
    }

    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int i, @NonNull String[] strings, @NonNull int[] ints) {
        // Grants are rechecked on the device instead of being read from ints; if any are still
        // missing and the fragment is attached, a failure alert is shown.
        boolean checkPermissions = PermissionCheckUtil.checkPermissions(fragment.getActivity(), strings);
        if (!checkPermissions) {
            if (fragment.getActivity() != null) {
                PermissionCheckUtil.showRequestPermissionFailedAlter(fragment.getContext(), strings, ints);
            }
        } else if (i != -1) {
            openPictureSelector(fragment);
        }
        // Always returns true, reporting the result as handled.
        return true;
    }

    /**
     * Sets the picker to images only, with 1 to 9 selections, four columns, a camera entry, JPEG
     * format, no crop and compression at quality 80 with a minimum compress size of 100. It then
     * starts the picker for a result with mRequestCode.
     */
    private void openPictureSelector(Fragment fragment) {

        //启动图片选择器
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .setLanguage(-1)
                .isPageStrategy(true)
                .setRecyclerAnimationMode(-1)
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(9)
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
                .forResult(mRequestCode);
    }


}
