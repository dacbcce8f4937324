/*
 * Click-debounce helpers that share one static lastClickTime, so a call to either method resets
 * the timer for both. Every call records the current time, even when it reports a click as too
 * fast.
 */
package com.cyravel.xtapplication.ui.utils;

/**
 * description : 防快速点击工具类
 */
public class FastCilckUtil {

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final int MORE_CLICK_DELAY_TIME = 1500;


    /**
     * Returns true when under 500 ms have passed since the previous call. For example, calls at
     * 1000 and 1300 give 300 < 500, so true. The very first call compares against 0 and returns
     * false.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME){
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return !isAllowClick;
    }

    /**
     * The opposite sense: returns true only when at least 1500 ms have passed. For example, calls
     * at 1000 and 2000 give 1000 < 1500, so false.
     */
    public static boolean isMoreClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MORE_CLICK_DELAY_TIME){
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
