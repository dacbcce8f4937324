/*
 * Receives the outcome of the ffmpeg re-encode started by VideoUploadCallback. On finish it
 * publishes through PersonalInformation.invokeUploadVideoFile, passing the compressed file at
 * getResultPath and the cover URL captured in the constructor; on error it shows ffmpeg's message
 * in a toast, and the chain stops there.
 */
package com.cyravel.xtapplication.ui.resume;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class VideoCompressSubscriber extends RxFFmpegSubscriber {
    private final VideoUploadCallback callback;
    private final String coverUrl;

    public VideoCompressSubscriber(VideoUploadCallback callback, String coverUrl) {
        this.callback = callback;
        this.coverUrl = coverUrl;
    }

    @Override
    public void onFinish() {
        // The two 1s fill the request-code and max-count parameters, matching the values used for
        // the cover upload.
        PersonalInformation.invokeUploadVideoFile(
                callback.personalInformation,
                callback.uploadBean.getENDPOINT(),
                callback.uploadBean.getName(),
                callback.uploadBean.getResultPath(),
                1, 1,
                coverUrl,
                callback.uploadBean
        );
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // 可在此添加进度处理
    }

    @Override
    public void onCancel() {
        // 可在此添加取消操作处理
    }

    @Override
    public void onError(String message) {
        View layout = android.view.View.inflate(callback.personalInformation.getBaseContext(),
                R.layout.toast_add_the_video, null);
        TextView tvMessage = layout.findViewById(R.id.toast_tv_user_click);
        tvMessage.setText("出错了 onError：" + message);
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(layout);
    }
}
