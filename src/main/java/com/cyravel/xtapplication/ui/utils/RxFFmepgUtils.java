/*
 * Shows a non-cancellable horizontal progress dialog with a 0–100 range that the caller updates
 * and dismisses. It also shows an alert with a result message and the elapsed time, and formats
 * microsecond durations.
 */
package com.cyravel.xtapplication.ui.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.Locale;

/** Dialogs around an RxFFmpeg job: its progress, and its result with the time it took. */
public class RxFFmepgUtils {

    public static ProgressDialog openProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress values the caller sets are percentages against this maximum.
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setMessage("处理中，请稍候...");
        dialog.show();
        return dialog;
    }

    public static void showDialog(Context context, String info, String time) {
        new AlertDialog.Builder(context)
                .setMessage(info + "\n耗时：" + time)
                .setPositiveButton("确定", null)
                .show();
    }

    /** Microseconds as HH:mm:ss; with autoHour the hours are left out while they are 0. */
    public static String convertUsToTime(long us, boolean autoHour) {
        // Fractions of a second are dropped: 3,725,000,000 µs is 3725 s and gives "01:02:05",
        // while 125,000,000 µs with autoHour gives "02:05".
        long seconds = us / 1000000L;
        long hours = seconds / 3600;
        if (autoHour && hours == 0) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
    }
}
