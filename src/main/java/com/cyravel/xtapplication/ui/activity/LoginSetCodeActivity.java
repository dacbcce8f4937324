/*
 * Verification code screen that completes phone login or third-party phone binding. init reads the
 * phone, oid and type from the "Message" bundle, shows the number read-only, starts a 60-second
 * countdown on the get-code button and requests an SMS code. Filling the code field or pressing
 * enter posts oid, phone, type and code; a reply whose msg matches the success text is moved to
 * the main thread, where the raw body is saved in SPUtils and PersonalInformation opens. A network
 * failure shows a server error and clears the code field.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.VerificationCodeBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.CodeEditText;
import com.cyravel.xtapplication.ui.utils.MyCountDownTimer;
import com.cyravel.xtapplication.ui.utils.PhoneEditText;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 手机号登录注册 设置验证码
 */

public class LoginSetCodeActivity extends BaseActivity implements CodeEditText.OnTextFinishListener {
    public static Boolean Enabled=false;

    @BindView(R.id.login_set_code_get_code)
    public TextView getCode;

    @BindView(R.id.login_set_code_return)
    public ImageView returnImage;

    @BindView(R.id.codeEditText)
    public CodeEditText mCodeEditText;

    @BindView(R.id.login_set_code_enter)
    public TextView enterText;

    @BindView(R.id.login_set_code_edit)
    public PhoneEditText phoneEdit;


    /**
     * phoneNumber, oid and type are set in init and read by the requests below.
     */
    private String phoneNumber;
    /**
     * Refreshed from the code field at the start of each submitLogin.
     */
    private String verificationCode;

    private String oid;
    private int type;


    private void onEnterClick(View view) {

        submitLogin();
    }

    /**
     * Runs on the main thread via postLoginSuccess; if storing fails, the whole login is submitted
     * again with the current code.
     */
    private void saveLoginAndNavigate(String res) {
//        登录信息存储
        if (SPUtils.putString(getBaseContext(), "userLoginDataInfo", res
        )) {
            SPUtils.putString(getBaseContext(), "userLoginDataInfo",
                    res);
            final Intent res_intent =
                    new Intent(getBaseContext(), PersonalInformation.class);
            startActivity(res_intent);
            finish();
        }
//                  本地存储失败
        else
            submitLogin();
    }

    private void showServerError() {
        ToastUtils.showShort("服务器出错");
        // Clears the entered code so a new one can be typed.
        mCodeEditText.setText("");
    }

    private void postLoginSuccess(UserMyDataBean userMyDataBean, String res) {
        ThreadUtils.runOnUiThread(() -> saveLoginAndNavigate(res));

    }

    /**
     * 提交登录信息
     */
    private void submitLogin() {
        // The code is read at call time, so both the enter button and onTextFinish send whatever
        // the field holds.
        verificationCode = mCodeEditText.getText().toString();
        OkHttpClient okHttpClient = new OkHttpClient();
        // For plain sign-in this sends oid "string" and type 0, the fallbacks chosen in init.
        String requestStr = "{ \"oid\": \"" + oid + "\", "
                + "\"phoneNumber\": \"" + phoneNumber + "\", "
                + "\"type\": " + type + ", "
                + "\"verificationCode\": \"" +verificationCode + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                requestStr);
        Request request = new Request.Builder()
                .addHeader("DEVICE-NO",DeviceUtils.getUniqueDeviceId())
                .url("https://www.app.example/aowu/auth/login/phone")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                postServerError();
                LogUtils.d("" + call);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String res = response.body().string();
                    LogUtils.d("状态码："+response.code());
                    UserMyDataBean userMyDataBean = GsonUtils.fromJson(res, UserMyDataBean.class);
                    // Success is recognised only by this exact msg; any other message is shown as
                    // a toast and the field keeps its code.
                    if(userMyDataBean.getMsg().equals("请求成功！"))
                    {
                        postLoginSuccess(userMyDataBean,res);
                    }else{
                        ToastUtils.showShort(userMyDataBean.getMsg());
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to text a code to phoneNumber, passed as a query parameter with an empty
     * body and no DEVICE-NO header; the reply is only logged.
     */
    private void sendVerificationCode() {
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                "");
        Request request = new Request.Builder()
                .url("https://www.app.example/aowu/verification/send/register?phone="+phoneNumber)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d("" + call);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String res = response.body().string();
                    VerificationCodeBean verificationCodeBean=new VerificationCodeBean();
                    String one=GsonUtils.toJson(res);
                    verificationCodeBean=GsonUtils.fromJson(one, VerificationCodeBean.class);
                    LogUtils.d(res+"状态码："+response.code());
                    LogUtils.d(verificationCodeBean.getMsg());

                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void postServerError() {
        // Called from an OkHttp worker thread, so the toast and the field reset are posted to the
        // main thread.
        ThreadUtils.runOnUiThread(() -> showServerError());
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_login_set_code;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        //        接收三方参数与手机号码
        Bundle bundle = getIntent().getBundleExtra("Message");
        // The "Message" bundle is required here; both paths in LoginForPhoneActivity supply it.
        phoneNumber = bundle.getString("phone");
        String getoid = bundle.getString("oid");
        int gettype=bundle.getInt("type");
        // The type from the bundle is kept only together with a non-empty oid; without one it is
        // replaced by 0 even if the bundle holds a type.
        if (!TextUtils.isEmpty(getoid)) {
            oid = getoid;
            type=gettype;
        }
        else{
            oid="string";
            type=0;
        }

        phoneEdit.setText(phoneNumber);
        // Both focus flags are cleared so the number cannot be edited on this screen.
        phoneEdit.setFocusable(false);
        phoneEdit.setFocusableInTouchMode(false);

        // 60000 ms in total with 1000 ms ticks, bound to the get-code button; a code is requested
        // right away on entry.
        MyCountDownTimer countDownTimer= new MyCountDownTimer(60000,1000,getCode);
        countDownTimer.start();
        sendVerificationCode();
        mCodeEditText.setOnTextFinishListener(this);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("短信已发送");
                // Each press restarts the same timer and asks for another code.
                countDownTimer.start();
                sendVerificationCode();
            }
        });
        enterText.setOnClickListener(this::onEnterClick);
    }


    @Override
    public void onTextFinish(CharSequence text, int totalSize) {
        // Called by CodeEditText when input is finished, so a complete code submits without
        // pressing enter.
        submitLogin();
    }
}
