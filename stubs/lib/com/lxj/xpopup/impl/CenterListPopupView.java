// Stand-in for XPopup's CenterListPopupView (com.lxj.xpopup): a list of items; a tap hands back the picked one.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setMinimumWidth(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        if (!TextUtils.isEmpty(title)) row(box, title).setTextColor(Color.parseColor("#888888"));
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            row(box, data[i]).setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                dismiss();
            });
        }
        addView(box);
    }

    private TextView row(LinearLayout box, CharSequence text) {
        TextView tv = new TextView(getContext());
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setText(text);
        box.addView(tv);
        return tv;
    }
}
