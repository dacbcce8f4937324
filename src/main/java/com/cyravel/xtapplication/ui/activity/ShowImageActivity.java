/*
 * Shows one image full screen under a transparent status bar, loading the string passed in the
 * "res" extra into the bound image view; tapping the image closes the screen.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    public ImageView ivHead;

    @Override
    public int setLayoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).transparentStatusBar().init();
        ivHead.setOnClickListener(this :: onBackClick);
        String base64 = getIntent().getStringExtra("res");
        // SIZE_ORIGINAL makes Glide decode at the source's own dimensions instead of the view's
        // measured size.
        Glide.with(getBaseContext()).load(base64).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(ivHead);
    }

    private void onBackClick(View view) {
        finish();
    }
}
