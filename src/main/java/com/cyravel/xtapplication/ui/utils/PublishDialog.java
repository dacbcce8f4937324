/*
 * Title-less dialog pinned to the bottom of the window at full width over a transparent
 * background. It holds three actions whose click listeners callers set after construction.
 */
package com.cyravel.xtapplication.ui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyravel.xtapplication.R;

/** Bottom dialog of the centre publish button: take a photo, record a video or pick from the album. */
public class PublishDialog extends Dialog {

    public PublishDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, which makes a later window-feature request fail.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_publish);
        Window window = getWindow();
        // The transparent window background means only the layout's own shape shows around its
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTakePhotoClickListener(View.OnClickListener listener) {
        // Works because the content view was set in the constructor; before that, findViewById
        // finds nothing.
        findViewById(R.id.publish_take_photo).setOnClickListener(listener);
    }

    public void setVideoClickListener(View.OnClickListener listener) {
        findViewById(R.id.publish_video).setOnClickListener(listener);
    }

    public void setPhotoAlbumClickListener(View.OnClickListener listener) {
        findViewById(R.id.publish_album).setOnClickListener(listener);
    }
}
