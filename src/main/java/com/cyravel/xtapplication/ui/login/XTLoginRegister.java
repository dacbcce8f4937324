/*
 * Registration screen: it binds its views, closes the soft keyboard when a touch begins outside
 * the focused text field, and wires its buttons. A MyCountDownTimer made in onCreate with the
 * get-code button is started by that button and cancelled when the register button opens
 * PersonalInformation. The password-login text switches to XTLoginForPassWork with a right-to-left
 * animation. Both exits finish this activity, and the three social-login buttons have empty
 * handlers.
 */
package com.cyravel.xtapplication.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.MyCountDownTimer;

public class XTLoginRegister extends AppCompatActivity {

    /**
     * 手机号码输入框
     */
    @BindView(R.id.editText_Person_phone_number_register)
    public EditText editPhoneNumberRegister;

    /**
     * 验证码输入框
     */
    @BindView(R.id.editText_Verification_code)
    public EditText editVerificationCode;


    /**
     * 获取验证码按钮
     */
    @BindView(R.id.get_verification_code_button)
    public Button buttonGetVerificationCode;

    /**
     * 密码登录文本
     */
    @BindView(R.id.use_password_to_login_text)
    public TextView textUsePasswordToLogin;

    /**
     * 注册
     */
    @BindView(R.id.enter_register_button)
    public Button buttonEnterRegister;

    /**
     * This button and the next two are wired to empty click handlers.
     */
    @BindView(R.id.wx_login_register_image_button)
    public ImageButton imageButtonWXLogin;
    @BindView(R.id.qq_login_register_image_button)
    public ImageButton imageButtonQQLogin;
    @BindView(R.id.wei_bo_login_register_image_button)
    public ImageButton imageButtonWeiBoLogin;

    //点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on a down event, then normal dispatch continues so the
        // touched view still gets the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm =
                        (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events go to the window and fall back to onTouchEvent if nothing consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns false for null or non-EditText focus; otherwise true when the touch is outside the
     * field's window rectangle. A field at (20, 300) sized 200 by 40 covers x 20 to 220 and y 300
     * to 340, so a touch at (20, 320) lies on the edge and gives true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which finds the views in this layout.
        setContentView(R.layout.activity_x_t_login_register);

        ButterKnife.bind(this);

        // One instance per onCreate, shared by the get-code and register handlers.
        MyCountDownTimer countDownTimer = new MyCountDownTimer(60000, 1000,buttonGetVerificationCode);
        buttonGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the verification-code screen, this click shows no toast and only starts
                // the timer.
                countDownTimer.start();
            }
        });

        textUsePasswordToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(),XTLoginForPassWork.class);
                XTLoginRegister.this.startActivity(intent);
                XTLoginRegister.this.finish();
                XTLoginRegister.this.overridePendingTransition(R.anim.activity_right_to_left_enter,R.anim.activity_right_to_left_exit);
            }
        });

        buttonEnterRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(),PersonalInformation.class);
                XTLoginRegister.this.startActivity(intent);
                XTLoginRegister.this.finish();
                // Here cancel runs after finish; finish only schedules the close, so the timer is
                // still cancelled during this same click.
                countDownTimer.cancel();
            }
        });

        imageButtonWXLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        imageButtonQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        imageButtonWeiBoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

}
