// Stand-in for guoqi ActionSheet (com.guoqi.actionsheet), written from this app's callers.
package com.guoqi.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom sheet with three rows: album (100), camera (200), cancel (300). */
public class ActionSheet {

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected selected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFFFFFFF);
        String[] names = {"从相册选择", "拍照", "取消"};
        for (int i = 0; i < names.length; i++) {
            final int which = (i + 1) * 100;
            TextView row = new TextView(context);
            row.setText(names[i]);
            row.setTextSize(16);
            row.setTextColor(i == 2 ? 0xFF888888 : 0xFF222222);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 36, 0, 36);
            row.setOnClickListener(v -> {
                selected.onClick(which);
                dialog.dismiss();
            });
            sheet.addView(row);
        }
        dialog.setContentView(sheet);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }
}
