package com.cyravel.xtapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyravel.xtapplication.ui.activity.LoginActivity;
import com.cyravel.xtapplication.ui.activity.LoginForPhoneActivity;
import com.cyravel.xtapplication.ui.activity.LoginSetCodeActivity;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Accounts;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import backend.Backend;

/** Base of the job tests: the stand-in server is up, and screens are started the way the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    /** The app's RxBus is static: screens of earlier tests in this JVM, never destroyed, would still answer its events. */
    @Before
    public void freshBus() throws Exception {
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(RxBus.getDefault(), new SerializedSubject<>(PublishSubject.create()));
        Field lastClick = FastCilckUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** The app's clock (Robolectric's) reads the host's time, as a phone's does; set before anything is posted. */
    @Before
    public void today() {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Lets the answers to this test's requests land in this test, not in the next one's main looper. */
    @After
    public void quiet() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() - Backend.lastAnswer < 300 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The screen that `from` started last, created with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** As next, with its controller, so that a test can destroy or recreate the screen as the system does. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs in through the app's own screens, from the start, with the code the server sent to the phone. */
    public static PersonalInformation logIn(String phone) {
        LoginActivity login = next(Robolectric.buildActivity(MainActivity.class).setup().get(), LoginActivity.class);
        login.findViewById(R.id.login_phone).performClick();
        LoginForPhoneActivity forPhone = next(login, LoginForPhoneActivity.class);
        ((EditText) forPhone.findViewById(R.id.login_phone_edit)).setText(phone);
        forPhone.findViewById(R.id.login_enter_code).performClick();
        LoginSetCodeActivity setCode = next(forPhone, LoginSetCodeActivity.class);
        waitFor(() -> Accounts.SMS.containsKey(phone));
        ((EditText) setCode.findViewById(R.id.codeEditText)).setText(Accounts.SMS.get(phone));
        waitFor(() -> shadowOf(setCode).peekNextStartedActivity() != null);
        return next(setCode, PersonalInformation.class);
    }

    /** Waits until the screen holds the storage endpoint that its own config request sets (on a request thread, so no view shows it). */
    public static void configured(Object screen, String endpointField) {
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(screen, endpointField) != null);
    }

    /** The text of the last toast shown (utilcode's ToastUtils puts it in a view of its own). */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        TextView v = t.getView() == null ? null : firstText(t.getView());
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The text of the last toast that utilcode's ToastUtils keeps, custom-view toasts too (those are not Android toasts). */
    public static String keptToast() {
        java.lang.ref.WeakReference<?> last = org.robolectric.util.ReflectionHelpers.getStaticField(com.blankj.utilcode.util.ToastUtils.class, "sWeakToast");
        Object t = last == null ? null : last.get();
        TextView v = t == null ? null : firstText(org.robolectric.util.ReflectionHelpers.getField(t, "mToastView"));
        return v == null ? null : v.getText().toString();
    }

    private static TextView firstText(View root) {
        return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().length() > 0);
    }

    /** The account the server holds for the phone number, or null. */
    public static Accounts.User user(String phone) {
        synchronized (Backend.class) {
            return Accounts.byPhone(phone);
        }
    }

    /** A finger down and up on the middle of the view, sent through its window as the screen's touches are. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root, in layout order, that passes the test, or null. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), test);
                if (v != null) return v;
            }
        return null;
    }

    /** The text view under root that shows exactly text, or null. */
    public static TextView byText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The text of the text view with this id under root (null without a root). */
    public static String text(View root, int id) {
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static final okhttp3.OkHttpClient HTTP = new okhttp3.OkHttpClient();

    /** A request to the server as the app sends it; a body makes it a POST. */
    public static String call(String token, String path, String json) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url("https://www.app.example/aowu/" + path);
        if (token != null) b.addHeader("AO-TOKEN", token);
        if (json != null) b.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json));
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
