/*
 * Bottom popup with an edit box that uses the caller's string as its hint. Confirm sends the typed
 * text to the registered OnTextSendListener, clears the box and closes; an empty box shows a toast
 * instead. Views are found in onCreate and listeners are attached in onShow, so getComment and the
 * handlers work only after onCreate.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.lxj.xpopup.core.BottomPopupView;

public class DialogInputText extends BottomPopupView {
    private EditText et;
    private TextView confirmBtn;
    private String text;
    private int maxNumber = 200;
    private OnTextSendListener mOnTextSendListener;

    public DialogInputText(@NonNull Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_input_text_msg;
    }

    /**
     * Needs et, which is assigned in onCreate; calling this earlier throws.
     */
    public String getComment() {
        return et.getText().toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        et = findViewById(R.id.et_comment);
        confirmBtn = findViewById(R.id.btn_finish);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
        // text becomes the hint, not prefilled content, so the box is still empty when it opens.
        et.setHint(text);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Grey when the box is empty and orange once there is text, as a sign of whether
                // confirm will send.
                if (s.length() == 0) {
                    confirmBtn.setTextColor(Color.parseColor("#CCCCCC"));
                } else {
                    confirmBtn.setTextColor(Color.parseColor("#FE997b"));
                }
            }
        });
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects zero length; "  " counts as text and is sent.
                if (!TextUtils.isEmpty(getComment())) {
                    // The listener must be set with setmOnTextSendListener before a non-empty
                    // confirm, since it is called without a null check.
                    mOnTextSendListener.onTextSend(getComment());
                    // Cleared before dismiss, so the next show starts with an empty box.
                    et.setText("");
                    dismiss();
                } else {
                    ToastUtils.showShort("请输入文字");
                }
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener){
        this.mOnTextSendListener=mOnTextSendListener;
    }

    public interface OnTextSendListener{
        void onTextSend(String msg);
    }
}
