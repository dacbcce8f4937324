/*
 * Counts down on a button or text view. On each tick it shows the whole seconds left and disables
 * clicks. When time runs out it shows a resend label and enables clicks again.
 */
package com.cyravel.xtapplication.ui.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * 实现的是发送验证码的倒计时
 */
public class MyCountDownTimer extends CountDownTimer {
    public Button mButton;
    public TextView mTextView;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        // Button extends TextView, so one view fills both fields, and the tick and finish code
        // only uses mTextView, which works for either constructor.
        this.mTextView = button;
    }

    public MyCountDownTimer(long millisInFuture, long countDownInterval,TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows 59.
        mTextView.setText("剩余" + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新发送");
        mTextView.setClickable(true);
    }
}
