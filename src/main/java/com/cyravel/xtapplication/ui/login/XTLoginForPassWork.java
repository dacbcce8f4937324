/*
 * Password login screen: it binds its views with ButterKnife, sends each control to another screen
 * or to a toast, and closes the soft keyboard when a touch starts outside the focused text field.
 * dispatchTouchEvent sees every touch and asks isShouldHideInput whether the down point lies
 * outside the focused EditText. The verification-code text opens XTLoginRegister, the
 * forgot-password text opens XTLoginForVerificationCode, and the enter button opens
 * PersonalInformation, and each of these finishes this activity. The three social-login buttons
 * only show a toast.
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

public class XTLoginForPassWork extends AppCompatActivity {

    /**
     * Bound to login_input_pass_work_layout as a plain View, so any layout type with that id fits
     * the binding.
     */
    @BindView(R.id.login_input_pass_work_layout)
    public View layout;

    /**
     * 手机号码输入框
     */
    @BindView(R.id.editText_Person_phone_number)
    public EditText editPhoneNumber;

    /**
     * 密码输入框
     */
    @BindView(R.id.editText_Password)
    public EditText editPassword;

    /**
     * 验证码登录文本
     */
    @BindView(R.id.verification_code_login_text)
    public TextView textVerificationCodeLogin;

    @BindView(R.id.forget_the_password_text)
    public TextView textForgetThePassword;

    /**
     * Opens PersonalInformation; the handler reads neither input field before leaving.
     */
    @BindView(R.id.enter_into_pass_work_text_button)
    public Button buttonEnterInto;

    /**
     * This button and the next two only show a toast that names their login method.
     */
    @BindView(R.id.wx_login_pass_work_image_button)
    public ImageButton imageButtonWXLogin;

    @BindView(R.id.qq_login_pass_work_image_button)
    public ImageButton imageButtonQQLogin;

    @BindView(R.id.wei_bo_login_pass_work_image_button)
    public ImageButton imageButtonWeiBoLogin;

    //点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down event can close the keyboard, so a drag or a release never does; the event
        // still goes on to the normal dispatch, so the touched view gets its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm =
                        (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Only the keyboard closes; the EditText keeps focus because nothing here
                    // clears it.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window first and fall back to onTouchEvent when no view consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when v is an EditText and the touch lies outside its window rectangle, and
     * false for null or non-EditText focus. Example: a field at (40, 200) sized 300 by 50 spans x
     * 40 to 340 and y 200 to 250, so a touch at (100, 220) gives false and one at (100, 400) gives
     * true. The tests are strict, so a touch exactly on an edge such as x = 40 counts as outside.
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
        // The layout must be set before ButterKnife.bind, which looks the views up in the window's
        // decor view.
        setContentView(R.layout.activity_x_t_login_for_pass_work);
        ButterKnife.bind(this);

        // Listeners are attached after bind because the fields are null until then.
        textVerificationCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), XTLoginRegister.class);
                XTLoginForPassWork.this.startActivity(intent);
                // finish after startActivity drops this screen, so Back does not return to it; the
                // next line swaps in a left-to-right animation for this switch.
                XTLoginForPassWork.this.finish();
                XTLoginForPassWork.this.overridePendingTransition(R.anim.activity_left_to_right_enter, R.anim.activity_left_to_right_exit);
            }
        });

        textForgetThePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getBaseContext(), "忘记密码", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(view.getContext(), XTLoginForVerificationCode.class);
                XTLoginForPassWork.this.startActivity(intent);
                XTLoginForPassWork.this.finish();
                XTLoginForPassWork.this.overridePendingTransition(R.anim.activity_right_to_left_enter, R.anim.activity_right_to_left_exit);
            }
        });

        buttonEnterInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getBaseContext(), "进入", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(view.getContext(), PersonalInformation.class);
                XTLoginForPassWork.this.startActivity(intent);
                XTLoginForPassWork.this.finish();
            }
        });

        imageButtonWXLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getBaseContext(), "微信登录", Toast.LENGTH_SHORT).show();
            }
        });

        imageButtonQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getBaseContext(), "QQ登录", Toast.LENGTH_SHORT).show();
            }
        });

        imageButtonWeiBoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getBaseContext(), "微博登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
