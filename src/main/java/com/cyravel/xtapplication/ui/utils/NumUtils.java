/*
 * Turns counts into short display strings with 万 or 亿 units.
 */
package com.cyravel.xtapplication.ui.utils;

import java.text.DecimalFormat;

public class NumUtils {
    /**
     * 过滤粉丝数/点赞数/播放数等数字
     */
    public static String numberFilter(int number) {
        String str;
        // Example: 12345 becomes 1.2345, shown as "1.2万"; 999999 rounds to "100万".
        if (number > 9999 && number <= 999999) {
            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            float x = (float) number / 10000;

            str = decimalFormat.format(x)+"万";
        } else if (number > 999999 && number < 99999999) {
            int x = number / 10000;
            str = x + "万";
        } else if (number > 99999999) {
            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            float x = (float) number / 100000000;
            str = decimalFormat.format(x)+"亿";
        } else
            str = number + "";

        return str;

    }
}
