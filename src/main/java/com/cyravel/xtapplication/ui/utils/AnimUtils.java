/*
 * Static factories that build configured view animations without starting them; the caller
 * attaches each one to a view. Scale and rotation pivot on the view's own center, and scale and
 * translate use a decelerating interpolator.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {

    /**
     * 透明动画
     *
     * @param fromAlpha   透明开始值
     * @param toAlpha     透明结束值
     * @param durationMil 动画时间
     */
    public static AlphaAnimation alphaAnim(float fromAlpha, float toAlpha, long durationMil, long startOffset) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(durationMil);
        alphaAnimation.setStartOffset(startOffset);

        return alphaAnimation;
    }

    /**
     * 伸缩动画
     */
    public static ScaleAnimation scaleAnim(long durationMil, float fromScale, float toScale, long startOffset) {
        ScaleAnimation animationScale = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //1.0f为原始大小   0.0f为消失
        animationScale.setInterpolator(new DecelerateInterpolator());
        animationScale.setDuration(durationMil);
        animationScale.setStartOffset(startOffset);

        return animationScale;
    }

    /**
     * 旋转动画
     */
    public static RotateAnimation rotateAnim(long durationMil, int fromAngle, float toAngle) {
        RotateAnimation animationRotate = new RotateAnimation(fromAngle, toAngle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationRotate.setDuration(durationMil);
        return animationRotate;
    }


    /**
     * 位移动画
     */
    public static TranslateAnimation translationAnim(long durationMil, float fromX,
                                                     float toX, float fromY, float toY, long startOffset) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        translateAnimation.setDuration(durationMil);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setStartOffset(startOffset);

        return translateAnimation;
    }
}
