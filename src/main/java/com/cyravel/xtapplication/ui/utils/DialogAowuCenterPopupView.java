/*
 * Centered XPopup dialog whose content comes from dialog_center_popup. Its only added behaviour is
 * closing when the text_edit view is tapped. The size and animation overrides return either 0 or
 * the base class value.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyravel.xtapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.animator.PopupAnimator;

public class DialogAowuCenterPopupView extends CenterPopupView {
    public DialogAowuCenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_center_popup;
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in onCreate, after the layout is inflated, so the view can be found. A layout
        // without text_edit would make this throw.
        findViewById(R.id.text_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
