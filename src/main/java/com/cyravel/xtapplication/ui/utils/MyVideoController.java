/*
 * Custom controller for the video player library. getLayoutId supplies the control layout, and
 * initView, after the base class has set up, looks up the loading indicator and seek bar inside
 * that layout and keeps them in fields.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyravel.xtapplication.R;
import xyz.doikki.videoplayer.controller.BaseVideoController;

public class MyVideoController extends BaseVideoController {
    private ProgressBar loading;
    private SeekBar seekBar;

    public MyVideoController(@NonNull Context context) {
        super(context);
        // Only this constructor calls initView itself, so code-created instances get their view
        // fields filled here.
        initView();
    }

    public MyVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dkplayer_layout_control_view;
    }

    @Override
    public void initView() {
        super.initView();
        // findViewById only finds these views if the layout from getLayoutId contains these ids.
        loading = findViewById(R.id.loading);
        seekBar = findViewById(R.id.seekBar);
    }
}
