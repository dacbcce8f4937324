// Stand-in for XPopup's BasePopupView (com.lxj.xpopup): the popup's view is shown in an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected Dialog dialog;
    /** Where the window sits; Gravity.FILL means full screen. */
    protected int popupGravity = Gravity.CENTER;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout inflated into the popup on first show; 0 when a subclass builds its views itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** 0: no limit / the default size. */
    public int getMaxWidth() {
        return 0;
    }

    public int getMaxHeight() {
        return 0;
    }

    public int getPopupWidth() {
        return 0;
    }

    public int getPopupHeight() {
        return 0;
    }

    /**
     * show never asks for this, so an animator a subclass returns has no effect here, unlike the
     * library, which plays it when the popup shows and dismisses.
     */
    public PopupAnimator getPopupAnimator() {
        return null;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> afterDismiss());
            Window w = dialog.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT, match = ViewGroup.LayoutParams.MATCH_PARENT;
            w.setLayout(getPopupWidth() > 0 ? getPopupWidth() : popupGravity == Gravity.CENTER ? wrap : match,
                    getPopupHeight() > 0 ? getPopupHeight() : popupGravity == Gravity.FILL ? match : wrap);
            w.setGravity(popupGravity);
            w.setSoftInputMode((popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                    | (popupInfo.autoOpenSoftInput ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : 0));
        }
        if (dialog.isShowing()) return this;
        dialog.show();
        if (popupInfo.autoOpenSoftInput) {
            EditText et = firstEditText(this);
            if (et != null) et.requestFocus();
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** Hides the soft keyboard if it was up, otherwise dismisses the popup. */
    public void dismissOrHideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.hideSoftInputFromWindow(getWindowToken(), 0)) dismiss();
    }

    private void afterDismiss() {
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            removeAllViews();
            dialog = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(cap(widthMeasureSpec, getMaxWidth()), cap(heightMeasureSpec, getMaxHeight()));
    }

    private static int cap(int spec, int max) {
        return max > 0 && MeasureSpec.getSize(spec) > max ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) : spec;
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText et = firstEditText(((ViewGroup) v).getChildAt(i));
                if (et != null) return et;
            }
        }
        return null;
    }
}
