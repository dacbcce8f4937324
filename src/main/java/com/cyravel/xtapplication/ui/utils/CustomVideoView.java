/*
 * VideoView with a fixed narrow portrait shape: its width is derived from the height it is given,
 * not from the video. The constructors, key handling and prepared-listener override pass straight
 * through to VideoView.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取到默认长度
        int defaultH = getDefaultSize(0, heightMeasureSpec);
        // 高度保持默认，宽度按高度的 0.56 倍计算
        setMeasuredDimension((int)(defaultH*0.56), defaultH);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }
}
