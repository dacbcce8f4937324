/*
 * Shows the user's invite statistics and lets them enter an inviter's ID once. init binds the
 * views, builds the loading popup, requests the invite counts, wires the back and confirm buttons
 * and subscribes to RxBus user actions. The counts response is parsed on an OkHttp worker thread
 * and handed to showInvitationCodeData on the UI thread. That method toggles the input area, seeds
 * hasAddress and gives the activity and redeem listeners the response bean. Submitting runs
 * onConfirmClick, then inputInvitationCode, then showFilled. Each outcome of the submit request
 * dismisses the loading popup that onConfirmClick showed, and onDestroy releases the RxBus
 * subscription.
 */
package com.cyravel.xtapplication.ui.activity;

import rx.functions.Action1;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.cyravel.xtapplication.logic.bean.settings.InviteCodeBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;

public class SettingInvitationCodeActivity extends BaseActivity {
    /**
     * Whether the user has a shipping address. The counts response sets it from isAddress, and a
     * REFRESHSHIPPING bus event sets it to true. onRedeemClick reads it to choose between the
     * redeem screen and the address screen.
     */
    private boolean hasAddress;
    /**
     * Shown by onConfirmClick just before the submit request is enqueued; each callback branch of
     * inputInvitationCode dismisses it.
     */
    private BasePopupView loadingPopup;
    /**
     * Holds the bus subscriptions so that onDestroy can release them through unsubscribeAll.
     */
    private ArrayList<Subscription> mSubscriptionList =new ArrayList<>();
    private TextView enterText;
    private TextView activityText,aoIdText;
    private TextView invitedText,redeemText,confirmButton;
    private EditText inputEdit;
    private ShadowLayout inputShadow;
    private ImageButton backButton;
    /**
     * The user's own ID. onConfirmClick compares the typed ID with it to refuse self-invitation.
     */
    private String myAoId;

    @Override
    public int setLayoutId() {
        return R.layout.activity_setting_invitation_code;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        initView();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();


        //需要等待的弹出框
        loadingPopup = new XPopup.Builder(this).asLoading("正在提交，请稍等");
        //执行页面信息的接口
        InvitationCodeExecute();

        // Must be assigned before the confirm listener is attached below, because onConfirmClick
        // calls myAoId.equals and would fail on null.
        myAoId = new TokenUtil(getBaseContext()).getAoId();
        backButton.setOnClickListener(this::onBackClick);

        aoIdText.setText("我的嗷ID："+myAoId);

        //请求填写接口
        confirmButton.setOnClickListener(this::onConfirmClick);

        //当添加完地址之后，则把收货地址是否存在的标签进行设置
        Subscription loginSubscription = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
            @Override
            public void call(UserActionBean bean) {

                // Actions other than the two cases below are ignored.
                switch (bean.getUserAction()) {

                    //地址已填写
                    case DatasKey.REFRESHSHIPPING:
                        // After an address is added elsewhere, a later redeem tap opens
                        // InvitationActivity instead of sending the user to the address screen
                        // again.
                        hasAddress = true;
                        break;
                    case DatasKey.REFRESHEXCHANGE:
                        // A REFRESHEXCHANGE action closes this screen.
                        finish();
                        break;
                }
            }
        });

        // The subscription's anonymous Action1 refers to this activity, so it is kept here for
        // onDestroy to unsubscribe.
        mSubscriptionList.add(loginSubscription);
    }

    /**
     * Fetches the invite counts with the stored token. Only a msg equal to the success text leads
     * to postInviteData. Any other msg is toasted, transport failures are only logged and parse
     * errors are printed.
     */
    private void InvitationCodeExecute() {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",new TokenUtil(getBaseContext()).getToken())
                .url("https://www.app-server.example/aowu/user/invite/get/count")
                .get()
                .build();

        // OkHttp calls back on a worker thread. Views are touched only inside the ThreadUtils.runOnUiThread runnables,
        // never directly in these callbacks.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call+"请求失败");
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so the string is kept both for logging and
                    // for parsing.
                    String res = response.body().string();
                    LogUtils.d(res);
                    InviteCodeBean inviteCodeBean = GsonUtils.fromJson(res,InviteCodeBean.class);

                    //统一的信息判断
                    if (inviteCodeBean.getMsg().equals("请求成功！")) {
                        // Parsing happens on the worker thread, so the view updates are posted to
                        // the UI thread.
                        postInviteData(inviteCodeBean);
                    } else {
                        ToastUtils.showShort(inviteCodeBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击返回上级页面
     * @param v 返回按钮
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * init calls this first, because every later step reads these view fields.
     */
    private void initView() {
        backButton = findViewById(R.id.settings_return);
        inputEdit = findViewById(R.id.ev_input);
        confirmButton = findViewById(R.id.tv_confirm);
        invitedText = findViewById(R.id.tv_invited);
        redeemText = findViewById(R.id.tv_redeem);
        activityText = findViewById(R.id.tv_activity);
        aoIdText = findViewById(R.id.tv_aoId);
        enterText = findViewById(R.id.tv_enter_text);
        inputShadow = findViewById(R.id.ev_input_shadow);
    }

    /**
     * 点击填写邀请码按钮
     * @param v 填写邀请码按钮
     */
    private void onConfirmClick(View v) {
        // The checks run in order and the first failure stops the submit. For example, "12345"
        // fails the six-character length check, and the user's own ID fails the self check. Only
        // input that passes all three is submitted.
        if (TextUtils.isEmpty(inputEdit.getText().toString())){
            View view2 = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
            TextView textView = view2.findViewById(R.id.toast_tv_user_click);
            textView.setText("邀请人嗷ID不能为空哦！");

            // Shows a custom centred toast built from a layout instead of the system toast.
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(view2);
        } else if (inputEdit.getText().toString().length() != 6){
            View view2 = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
            TextView textView = view2.findViewById(R.id.toast_tv_user_click);
            textView.setText("邀请人嗷ID错误");

            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(view2);
        } else if (myAoId.equals(inputEdit.getText().toString())){
            View view2 = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
            TextView textView = view2.findViewById(R.id.toast_tv_user_click);
            textView.setText("邀请人不能是自己哦！");
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(view2);
        }else {
            // The popup is shown before the request starts and is dismissed only in the request's
            // callbacks.
            loadingPopup.show();
            inputInvitationCode(inputEdit.getText().toString());
        }
    }

    /**
     * 提交填写的邀请码
     * @param s 输入的邀请码
     */
    private void inputInvitationCode(String s) {

        // Sends a POST with an empty JSON body. The code travels as the query parameter,
        // percent-escaped by Uri.encode.
        OkHttpClient client = new OkHttpClient();
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/json"),"");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",new TokenUtil(getBaseContext()).getToken())
                .url("https://www.app-server.example/aowu/user/invite/fill/code?code="+Uri.encode(s))
                .post(fileBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Dismissing touches a view, so it is posted to the UI thread from this
                // worker-thread callback.
                ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                ToastUtils.showShort("请求失败");
                LogUtils.d(call+"请求失败");
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    LogUtils.d(res);
                    BackBean backBean = GsonUtils.fromJson(res, BackBean.class);

                    // On success, showFilled dismisses the popup and switches the screen to the
                    // filled state.
                    if (backBean.getMsg().equals("请求成功！")) {
                        postShowFilled();
                    } else {
                        ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure also dismisses the popup, so the loading dialog never stays
                    // up after an error.
                    ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                    ToastUtils.showShort("请求失败");
                }
            }
        });
    }

    /**
     * Proceeds only when FastCilckUtil.isFastClick() returns false. It opens BannerWebActivity
     * with the event link from the counts response, fixed share title, text and cover, and sharing
     * turned on.
     */
    private void onActivityClick(InviteCodeBean inviteCodeBean, View v) {
        if (!FastCilckUtil.isFastClick()) {
            LogUtils.d("点击了 ");
            Intent bannerWebIntent = new Intent(this, BannerWebActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("link",inviteCodeBean.getData().getEventDetailsUrl());
            bundle.putString("shareTitle","嗷屋集结令！好礼叠加送不停！");
            bundle.putString("shareText","快来邀请好友加入嗷屋，领取精美礼品不上限～");
            bundle.putString("shareCover","https://cdn.app-server.example/20210416/e4228921d5ab433a94ac4e0a08970044.png");

            bundle.putBoolean("showShare",true);
            bannerWebIntent.putExtras(bundle);

            startActivity(bannerWebIntent);
        }
    }

    /**
     * Proceeds only when FastCilckUtil.isFastClick() returns false. With an address, it opens
     * InvitationActivity and passes NotRedeemedCount under the key "redeemedCount". Without one,
     * it toasts and opens SettingsAddressActivity. A later REFRESHSHIPPING event lets the next tap
     * go through.
     */
    private void onRedeemClick(InviteCodeBean inviteCodeBean, View v) {
        if (!FastCilckUtil.isFastClick()) {
            if (hasAddress) {
                Intent invitationIntent = new Intent(SettingInvitationCodeActivity.this,InvitationActivity.class);
                invitationIntent.putExtra("redeemedCount",inviteCodeBean.getData().getNotRedeemedCount());
                startActivity(invitationIntent);
            } else {

                View view2 = View.inflate(getBaseContext(), R.layout.toast_add_the_video, null);
                TextView textView = view2.findViewById(R.id.toast_tv_user_click);
                textView.setText("还没填写收货地址！");
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(view2);

                Intent intent = new Intent(SettingInvitationCodeActivity.this, SettingsAddressActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Skips null and already-unsubscribed entries; the list itself is not cleared.
     */
    private void unsubscribeAll() {
        for (Subscription subscription : mSubscriptionList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    private void postInviteData(InviteCodeBean inviteCodeBean) {
        // Called from the OkHttp callback, so the view work moves to the UI thread.
        ThreadUtils.runOnUiThread(() -> showInvitationCodeData(inviteCodeBean));
    }

    private void showInvitationCodeData(InviteCodeBean inviteCodeBean) {

        // When an inviter is already filled in, the input and confirm button are hidden and the
        // entered-state text is shown. INVISIBLE keeps their layout space, unlike the GONE used
        // for enterText otherwise.
        if (inviteCodeBean.getData().isFill()) {
            inputShadow.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);
            enterText.setVisibility(View.VISIBLE);
        } else {
            inputShadow.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            enterText.setVisibility(View.GONE);
        }

        // The listener keeps this response's bean, so the link it opens comes from the latest
        // counts response.
        activityText.setOnClickListener(v -> onActivityClick(inviteCodeBean,v));

        // The server value overwrites any value set earlier by a bus event.
        hasAddress = inviteCodeBean.getData().isAddress();
        // For example, 3 invites with 0 unredeemed gives "已邀请了3位好友". With 2 unredeemed, the text
        // also reports the 2 remaining rewards.
        invitedText.setText(
                inviteCodeBean.getData().getNotRedeemedCount() == 0 ?
                        "已邀请了"+ inviteCodeBean.getData().getUserInviteCount()+"位好友"
                        : "已邀请了"+ inviteCodeBean.getData().getUserInviteCount()+"位好友，剩余"+inviteCodeBean.getData().getNotRedeemedCount()+"人奖励未领");
        // The redeem entry is hidden when there is nothing left to redeem.
        redeemText.setVisibility(inviteCodeBean.getData().getNotRedeemedCount() == 0?
                View.GONE:View.VISIBLE);
        redeemText.setOnClickListener((v) ->{
            onRedeemClick(inviteCodeBean,v);
        });
    }

    private void postShowFilled() {
        ThreadUtils.runOnUiThread(this::showFilled);
    }
    /**
     * Gives the same layout as a filled response, except that confirmButton becomes GONE instead
     * of INVISIBLE. It also dismisses the loading popup that onConfirmClick showed.
     */
    private void showFilled() {
        loadingPopup.dismiss();
        inputShadow.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.GONE);
        enterText.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroy() {
        // 所有的RxBus注册的中介释放
        unsubscribeAll();
        // Subscriptions are released before the base class tears the activity down.
        super.onDestroy();
    }
}
