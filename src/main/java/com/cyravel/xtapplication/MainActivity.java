/*
 * Launch screen with no layout of its own. It sets up RongCloud IM and its input-extension config,
 * reads the saved login flag, and forwards to PersonalInformation when the flag is true or to
 * LoginActivity when it is false.
 */
package com.cyravel.xtapplication;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyravel.xtapplication.ui.activity.LoginActivity;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.MyExtensionConfig;
import com.cyravel.xtapplication.ui.utils.SPUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtensionManager;

/**
 * 启动页：已登录进入主界面，否则进入登录界面
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //融云初始化
        RongIM.init(getApplication(), DatasKey.rkey);
        RongExtensionManager.getInstance().setExtensionConfig(new MyExtensionConfig());
        boolean isLogin = SPUtils.getBoolean(this, DatasKey.USER_ISLOGIN, false);
        startActivity(new Intent(this, isLogin ? PersonalInformation.class : LoginActivity.class));
        // Finishing removes this empty screen from the back stack, so pressing Back on the next
        // screen does not land here.
        finish();
    }
}
