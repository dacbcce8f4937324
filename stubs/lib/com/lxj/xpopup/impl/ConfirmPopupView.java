// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup): title, content, cancel and confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;
    private final int bindLayoutId;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
        this.bindLayoutId = bindLayoutId;
    }

    /** A bound layout must hold TextViews with the ids tv_title, tv_content, tv_cancel and tv_confirm. */
    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        TextView tvTitle, tvContent, tvCancel, tvConfirm;
        if (bindLayoutId != 0) {
            tvTitle = find("tv_title");
            tvContent = find("tv_content");
            tvCancel = find("tv_cancel");
            tvConfirm = find("tv_confirm");
        } else {
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            box.setPadding(pad, pad, pad, pad / 2);
            box.setMinimumWidth(getResources().getDisplayMetrics().widthPixels * 3 / 4);
            tvTitle = text(box, 18, Color.parseColor("#222222"));
            tvContent = text(box, 15, Color.parseColor("#555555"));
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            box.addView(buttons);
            tvCancel = text(buttons, 16, Color.parseColor("#888888"));
            tvConfirm = text(buttons, 16, Color.parseColor("#FF7A45"));
            tvCancel.setText("取消");
            tvConfirm.setText("确定");
            addView(box);
        }
        // An empty title still leaves its row in place; the library hides the title view when no
        // title is given.
        tvTitle.setText(title);
        tvContent.setText(content);
        if (cancelText != null) tvCancel.setText(cancelText);
        if (confirmText != null) tvConfirm.setText(confirmText);
        tvCancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }

    private TextView find(String idName) {
        return findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
    }

    private TextView text(LinearLayout parent, int sp, int color) {
        TextView tv = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        parent.addView(tv);
        return tv;
    }
}
