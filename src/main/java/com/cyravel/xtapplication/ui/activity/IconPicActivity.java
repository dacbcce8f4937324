/*
 * Shows a single image resource with a title, both taken from the intent extras "title" and
 * "imageId", and loads the image through Glide from the URI that getMipmapToUri builds. The return
 * button closes the screen, while share and upload only show toasts.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * The type Icon pic activity.
 */
public class IconPicActivity extends BaseActivity {
    //返回按钮
    @BindView(R.id.icon_return)
    public ImageView icon_return;
    //显示标题
    @BindView(R.id.icon_title)
    public TextView icon_title;
    //分享按钮
    @BindView(R.id.icon_share)
    public ImageView icon_share;
    //图片
    @BindView(R.id.icon_pic)
    public ImageView icon_pic;
    //上传按钮
    @BindView(R.id.icon_upload)
    public TextView icon_upload;

    /**
     * Taken from the "title" extra and shown in the header.
     */
    private String title;
    /**
     * The resource id from the "imageId" extra; Bundle.getInt gives 0 when the key is absent.
     */
    private int imageId;

    @Override
    public int setLayoutId() {
        return R.layout.activity_icon_pic;
    }

    @Override
    public void init() {

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();//沉浸式状态栏图标黑色适应窗口
        Bundle bundleExtra;
        //获取传来的值
        Intent intent = getIntent();
        if (intent != null) {
            bundleExtra = intent.getExtras();
            title = bundleExtra.getString("title");
            imageId = bundleExtra.getInt("imageId");

            icon_title.setText(title);

            // In Glide, Integer.MIN_VALUE is SIZE_ORIGINAL, so the image is decoded at full size;
            // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000×1000 image takes about 2 MB
            // rather than 4 MB, with no alpha.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .format(DecodeFormat.PREFER_RGB_565);

            // The options are set as defaults on this request manager, so they apply to this load.
            Glide.with(getBaseContext()).setDefaultRequestOptions(options)
                    .load(getMipmapToUri(imageId)).into(icon_pic);

        }
        //返回按钮
        icon_return.setOnClickListener(this::onReturnClick);
        //分享按钮
        icon_share.setOnClickListener(this::onShareClick);
        //上传按钮
        icon_upload.setOnClickListener(this::onUploadClick);

    }

    //返回按钮
    private void onReturnClick(View view) {
        finish();
    }

    //分享按钮
    private void onShareClick(View view) {
        // Only shows a toast; nothing is shared.
        ToastUtils.showShort("分享");
    }

    //上传按钮
    private void onUploadClick(View view) {
        // Shows a toast saying upload is not available yet.
        ToastUtils.showShort("暂未开放");
    }

}
