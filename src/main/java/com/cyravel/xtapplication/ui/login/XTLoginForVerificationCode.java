/*
 * Verification-code login screen: it binds its views, closes the soft keyboard on a touch outside
 * the focused text field, and wires its buttons. One MyCountDownTimer, made in onCreate with the
 * get-code button, is started by that button and cancelled when the enter button opens
 * PersonalInformation. The password-login text switches to XTLoginForPassWork. Both exits finish
 * this activity, and the three social-login buttons have empty handlers.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.MyCountDownTimer;

public class XTLoginForVerificationCode extends AppCompatActivity {

    /**
     * 手机号码输入框
     */
    @BindView(R.id.editText_Person_number)
    public EditText editPersonNumber;

    /**
     * 验证码输入框
     */
    @BindView(R.id.editText_verification)
    public EditText editVerification;

    /**
     * 获取验证码按钮
     */
    @BindView(R.id.get_verification_code_login_button)
    public Button buttonVerificationCodeLogin;

    /**
     * 密码登录文本
     */
    @BindView(R.id.password_to_login_text)
    public TextView textPasswordToLogin;

    /**
     * 进入到首页
     */
    @BindView(R.id.enter_into_index_button)
    public Button buttonEnterIntoIndex;

    /**
     * This image button and the next two have empty handlers, so a click does nothing.
     */
    @BindView(R.id.wx_login_image_button)
    public ImageButton imageButtonWXLogin;
    @BindView(R.id.qq_login_image_button)
    public ImageButton imageButtonQQLogin;
    @BindView(R.id.wei_bo_login_image_button)
    public ImageButton imageButtonWeiBoLogin;

    //点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down event can close the keyboard; after that the event still takes the normal
        // dispatch so the touched view gets it.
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
        // Other events go to the window first and reach onTouchEvent only if no view consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when v is an EditText and the touch falls outside its window rectangle. Example: a
     * field at (0, 100) sized 500 by 60 ends at x 500 and y 160, so a touch at (250, 130) gives
     * false and one at (250, 600) gives true; a touch on an edge counts as outside.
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
        // The layout has to be set before ButterKnife.bind can find the views by id.
        setContentView(R.layout.activity_x_t_login_for_verificationcode);

        ButterKnife.bind(this);

        // Made once per onCreate with 60000, 1000 and the get-code button, and captured by both
        // click handlers, so start and cancel act on the same instance.
        MyCountDownTimer countDownTimer = new MyCountDownTimer(60000, 1000,buttonVerificationCodeLogin);
        buttonVerificationCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //剩余时间的计时器
                countDownTimer.start();
                Toast.makeText(getBaseContext(), "短信已发送", Toast.LENGTH_SHORT).show();
            }
        });

        textPasswordToLogin.setOnClickListener(new View.OnClickListener() {
            /**
             *点击进入密码登录页面
             * @param view
             */
            @Override
            public void onClick(View view) {
                // Goes to the password screen with a left-to-right animation and finishes this
                // screen, so Back skips it.
                Intent intent = new Intent(view.getContext(),XTLoginForPassWork.class);
                XTLoginForVerificationCode.this.startActivity(intent);
                XTLoginForVerificationCode.this.finish();
                XTLoginForVerificationCode.this.overridePendingTransition(R.anim.activity_left_to_right_enter,R.anim.activity_left_to_right_exit);
            }
        });

        buttonEnterIntoIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 进入首页
                 */
                Intent intent = new Intent(view.getContext(),PersonalInformation.class);
                XTLoginForVerificationCode.this.startActivity(intent);
                // The timer is cancelled before finish, so it ends together with this screen.
                countDownTimer.cancel();
                XTLoginForVerificationCode.this.finish();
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
