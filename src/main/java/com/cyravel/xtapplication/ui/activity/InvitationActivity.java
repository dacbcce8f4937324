/*
 * Shows a redemption confirmation screen. It displays the requested count and the user's shipping
 * address, then submits an exchange request with the entered remarks. The address fetch and the
 * submit both go through OkHttp asynchronously. Their callbacks run off the main thread, so every
 * view or popup change is routed through small static-to-instance helpers that hop onto the UI
 * thread with ThreadUtils. On success the loading popup is dismissed, a refresh event goes out on
 * RxBus, the activity finishes and a centred custom toast confirms the submission.
 */
package com.cyravel.xtapplication.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.settings.ExchangeBean;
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
import com.lxj.xpopup.XPopup;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InvitationActivity extends BaseActivity {

    private ImageButton mReturn;
    private TextView mName, mPhone, mAddress, mSum, mConfirm;
    private EditText mRemarks;

    /**
     * The loading popup is created once in init, shown on each accepted confirm click, and
     * dismissed by the failure, rejected-message or success paths.
     */
    private BasePopupView popupView;

    /**
     * One bean is reused across confirm clicks. In this class only its remarks are set, and they
     * are overwritten on every submit.
     */
    private final ExchangeBean exchangeBean = new ExchangeBean();

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        initView();
        //状态栏设置
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // asLoading only builds the popup; nothing appears until onConfirmClick calls show().
        popupView = new XPopup.Builder(InvitationActivity.this)
                .asLoading("正在提交，请稍等");
        //点击返回
        mReturn.setOnClickListener(this::onReturnClick);
        // When there is no intent the activity finishes before the address request and the confirm
        // listener are set up; only the return button has been wired by then.
        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
            return;
        }
        //获取兑换数量传入参数
        int count = intent.getIntExtra("redeemedCount", 0);
        //备注输入框样式
        mRemarks.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Top gravity with multi-line input makes the remarks box fill from the top like a text
        // area. A missing redeemedCount extra shows a count of 0.
        mRemarks.setGravity(Gravity.TOP);
        mRemarks.setSingleLine(false);
        //设置输入框里面内容过多是否需要滚动
        mRemarks.setHorizontallyScrolling(false);
        // setFilters replaces any filters already on the view, so remarks are limited to 300
        // characters here.
        mRemarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        //显示数量
        mSum.setText("本次兑换：" + count);

        //显示收货地址
        requestShippingAddress();

        // The confirm button is wired while the address request may still be in flight, so a
        // submit can happen before the address fields are filled.
        mConfirm.setOnClickListener(this::onConfirmClick);
    }

    //兑换网络请求
    private void submitExchange(ExchangeBean exchangeBean) {
        // A new client is built for each call. The bean is serialised with Gson and posted as an
        // application/json body, and the AO-TOKEN header carries the stored token.
        OkHttpClient okHttpClient = new OkHttpClient();
        String json = GsonUtils.toJson(exchangeBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getBaseContext()).getToken())
                .url("https://www.app.example/aowu/user/invite/exchange")
                .post(requestBody)
                .build();
        // enqueue delivers both callbacks on a background thread, which is why the popup is
        // dismissed through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure only logs and closes the popup; no message is shown to the
                // user.
                LogUtils.d(call + "请求失败");
                ThreadUtils.runOnUiThread(() -> getLoadingPopup(InvitationActivity.this).dismiss());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String content;
                try {
                    // The body can be read only once, so the string is kept for both logging and
                    // parsing.
                    content = response.body().string();
                    LogUtils.d(content);
                    BackBean bean = GsonUtils.fromJson(content, BackBean.class);
                    // Success is decided by exact equality with the server's message text rather
                    // than a status code. Any other message closes the popup and is shown as a
                    // toast.
                    if (bean.getMsg().equals("请求成功！")) {
                        // The success handler hops to the UI thread itself, and the popup is
                        // dismissed there.
                        callExchangeSuccess(InvitationActivity.this);
                    }else {
                        ThreadUtils.runOnUiThread(() -> getLoadingPopup(InvitationActivity.this).dismiss());
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //请求地址
    private void requestShippingAddress() {
        // The GET carries the same AO-TOKEN header. A failure only logs, so the name, phone and
        // address views keep whatever the layout gives them.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getBaseContext()).getToken())
                .url("https://www.app.example/aowu/user/shipping/address/get")
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String content;
                try {
                    content = response.body().string();
                    LogUtils.d(content);
                    ShippingAddressBean bean = GsonUtils.fromJson(content, ShippingAddressBean.class);
                    // The same exact-message check applies here; on success the three address
                    // fields are filled on the UI thread.
                    if (bean.getMsg().equals("请求成功！")) {
                        invokeFillAddressFields(InvitationActivity.this, bean);
                    }else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点击事件
    private void onReturnClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        // Clicks that the fast-click check flags are dropped before the popup shows, which keeps
        // one tap from sending two requests.
        if (FastCilckUtil.isFastClick()) return;
            popupView.show();
            // Remarks are always written as a non-null string, with empty input stored as "", so
            // text left from an earlier click never survives into the next request.
            if (TextUtils.isEmpty(mRemarks.getText().toString())) {
            exchangeBean.setRemarks("");
            } else {
                exchangeBean.setRemarks(mRemarks.getText().toString());
            }
            submitExchange(exchangeBean);
    }

    private void initView() {
        mReturn = findViewById(R.id.settings_return);
        mName = findViewById(R.id.text_name);
        mPhone = findViewById(R.id.tv_phone);
        mAddress = findViewById(R.id.tv_address);
        mSum = findViewById(R.id.tv_sum);
        mConfirm = findViewById(R.id.tv_confirm);
        mRemarks = findViewById(R.id.et_remarks);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_invitation;
    }

    /**
     * A static accessor lets the anonymous callbacks reach this instance's popup.
     */
    public static BasePopupView getLoadingPopup(InvitationActivity activity) {
        return activity.popupView;
    }

    /**
     * The popup is dismissed and the RxBus refresh event is posted before finish(). The custom
     * toast is built from an inflated layout after finish and shown centred.
     */
    private void showExchangeSuccess() {
        popupView.dismiss();
        RxBus.getDefault().post(new UserActionBean(DatasKey.REFRESHEXCHANGE));
        finish();
        View view = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
        TextView message = view.findViewById(R.id.toast_tv_user_click);
        message.setText("提交成功，小嗷在核实无误后将为您安排发货");
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(view);
    }

    /**
     * This must run on the UI thread because it touches the popup, finishes the activity and shows
     * a toast.
     */
    private void dispatchExchangeSuccess() {
        ThreadUtils.runOnUiThread(this::showExchangeSuccess);
    }

    /**
     * This entry point is called from the network callback thread; it only forwards to the
     * instance, which posts the work to the UI thread.
     */
    public static void callExchangeSuccess(InvitationActivity activity) {
        activity.dispatchExchangeSuccess();
    }

    /**
     * This touches views, so it is only reached through dispatchFillAddressFields on the UI
     * thread. It reads name, phone and address from the response's data object.
     */
    private void fillAddressFields(ShippingAddressBean addressBean) {
        mName.setText(addressBean.getData().getUserName());
        mPhone.setText(addressBean.getData().getUserPhone());
        mAddress.setText(addressBean.getData().getShippingAddress());
    }

    private void dispatchFillAddressFields(ShippingAddressBean addressBean) {
        ThreadUtils.runOnUiThread(() -> fillAddressFields(addressBean));
    }

    /**
     * Static bridge used by the address callback to reach this instance.
     */
    public static void invokeFillAddressFields(InvitationActivity activity, ShippingAddressBean addressBean) {
        activity.dispatchFillAddressFields(addressBean);
    }
}
