/*
 * Phone number screen that either starts a plain sign-in or binds a phone number to a third-party
 * login, then hands the number to LoginSetCodeActivity. The mode is decided in init from the
 * "Message" bundle: absent means sign-in, present (with oid and type from LoginActivity) means
 * binding, and the title text follows. The enter button checks the number with
 * RegexUtils.isMobileExact before starting the code screen. An AoWuUserBean with isLogin true
 * closes the screen, and its subscription is released in onDestroy.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.AoWuUserBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 手机号登录注册
 */

public class LoginForPhoneActivity extends BaseActivity {

    /**
     * RxBus subscriptions made in init, released together by unSubscribe.
     */
    private ArrayList<Subscription> subscriptionArrayList = new ArrayList<>();
    /**
     * These public fields are filled by id through LoginForPhoneActivity_ViewBinding and are null
     * before binding and after unbind.
     */
    @BindView(R.id.login_phone_return)
    public ImageView returnImage;
    @BindView(R.id.login_phone_edit)
    public EditText phoneEdit;
    @BindView(R.id.login_enter_code)
    public TextView enterText;
    @BindView(R.id.login_phone_text_hint)
    public TextView login_phone_text_hint;
    @BindView(R.id.login_service_text)
    public TextView serviceText;
    @BindView(R.id.login_privacy_text)
    public TextView privacyText;

    /**
     * 取消RXJava订阅
     */
    private void unSubscribe() {
        // Null entries and subscriptions already released are skipped.
        for (Subscription subscription : subscriptionArrayList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    private void onReturnClick(View view) {
        finish();
    }

    /**
     * bundle is null for plain phone sign-in. Otherwise it carries oid and type from a third-party
     * login and is forwarded with the phone added. An empty field and a number rejected by
     * RegexUtils.isMobileExact each get their own message.
     */
    private void onEnterClick(Bundle bundle, View view) {
        if (phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText().toString())) {
            // An empty field gets its own prompt before any format check runs.
            ToastUtils.showShort("请输入手机号码");
        } else {
            if (bundle == null) {
//                普通手机注册登录
                if (RegexUtils.isMobileExact(phoneEdit.getText().toString())) {
                    final Intent res_intent = new Intent(getBaseContext(), LoginSetCodeActivity.class);
                    LogUtils.d(phoneEdit.getText().toString());
                    Bundle bundle_one = new Bundle();
                    bundle_one.putString("phone", phoneEdit.getText().toString());
                    res_intent.putExtra("Message", bundle_one);
                    startActivity(res_intent);
                } else {
                    ToastUtils.showShort("请输入正确的手机号码！");
                }
            } else {
                //                三方登录绑定信息
                if (RegexUtils.isMobileExact(phoneEdit.getText().toString())) {
                    final Intent res_intent = new Intent(getBaseContext(), LoginSetCodeActivity.class);
                    LogUtils.d(phoneEdit.getText().toString());
                    // The incoming bundle itself gets the phone added and is forwarded, so oid and
                    // type from LoginActivity reach the code screen unchanged.
                    bundle.putString("phone", phoneEdit.getText().toString());
                    res_intent.putExtra("Message", bundle);
                    startActivity(res_intent);
                } else {
                    ToastUtils.showShort("请输入正确的手机号码");
                }
            }

        }
    }

    private void onServiceClick(View view) {
        // Opens the service terms in BannerWebActivity with sharing off; onPrivacyClick loads the
        // privacy page instead.
        Intent intent = new Intent(getBaseContext(), BannerWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("link", "https://www.app.example/poster/service.html");
        bundle.putBoolean("showShare", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onPrivacyClick(View view) {
        Intent intent = new Intent(getBaseContext(), BannerWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("link", "https://www.app.example/poster/protection.html");
        bundle.putBoolean("showShare", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login_for_phone;
    }

    @Override
    public void init() {
//        接收是否为三方登录的参数 标志oid type
        Bundle bundle = getIntent().getBundleExtra("Message");
        // The bundle read here is captured by the enter listener below, so the mode chosen at init
        // holds for every later tap.
        if (bundle == null) {
            login_phone_text_hint.setText("登录 / 注册");
        } else {
            login_phone_text_hint.setText("绑定手机号码");
        }
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        returnImage.setOnClickListener(this::onReturnClick);
        SpannableString phoneHint = new SpannableString("输入手机号码");
        // The second argument true makes 15 a dip size, applied over the whole hint so only the
        // hint text is sized this way.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        phoneHint.setSpan(ass, 0, phoneHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEdit.setHint(phoneHint);
        enterText.setOnClickListener(view -> {
            onEnterClick(bundle, view);
        });

        serviceText.setOnClickListener(this::onServiceClick);
        privacyText.setOnClickListener(this::onPrivacyClick);
        Subscription subscription =
                RxBus.getDefault().toObservable(AoWuUserBean.class).subscribe(aowuUserBean -> {
            if (aowuUserBean.isLogin()) {
                LoginForPhoneActivity.this.finish();
            }
        });
        //        消息订阅添加到消息池
        subscriptionArrayList.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unSubscribe runs after the base teardown.
        unSubscribe();
    }

}
