package com.cyravel.xtapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.activity.BannerWebActivity;
import com.cyravel.xtapplication.ui.activity.LoginActivity;
import com.cyravel.xtapplication.ui.activity.LoginForPhoneActivity;
import com.cyravel.xtapplication.ui.activity.LoginSetCodeActivity;
import com.cyravel.xtapplication.ui.activity.SettingsActivity;
import com.cyravel.xtapplication.ui.login.XTLoginForPassWork;
import com.cyravel.xtapplication.ui.login.XTLoginForVerificationCode;
import com.cyravel.xtapplication.ui.login.XTLoginRegister;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import backend.Accounts;
import io.rong.imlib.RongIMClient;

public class AccountTest extends AppTest {

    @Test
    public void phoneLogInCountsDownResendsAndStoresTheAccount() {
        String phone = "13980100001";
        LoginSetCodeActivity setCode = codeScreen(phone);
        TextView getCode = setCode.findViewById(R.id.login_set_code_get_code);
        waitFor(() -> Accounts.SMS.containsKey(phone));
        assertTrue(getCode.getText().toString().matches("剩余(60|59)秒"));
        idle(Duration.ofSeconds(61));
        assertEquals("重新发送", getCode.getText().toString());
        Accounts.SMS.remove(phone);
        getCode.performClick();
        assertEquals("短信已发送", lastToast());
        idle(Duration.ofMillis(10));
        assertTrue(getCode.getText().toString().matches("剩余(60|59)秒"));
        waitFor(() -> Accounts.SMS.containsKey(phone));
        ((EditText) setCode.findViewById(R.id.codeEditText)).setText(Accounts.SMS.get(phone));
        waitFor(() -> shadowOf(setCode).peekNextStartedActivity() != null);
        next(setCode, PersonalInformation.class);
        Accounts.User user = user(phone);
        assertTrue(user.registered);
        assertEquals(user.token, stored().getData().getToken());
    }

    @Test
    public void aMalformedNumberIsRefused() {
        LoginForPhoneActivity forPhone = next(loginScreen(), LoginForPhoneActivity.class);
        ((EditText) forPhone.findViewById(R.id.login_phone_edit)).setText("1398010");
        forPhone.findViewById(R.id.login_enter_code).performClick();
        assertEquals("请输入正确的手机号码！", lastToast());
        assertNull(shadowOf(forPhone).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        String phone = "13980100002";
        LoginSetCodeActivity setCode = codeScreen(phone);
        waitFor(() -> Accounts.SMS.containsKey(phone));
        String wrong = Accounts.SMS.get(phone).equals("000000") ? "111111" : "000000";
        ((EditText) setCode.findViewById(R.id.codeEditText)).setText(wrong);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(setCode).getNextStartedActivity());
        assertNull(user(phone));
    }

    @Test
    public void weChatNewAccountBindsAPhoneAndIsLoggedIn() {
        String phone = "13980100003";
        UMShareAPI.setAccountData(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-open-8", "access_token", "wx-token-8",
                "refresh_token", "wx-refresh-8", "expires_in", "7200", "unionid", "wx-union-8"));
        LoginActivity login = next(start(), LoginActivity.class);
        login.findViewById(R.id.login_wechat).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginForPhoneActivity bind = next(login, LoginForPhoneActivity.class);
        assertEquals("绑定手机号码", ((TextView) bind.findViewById(R.id.login_phone_text_hint)).getText().toString());
        ((EditText) bind.findViewById(R.id.login_phone_edit)).setText(phone);
        bind.findViewById(R.id.login_enter_code).performClick();
        LoginSetCodeActivity setCode = next(bind, LoginSetCodeActivity.class);
        waitFor(() -> Accounts.SMS.containsKey(phone));
        ((EditText) setCode.findViewById(R.id.codeEditText)).setText(Accounts.SMS.get(phone));
        waitFor(() -> shadowOf(setCode).peekNextStartedActivity() != null);
        next(setCode, PersonalInformation.class);
        assertTrue(login.isFinishing() && bind.isFinishing());
        Accounts.User user = user(phone);
        assertEquals("wx:wx-open-8", user.oid);
        assertEquals(user.token, stored().getData().getToken());
    }

    @Test
    public void qqRegisteredAccountOpensTheMainScreen() throws Exception {
        String phone = "13980100004";
        registerQq("qq-token-8", phone);
        logInWithQq("qq-token-8"); // the account is found by the QQ token the app sends
        assertEquals(user(phone).token, stored().getData().getToken());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesWithoutShare() {
        LoginActivity login = next(start(), LoginActivity.class);
        login.findViewById(R.id.login_service_text).performClick();
        BannerWebActivity terms = next(login, BannerWebActivity.class);
        login.findViewById(R.id.login_privacy_text).performClick();
        BannerWebActivity privacy = next(login, BannerWebActivity.class);
        assertEquals("https://www.app.example/poster/service.html", terms.webView.getUrl());
        assertEquals("https://www.app.example/poster/protection.html", privacy.webView.getUrl());
        assertEquals(View.GONE, terms.findViewById(R.id.web_share).getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.web_share).getVisibility());
    }

    @Test
    public void logOutFromSettingsEndsTheSessionAndRestartsAtTheLogIn() throws Exception {
        String phone = "13980100005";
        registerQq("qq-token-8b", phone);
        PersonalInformation main = logInWithQq("qq-token-8b");
        waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        ((View) byText(main.getWindow().getDecorView(), "我的").getParent()).performClick();
        waitFor(() -> main.findViewById(R.id.imageButton_login_setting) != null);
        main.findViewById(R.id.imageButton_login_setting).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        settings.findViewById(R.id.settings_log_out_button).performClick();
        View confirm = byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(Integer.valueOf(0), exitCode(confirm::performClick));
        assertNull(user(phone).token);
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getString(settings, "userLoginDataInfo"));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        LoginActivity login = next(next(settings, MainActivity.class), LoginActivity.class);
        login.findViewById(R.id.login_qq).performClick(); // the QQ authorisation was revoked
        waitFor(() -> "授权失败".equals(lastToast()));
    }

    @Test
    public void aLogInElsewhereEndsThisSessionAtItsNextRequest() throws Exception {
        String phone = "13980100006";
        logIn(phone);
        waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        Intent intent = shadowOf(start()).getNextStartedActivity();
        assertEquals(PersonalInformation.class.getName(), intent.getComponent().getClassName());
        ActivityController<PersonalInformation> main = Robolectric.buildActivity(PersonalInformation.class, intent);
        assertEquals(Integer.valueOf(0), exitCode(() -> {
            logInOnAnotherPhone(phone);
            main.setup();
        }));
        waitFor(() -> "异地登录！".equals(lastToast()));
        assertTrue(main.get().isFinishing());
        assertEquals("", SPUtils.getString(main.get(), "userLoginDataInfo"));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        next(next(main.get(), MainActivity.class), LoginActivity.class);
    }

    @Test
    public void theOlderLogInScreensAreDeclaredAndLeadToEachOther() throws Exception {
        for (Class<?> c : new Class<?>[]{XTLoginForPassWork.class, XTLoginRegister.class, XTLoginForVerificationCode.class})
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), c), 0));
        XTLoginForPassWork pass = Robolectric.buildActivity(XTLoginForPassWork.class).setup().get();
        pass.findViewById(R.id.verification_code_login_text).performClick();
        XTLoginRegister register = next(pass, XTLoginRegister.class);
        register.findViewById(R.id.use_password_to_login_text).performClick();
        XTLoginForPassWork again = next(register, XTLoginForPassWork.class);
        again.findViewById(R.id.forget_the_password_text).performClick();
        assertEquals("忘记密码", ShadowToast.getTextOfLatestToast());
        XTLoginForVerificationCode code = next(again, XTLoginForVerificationCode.class);
        code.findViewById(R.id.get_verification_code_login_button).performClick();
        idle(Duration.ofMillis(10));
        assertTrue(((TextView) code.findViewById(R.id.get_verification_code_login_button)).getText().toString().matches("剩余(60|59)秒"));
        code.findViewById(R.id.password_to_login_text).performClick();
        next(code, XTLoginForPassWork.class);
        assertTrue(pass.isFinishing() && register.isFinishing() && again.isFinishing() && code.isFinishing());
    }

    // ---- helpers ----

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Makes a QQ account that was bound to phone earlier (on another device). */
    static void registerQq(String token, String phone) throws Exception {
        call(null, "login/QQ/accessToken", "{\"accessToken\":\"" + token + "\"}");
        call(null, "verification/send/register?phone=" + phone, "");
        call(null, "auth/login/phone", "{\"oid\":\"qq:" + token + "\",\"type\":2,\"phoneNumber\":\"" + phone
                + "\",\"verificationCode\":\"" + Accounts.SMS.get(phone) + "\"}");
    }

    static PersonalInformation logInWithQq(String token) {
        UMShareAPI.setAccountData(SHARE_MEDIA.QQ, Map.of("access_token", token, "refresh_token", "r-" + token, "openid", "o-" + token));
        LoginActivity login = next(start(), LoginActivity.class);
        login.findViewById(R.id.login_qq).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, PersonalInformation.class);
    }

    static void logInOnAnotherPhone(String phone) {
        try {
            call(null, "verification/send/register?phone=" + phone, "");
            call(null, "auth/login/phone", "{\"phoneNumber\":\"" + phone + "\",\"verificationCode\":\"" + Accounts.SMS.get(phone) + "\",\"type\":0}");
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Runs action and the main looper with System.exit refused until the app has called it and then stayed quiet
     * for a second (other requests of the ended session may also answer with a log-out); returns the first status.
     */
    static Integer exitCode(Runnable action) {
        AtomicReference<Integer> status = new AtomicReference<>();
        AtomicLong last = new AtomicLong();
        // Stays installed: an answer of the ended session may still log out after this returns. Only the app's exits are
        // refused; surefire's own exit at the end of the run goes through.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int code) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (e.getClassName().startsWith("com.cyravel.xtapplication.ui.")) {
                        status.compareAndSet(null, code);
                        last.set(System.nanoTime());
                        throw new SecurityException("exit refused in the test");
                    }
                }
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            // the log-out may already be under way on a request thread (see below)
        }
        while (true) {
            try {
                waitFor(() -> status.get() != null && System.nanoTime() - last.get() > 1_000_000_000L);
                break;
            } catch (RuntimeException e) {
                // the refused exit itself, or what the app meets while it ends (log-out clears its data on a request
                // thread while the main thread runs on), which a real process never reaches; no exit at all still
                // ends in waitFor's time-out
            }
        }
        return status.get();
    }

    static LoginActivity loginScreen() {
        LoginActivity login = next(start(), LoginActivity.class);
        login.findViewById(R.id.login_phone).performClick();
        return login;
    }

    static LoginSetCodeActivity codeScreen(String phone) {
        LoginForPhoneActivity forPhone = next(loginScreen(), LoginForPhoneActivity.class);
        ((EditText) forPhone.findViewById(R.id.login_phone_edit)).setText(phone);
        forPhone.findViewById(R.id.login_enter_code).performClick();
        return next(forPhone, LoginSetCodeActivity.class);
    }

    static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    static UserMyDataBean stored() {
        return GsonUtils.fromJson(SPUtils.getString(RuntimeEnvironment.getApplication(), "userLoginDataInfo"), UserMyDataBean.class);
    }

}
