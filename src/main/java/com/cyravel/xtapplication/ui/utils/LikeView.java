/*
 * Touch overlay that turns a double tap into a heart animation at the tap point, through
 * PicLikeView.addLikeView, followed by the like callback. A GestureDetector that is given every
 * touch event recognises the double tap.
 */
package com.cyravel.xtapplication.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Video overlay: a double tap shows a heart and calls the like listener. */
public class LikeView extends PicLikeView {

    public interface OnLikeListener {
        void onLike();
    }

    private OnLikeListener onLikeListener;
    /**
     * As a field initializer this runs after the super constructor, so getContext() is already
     * set.
     */
    private final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            addLikeView(e);
            if (onLikeListener != null) onLikeListener.onLike();
            return true;
        }
    });

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Claims every touch, even when no gesture matched, because the detector sees the later
        // events of a gesture only if the down was consumed; views beneath get none.
        return true;
    }
}
