package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height is measured with the width spec, so it stays square.
 */
public class SquareWidthImageView extends AppCompatImageView {
    public SquareWidthImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width, so an exact
        // 300px width yields a 300x300 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
