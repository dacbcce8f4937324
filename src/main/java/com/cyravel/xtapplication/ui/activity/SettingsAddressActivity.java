/*
 * Lets the user view and edit one shipping address. init finds the views, builds a loading popup,
 * starts a fetch that fills the non-empty stored values, and makes the address box multi-line with
 * at most 50 characters. Save checks name, phone, address and phone format, shows the popup,
 * copies the text into the reused addressData bean and posts it as JSON. A success message
 * dismisses the popup, posts REFRESHSHIPPING on RxBus and closes the page; other outcomes dismiss
 * it and stay. Network callbacks switch to the UI thread through ThreadUtils before touching
 * views.
 */
package com.cyravel.xtapplication.ui.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.settings.ShippingAddressBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lxj.xpopup.XPopup;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SettingsAddressActivity extends BaseActivity {

    /**
     * Found by id in initView rather than bound by ButterKnife, so the text fields are null until
     * init runs.
     */
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText addressEditText;
    private ImageButton backButton;
    private TextView saveButton;
    /**
     * Built once in init and reused for every save attempt; save must not run before init has
     * created it.
     */
    private BasePopupView loadingPopup;

    /**
     * A single instance is reused across saves; onSaveClicked overwrites its three text fields
     * each time before serializing it.
     */
    private ShippingAddressBean.DataBean addressData = new ShippingAddressBean.DataBean();


    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_address;
    }


    /**
     * 保存用户地址信息
     */
    private void saveAddress(ShippingAddressBean.DataBean addressData) {
        OkHttpClient okHttpClient = new OkHttpClient();

        String shippingAddressInfo = GsonUtils.toJson(addressData);

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBodyGson = RequestBody.create(mediaType, shippingAddressInfo);

        // The token comes from TokenUtil, not from intent extras, so this page needs nothing from
        // the screen that opens it.
        Request request = new Request.Builder().addHeader("AO-TOKEN", new TokenUtil(getBaseContext()).getToken())
                .url("https://www.backend.example/aowu/user/shipping/address/save")//接口地址
                .post(requestBodyGson)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // A network failure dismisses the popup and shows nothing else, so the user stays
                // on the page with the input kept.
                ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    //解析数据
                    String responseData = response.body().string();
                    LogUtils.d(responseData);

                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);

                    // Success is decided by an exact match on the message text, not by the HTTP
                    // code. Any other message is passed to ToastUtils.showShort.
                    if (backBean.getMsg().equals("请求成功！")) {
                        // finishAfterSave runs on the UI thread because this callback runs on an
                        // OkHttp thread.
                        notifySaveSuccess();
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                        ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any read or parse error also dismisses the popup, so it is never left on
                    // screen after a save.
                    ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                }
            }
        });
    }

    /**
     * 获取用户地址信息
     */
    private void fetchAddress() {
        // Loads the saved address without showing the loading popup; the page stays usable while
        // it runs.
        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder().addHeader("AO-TOKEN", new TokenUtil(getBaseContext()).getToken())
                .url("https://www.backend.example/aowu/user/shipping/address/get")//接口地址
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the fields keep whatever they held, so the user can still fill them
                // in by hand.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    //解析数据
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    //gson 解析
                    ShippingAddressBean existingAddressGsonBean = GsonUtils.fromJson(responseData, ShippingAddressBean.class);

                    // Same exact-text success test as in saveAddress; only then are the fields
                    // filled.
                    if (existingAddressGsonBean.getMsg().equals("请求成功！")) {
                        fillAddressOnMainThread(existingAddressGsonBean);
                    } else {
                        ToastUtils.showShort(existingAddressGsonBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSaveClicked(View view) {
        // isFastClick being true means the click came too soon after the previous one; it is
        // ignored, so a quick double tap sends one save.
        if (!FastCilckUtil.isFastClick()) {
            // Checks run in order: name, phone, address, then RegexUtils.isMobileExact on the phone text. The first
            // failing check picks the toast, and nothing is sent.
            if (TextUtils.isEmpty(nameEditText.getText().toString())) {

                // Custom centered toast from an inflated layout; the three empty-field branches
                // repeat this pattern with different text.
                View loadedView = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
                TextView toastTitle = (TextView) loadedView.findViewById(R.id.toast_tv_user_click);
                toastTitle.setText("姓名不能为空哦！");
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(loadedView);

            } else if (TextUtils.isEmpty(phoneEditText.getText().toString())) {

                View loadedView = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
                TextView toastTitle = (TextView) loadedView.findViewById(R.id.toast_tv_user_click);
                toastTitle.setText("电话不能为空哦！");
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(loadedView);

            } else if (TextUtils.isEmpty(addressEditText.getText().toString())) {

                View loadedView = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
                TextView toastTitle = (TextView) loadedView.findViewById(R.id.toast_tv_user_click);
                toastTitle.setText("详细地址不能为空哦！");
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(loadedView);

            } else if (RegexUtils.isMobileExact(phoneEditText.getText().toString())) {

                // The popup stays up until finishAfterSave or a failed save dismisses it.
                loadingPopup.show();

                // The text is read again here, so the values sent are the ones just validated.
                addressData.setUserName(nameEditText.getText().toString());
                addressData.setUserPhone(phoneEditText.getText().toString());
                addressData.setShippingAddress(addressEditText.getText().toString());

                saveAddress(addressData);

            } else {
                // Reached only when all three fields are non-empty but RegexUtils.isMobileExact
                // rejects the phone text.
                ToastUtils.showShort("请输入正确的手机号码！");
            }
        }
    }

    /**
     * The popup is dismissed before finish so it does not outlive the page's window. The toast is
     * built from the base context, so it still shows after the activity finishes.
     */
    private void finishAfterSave() {
        loadingPopup.dismiss();
        // Signals subscribers that the shipping address changed and should be reloaded.
        RxBus.getDefault().post(new UserActionBean(DatasKey.REFRESHSHIPPING));
        finish();

        View loadedView = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
        TextView toastTitle = (TextView) loadedView.findViewById(R.id.toast_tv_user_click);
        toastTitle.setText("收货地址已提交");
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(loadedView);
    }

    private void initView() {
        backButton = (ImageButton) findViewById(R.id.settings_return);
        saveButton = (TextView) findViewById(R.id.settings_title_edit);

        nameEditText = (EditText) findViewById(R.id.et_name);
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        addressEditText = (EditText) findViewById(R.id.et_address);
    }

    /**
     * Null data leaves every field unchanged. Otherwise each field is overwritten only when the
     * stored value is non-empty, which can replace text the user typed before the fetch returned.
     */
    private void fillAddressFields(ShippingAddressBean existingAddressGsonBean) {
        if (existingAddressGsonBean.getData() != null) {
            if (!TextUtils.isEmpty(existingAddressGsonBean.getData().getUserName())) {
                nameEditText.setText(existingAddressGsonBean.getData().getUserName());
            }
            if (!TextUtils.isEmpty(existingAddressGsonBean.getData().getUserPhone())) {
                phoneEditText.setText(existingAddressGsonBean.getData().getUserPhone());
            }
            if (!TextUtils.isEmpty(existingAddressGsonBean.getData().getShippingAddress())) {
                addressEditText.setText(existingAddressGsonBean.getData().getShippingAddress());
            }
        }
    }

    private void notifySaveSuccess() {
        ThreadUtils.runOnUiThread(() -> finishAfterSave());
    }

    private void fillAddressOnMainThread(ShippingAddressBean existingAddressGsonBean) {
        ThreadUtils.runOnUiThread(() -> fillAddressFields(existingAddressGsonBean));
    }

    @Override
    public void init() {
        initView();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        // asLoading only builds the popup; onSaveClicked is what shows it.
        loadingPopup = new XPopup.Builder(this)
                .asLoading("小嗷正在为您更新资料，请稍等");

        // 返回按钮
        backButton.setOnClickListener(view -> onBackClicked(view));
        // Runs asynchronously; the text fields are filled later on the UI thread when the response
        // arrives.
        fetchAddress();

        // Multi-line text with gravity at the top and no horizontal scrolling, so long addresses
        // wrap inside the box.
        addressEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        addressEditText.setGravity(Gravity.TOP);

        addressEditText.setSingleLine(false);

        addressEditText.setHorizontallyScrolling(false);

        // Caps the address at 50 characters; setFilters replaces any filters the layout had set.
        addressEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // 保存按钮
        saveButton.setOnClickListener(view -> onSaveClicked(view));
    }
}
