/*
 * Link movement method that can block scrolling while keeping link taps. A shared singleton from
 * getInstance is installed on TextViews, and the static canScroll switch decides whether drag
 * events scroll the text. Taps and other events always reach LinkMovementMethod, so links stay
 * clickable either way.
 */
package com.cyravel.xtapplication.ui.utils;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod {
    /**
     * Static, so one setting applies to every TextView using this method.
     */
    public static boolean canScroll = false;

    //重新实现ScrollingMovementMethod的getInstance()方法
    public static MovementMethod getInstance() {
        // Lazily builds one shared instance. The static method hides the parent's getInstance, so
        // callers must go through this class to get this behavior.
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();
        return sInstance;
    }

    //重写LinkMovementMethod,控制超出控件内容不可滑动
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        // Only move events are gated. Returning true consumes the drag, so the text does not
        // scroll past its bounds.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (canScroll)
                return super.onTouchEvent(widget, buffer, event);
            else
                return true;
        } else {
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    private static OverLinkMovementMethod sInstance;
    private static Object FROM_BELOW = new NoCopySpan.Concrete();
}
