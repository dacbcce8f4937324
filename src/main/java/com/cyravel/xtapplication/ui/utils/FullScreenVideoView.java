/*
 * VideoView that fills the space its parent offers, instead of sizing itself to the video's aspect
 * ratio.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FullScreenVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED. For example, a parent offering at most 1080×1920 gets 1080×1920.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
