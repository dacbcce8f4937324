/*
 * Handles the result of the cover image upload started by uploadImageFile, keeping the activity
 * and the upload bean for the later steps. When successImg receives a non-empty cover URL, it
 * re-encodes the video with ffmpeg and hands that URL to a VideoCompressSubscriber, which uploads
 * the video and publishes the post; a null or empty URL only shows a failure toast.
 */
package com.cyravel.xtapplication.ui.resume;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserUploadVideoBean;
import com.cyravel.xtapplication.ui.utils.MyOSSUtils;

import com.blankj.utilcode.util.LogUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class VideoUploadCallback implements MyOSSUtils.OssUpCallback {
    final PersonalInformation personalInformation;
    final UserUploadVideoBean uploadBean;

    public VideoUploadCallback(PersonalInformation personalInformation, UserUploadVideoBean uploadBean) {
        this.personalInformation = personalInformation;
        this.uploadBean = uploadBean;
    }

    @Override
    public void successImg(String url, int num) {
        LogUtils.d("上传中" + url + "序号为" + num);

        // TextUtils.isEmpty treats both null and "" as a failed upload, whereas successVideo below
        // checks only for null.
        if (TextUtils.isEmpty(url)) {
            View layout = android.view.View.inflate(personalInformation.getBaseContext(), R.layout.toast_add_the_video, null);
            TextView message = layout.findViewById(R.id.toast_tv_user_click);
            message.setText("发布失败");
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
        } else {
            // Re-encodes as H.264 at about 2097 kbit/s and 30 fps into getResultPath. Each path is
            // passed as a single argument, so it may contain spaces.
            String[] command = new String[]{"ffmpeg", "-y", "-i", uploadBean.getPath(), "-b", "2097k", "-r", "30",
                    "-vcodec", "libx264", "-preset", "superfast", uploadBean.getResultPath()};

            // Compression runs asynchronously; the cover URL is stored in the subscriber, so it is
            // still at hand when compression finishes.
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command)
                    .subscribe(new VideoCompressSubscriber(this, url));
        }
    }

    @Override
    public void successVideo(String url, int num) {
        // For a video result this callback only shows a toast and never starts publishing.
        LogUtils.d("上传中" + url + "序号为" + num);

        if (url == null) {
            View layout = android.view.View.inflate(personalInformation.getBaseContext(), R.layout.toast_add_the_video, null);
            TextView message = layout.findViewById(R.id.toast_tv_user_click);
            message.setText("发布失败");
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
        } else {
            View layout = android.view.View.inflate(personalInformation.getBaseContext(), R.layout.toast_upload_the_video, null);
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
        }
    }

    @Override
    public void inProgress(long progress, long zong) {
        // 可在此添加进度处理
    }
}
