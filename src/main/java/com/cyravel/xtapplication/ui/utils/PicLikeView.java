/*
 * Frame overlay that adds a short-lived heart text view centred on a touch point. The heart is
 * animated upward, larger and transparent, and removed when the animation ends.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Overlay that shows a rising, fading heart where a double tap happened. */
public class PicLikeView extends FrameLayout {

    public PicLikeView(Context context) {
        super(context);
    }

    public PicLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeView(MotionEvent e) {
        TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextColor(Color.parseColor("#fe5a5a"));
        heart.setTextSize(64);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Measuring with unspecified sizes gives the heart's size now, before layout, so it can be
        // centred on the touch.
        heart.measure(0, 0);
        heart.setX(e.getX() - heart.getMeasuredWidth() / 2f);
        heart.setY(e.getY() - heart.getMeasuredHeight() / 2f);
        // It rises by its own height over 700 ms; removing it at the end keeps hearts from piling
        // up in the frame.
        heart.animate().scaleX(1.6f).scaleY(1.6f).alpha(0f).translationYBy(-heart.getMeasuredHeight())
                .setDuration(700).withEndAction(() -> removeView(heart)).start();
    }
}
