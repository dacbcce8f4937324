/*
 * Lets the user pull down on a fully expanded AppBarLayout to zoom its iv_bg header image and
 * stretch the bar, then springs both back when the nested scroll stops. onLayoutChild re-reads the
 * bar and image heights on each layout. onNestedPreScroll sends touch drags to
 * zoomHeaderImageView, which keeps the pulled distance in mTotalDy. onStopNestedScroll calls
 * recovery, which animates back to scale 1, or snaps back if a fast fling cleared isAnimate.
 */
package com.cyravel.xtapplication.ui.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.cyravel.xtapplication.R;
import com.google.android.material.appbar.AppBarLayout;

public class AppbarZoomBehavior extends AppBarLayout.Behavior {
    /**
     * Pulled distance in pixels, capped at MAX_ZOOM_HEIGHT; above 0 only while the header is
     * stretched.
     */
    private float mTotalDy;
    private float mScaleValue;
    private boolean isAnimate;

    private ImageView mImageView;
    private int mAppbarHeight;
    private int mImageViewHeight;
    private static final float MAX_ZOOM_HEIGHT = 500;
    /**
     * Stretched bottom edge at the last zoom step, used as the start point of the recovery
     * animation.
     */
    private int mLastBottom;
    public ValueAnimator valueAnimator;

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(AppBarLayout appBarLayout) {
        // Lets the scaled image draw outside the bar's bounds.
        appBarLayout.setClipChildren(false);
        mAppbarHeight = appBarLayout.getHeight();
        mImageView = appBarLayout.findViewById(R.id.iv_bg);
        if (mImageView != null) {
            mImageViewHeight = mImageView.getHeight();
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean handLayout = super.onLayoutChild(parent, child, layoutDirection);
        init(child);
        return handLayout;
    }

    @Override
    public boolean onNestedPreFling
            (CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // A fling faster than 100 clears isAnimate, so the next recovery snaps back without
        // animating.
        if (velocityY > 100) {
            isAnimate = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout parent,
            @NonNull AppBarLayout child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int axes,
            int type
    ) {
        // Accepts nested scrolls on any axis and re-arms the recovery animation for this gesture.
        isAnimate = true;
        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, int type) {
        recovery(abl);//拉伸结束以后开始恢复
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout abl,
            @NonNull View target,
            int dx,
            int dy,
            @NonNull int[] consumed,
            int type
    ) {
        // A downward touch drag (dy < 0) while the bar is fully expanded starts or continues the
        // zoom.
        if (mImageView != null && abl.getBottom() >= mAppbarHeight && dy < 0 && type == ViewCompat.TYPE_TOUCH) {
            zoomHeaderImageView(abl, dy);
        } else if (mImageView != null && abl.getBottom() > mAppbarHeight && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
            // An upward drag while still stretched is fully consumed, so it shrinks the header
            // before any content scrolls.
            consumed[1] = dy;
            zoomHeaderImageView(abl, dy);//向上，appbar进行移动
        } else if (valueAnimator == null || !valueAnimator.isRunning()) {
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }
    }

    private void zoomHeaderImageView(AppBarLayout appBarLayout, int dy) {
        mTotalDy += -dy;
        mTotalDy = Math.min(mTotalDy, MAX_ZOOM_HEIGHT);
        // E.g. two drags of dy = -100 give mTotalDy 200 and scale 200/500 + 1 = 1.4; the max keeps
        // the scale at 1 or more if upward drags push mTotalDy below 0.
        mScaleValue = Math.max(1f, mTotalDy / MAX_ZOOM_HEIGHT + 1);
        ViewCompat.setScaleX(mImageView, mScaleValue);
        ViewCompat.setScaleY(mImageView, mScaleValue);
        // With an image 400 px tall (integer-halved to 200) and scale 1.4, the bottom moves 200 *
        // 0.4 = 80 px below the bar's height.
        mLastBottom = mAppbarHeight + (int) (mImageViewHeight / 2 * (mScaleValue - 1));
        appBarLayout.setBottom(mLastBottom);//动态调整appBarLayout的高度
    }

    private void recovery(AppBarLayout appBarLayout) {
        // Runs only after a downward stretch; mTotalDy is cleared first so the next gesture starts
        // from zero.
        if (mTotalDy > 0) {
            mTotalDy = 0;
            if (isAnimate) {
                //手指离开以后恢复原大小的动画
                valueAnimator = ValueAnimator.ofFloat(mScaleValue, 1f).setDuration(220);
                valueAnimator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();//实时返回值ValueAnimator的大小
                    ViewCompat.setScaleX(mImageView, value);
                    ViewCompat.setScaleY(mImageView, value);
                    // The bottom moves linearly from mLastBottom back to the bar height, e.g. 680
                    // to 600 is at 640 halfway through the 220 ms.
                    appBarLayout.setBottom((int) (mLastBottom - (mLastBottom - mAppbarHeight) * animation.getAnimatedFraction()));
                });
                valueAnimator.start();
            } else {
                ViewCompat.setScaleX(mImageView, 1f);
                ViewCompat.setScaleY(mImageView, 1f);
                appBarLayout.setBottom(mAppbarHeight);
            }
        }
    }
}
