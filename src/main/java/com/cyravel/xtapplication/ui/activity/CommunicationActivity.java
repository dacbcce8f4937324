/*
 * Shows a title read from the "name" string inside the "Message" bundle extra, and closes when the
 * return icon is tapped. Both views are @BindView fields that CommunicationActivity_ViewBinding
 * fills in.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class CommunicationActivity extends BaseActivity {
    @BindView(R.id.tab_title)
    public TextView mTextView;
    @BindView(R.id.communication_return)
    public ImageView returnImage;

    /**
     * 返回键
     *
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_communication;
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .init();
        Intent intent = getIntent();
        // The intent has to carry a bundle under the "Message" key for the title lookup.
        Bundle bundle = intent.getBundleExtra("Message");
        String string = bundle.getString("name");
        // If the name key is missing, the title is set to null, which TextView displays as empty.
        mTextView.setText(string);
        returnImage.setOnClickListener(v->onBackClick(v));
    }

}
