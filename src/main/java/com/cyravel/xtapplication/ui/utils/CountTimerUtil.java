/*
 * Runs a three-step countdown on a TextView with one ValueAnimator that plays three times. Each
 * one-second run shrinks the view from 1.5x to 0.5x while fading it out, and each repeat lowers
 * the shown number. The AnimationState callbacks mark the start, each step and the end.
 */
package com.cyravel.xtapplication.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

/** Counts 3, 2, 1 in a TextView before a walk starts; each number shrinks and fades in one second. */
public class CountTimerUtil {

    public interface AnimationState {
        void start();

        void end();

        void repeat();
    }

    public static void start(TextView view, AnimationState state) {
        // A one-element array, so the listener callbacks can change the count.
        final int[] number = {3};
        view.setText(String.valueOf(number[0]));
        ValueAnimator animator = ValueAnimator.ofFloat(1.5f, 0.5f);
        animator.setDuration(1000);
        // Two repeats give three runs in all, showing 3, 2 and 1.
        animator.setRepeatCount(number[0] - 1);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
            // Alpha falls from 1 to 0 as the scale goes from 1.5 to 0.5.
            view.setAlpha(value - 0.5f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                state.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                number[0]--;
                view.setText(String.valueOf(number[0]));
                state.repeat();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                state.end();
            }
        });
        animator.start();
    }
}
