/*
 * Static vibration helpers that share one Vibrator field. Each vibrate call fetches the system
 * service and stores it, so stop() can cancel a vibration only after one of those calls has run in
 * this process.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.os.Vibrator;

import com.blankj.utilcode.util.LogUtils;

public class VibrateHelp {

    /**
     * Set only by vSimple and vComplicated. Until one of them runs it is null, and stop() does
     * nothing.
     */
    private static Vibrator vibrator;

    /**
     * 简单震动
     *
     * @param millisecond 震动的时长 单位是毫秒
     */
    public static void vSimple(Context context,int millisecond) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The int duration is widened to long for vibrate(long). For example, 50 gives a 50 ms
        // pulse.
        vibrator.vibrate(millisecond);//震动的时长
        LogUtils.d(millisecond+"震了");
    }

    /**
     * 复杂震动
     * 震动效果类似于来电时的效果
     *
     * @param pattern 震动开关时长数组，依次为等待时长、震动时长、等待时长、震动时长……
     * @param repeat  从 pattern 的哪个下标开始重复，-1 表示不重复
     */
    public static void vComplicated(Context context,long[] pattern, int repeat) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Example: pattern {0, 200, 100, 200} with repeat -1 starts at once, vibrates 200 ms,
        // pauses 100 ms, vibrates 200 ms and stops. With repeat 0 it loops from the start until
        // stop() is called.
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * 停止震动
     */
    public static void stop() {
        // The null check makes stop() safe to call before any vibration has started.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
