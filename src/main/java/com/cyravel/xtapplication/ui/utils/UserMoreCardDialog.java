/*
 * Bottom sheet of extra actions for a user card: an optional ID row, a report entry, and an add-to
 * or remove-from blacklist entry. The constructor used decides whether the ID row shows. All
 * fields are saved in the instance-state Bundle, so a fragment recreated through the no-argument
 * constructor gets them back in onCreate. onCreateView binds the views and then calls init to wire
 * the clicks. Report opens UserMoreReportDialog for the same userId. Both blacklist actions post
 * to the server, and on success they broadcast UserActionBean(ActionsKey.BLACK) over RxBus and
 * close the sheet.
 */
package com.cyravel.xtapplication.ui.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 用户卡片更多功能
 */
public class UserMoreCardDialog extends BaseBottomSheetDialog {
    /**
     * These fields are filled by the generated UserMoreCardDialog_ViewBinding and must stay
     * non-private, because ButterKnife assigns them directly.
     */
    @BindView(R.id.user_more_ao_Id)
    public TextView user_more_ao_Id;
    @BindView(R.id.black_report)
    public TextView black_report;
    @BindView(R.id.pull_black)
    public TextView pull_black;
    @BindView(R.id.esc)
    public TextView esc;

    /**
     * True only when the constructor that takes an aoid was used. It decides whether the ID row is
     * shown.
     */
    private boolean isShowAoid;
    private long userId;
    private String aoId;
    private String userName;
    /**
     * The user's current blacklist state. It picks both the button label and which request a tap
     * sends.
     */
    private boolean isBlack;
    private View view;

    public UserMoreCardDialog(long id,String name,boolean isBlack){
        this.userId = id;
        this.userName = name;
        this.isBlack = isBlack;
        this.isShowAoid = false;
    }

    public UserMoreCardDialog(String aoid,long id, String name, boolean isBlack){
        this.aoId = aoid;
        this.userId = id;
        this.userName = name;
        this.isBlack = isBlack;
        this.isShowAoid = true;
    }

    /**
     * The framework uses this constructor when it recreates the fragment. The fields then come
     * only from the saved Bundle in onCreate.
     */
    public UserMoreCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null the first time the fragment is created, so the constructor values
        // stay. Each getter passes the current field as its default, so a missing key also leaves
        // the field as it was.
        if (savedInstanceState != null) {
            isShowAoid = savedInstanceState.getBoolean("isShowAoid", isShowAoid);
            userId = savedInstanceState.getLong("userId", userId);
            aoId = savedInstanceState.getString("aoId", aoId);
            userName = savedInstanceState.getString("userName", userName);
            isBlack = savedInstanceState.getBoolean("isBlack", isBlack);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate exactly, or a restored dialog falls back
        // to default values.
        outState.putBoolean("isShowAoid", isShowAoid);
        outState.putLong("userId", userId);
        outState.putString("aoId", aoId);
        outState.putString("userName", userName);
        outState.putBoolean("isBlack", isBlack);
    }

    @Override
    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;//获取屏幕的高
        // Sheet height is 30% of the screen height, truncated to an int. For example, 2400 px
        // gives 720 px.
        return  new Double(screenHeight * 0.3).intValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_user_more, container);
        ButterKnife.bind(this, view);

        setStyle(STYLE_NORMAL, R.style.MyDialog);

        // init must run after ButterKnife.bind, because it uses the bound TextViews, which are
        // null before binding.
        init();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 初始化界面
     */
    private void init() {

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)   //状态栏字体是深色
                .init();

        esc.setOnClickListener(this::closeDialog);

        // GONE rather than INVISIBLE, so a hidden ID row takes no space in the sheet.
        if (isShowAoid){
            user_more_ao_Id.setVisibility(View.VISIBLE);
            user_more_ao_Id.setText("嗷屋 ID:"+aoId);
        }else {
            user_more_ao_Id.setVisibility(View.GONE);
        }

        black_report.setOnClickListener(this::onBlackReportClick);

        pull_black.setText(isBlack?"移除黑名单":"加入黑名单");
        pull_black.setOnClickListener(this::onPullBlackClick);
    }

    /**
     * 点击事件
     */

    private void closeDialog(View v) {
        this.dismiss();
    }

    private void onBlackReportClick(View view) {
        showReportType();
    }

    /**
     * A user already on the blacklist is removed at once with no confirmation. Otherwise a
     * confirmation dialog must be accepted before the add request is sent.
     */
    private void onPullBlackClick(View view) {
        if (isBlack){
            removeUserToBlackList();
        }else {
            showPullBlackConfirm();
        }


    }

    private void showReportType() {
        // The literal report type is sent as the report page label, and the target is this card's
        // userId. The new sheet is shown through this fragment's FragmentManager with an empty
        // tag.
        UserMoreReportDialog reportDialog = new UserMoreReportDialog("用户",userId);
        reportDialog.show(this.getFragmentManager(),"");
    }

    /**
     * 添加用户到黑名单
     * @param dialogs 确认对话框，成功后关闭
     */
    private void addUserToBlackList(AlertDialog dialogs){
        // The POST body is empty with a JSON content type. The userId travels only in the query
        // string, and the AO-TOKEN header comes from TokenUtil.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.app.example/api/user/update/blackList?userId=" + userId)
                .post(body)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    //这里获取到数据信息
                    String message = response.body().string();
                    LogUtils.d(message);
                    BackBean backMessage = GsonUtils.fromJson(message, BackBean.class);
                    // Success is recognised only when the reply's msg exactly equals this literal.
                    // Any other msg is shown as a toast and both dialogs stay open. A null body or
                    // msg throws, and the catch block below handles it.
                    if (backMessage.getMsg().equals("请求成功！")){
                        RxBus.getDefault().post(new UserActionBean(ActionsKey.BLACK));
                        // On success the confirmation dialog passed in is closed first, and then
                        // this sheet.
                        dialogs.dismiss();
                        UserMoreCardDialog.this.dismiss();
                    }else {
                        ToastUtils.showShort(backMessage.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 显示确认 添加黑名单 对话框
     */
    private void showPullBlackConfirm(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_pull_black_click, null, false);
        // The confirmation is an AlertDialog with a custom layout. Its title includes userName, so
        // the user sees who will be blacklisted.
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        TextView dialog_add_pet_cancel = (TextView) view.findViewById(R.id.dialog_add_pet_label_cancel);
        TextView dialog_add_pet_label_title = (TextView) view.findViewById(R.id.dialog_add_pet_label_title);
        TextView dialog_add_pet_label_sure = (TextView) view.findViewById(R.id.dialog_add_pet_label_sure);
        dialog_add_pet_label_title.setText("将“"+userName+"”拉黑？");
        dialog_add_pet_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the confirmation, and no request is sent.
                dialog.dismiss();
            }
        });
        dialog_add_pet_label_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is passed along so that the success callback can close it together
                // with the sheet.
                addUserToBlackList(dialog);
            }
        });
        // A transparent window background lets the custom layout's own background show instead of
        // the default AlertDialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * 移除黑名单
     */
    private void removeUserToBlackList(){
        // The request matches addUserToBlackList exactly: same URL, header and empty body. The
        // only difference is that no confirmation dialog needs closing on success.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.app.example/api/user/update/blackList?userId=" + userId)
                .post(body)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    //这里获取到数据信息
                    String message = response.body().string();
                    LogUtils.d(message);
                    BackBean backMessage = GsonUtils.fromJson(message, BackBean.class);
                    if (backMessage.getMsg().equals("请求成功！")){
                        // The same BLACK action is broadcast for removal as for adding, so
                        // subscribers receive one event type for both changes.
                        RxBus.getDefault().post(new UserActionBean(ActionsKey.BLACK));
                        UserMoreCardDialog.this.dismiss();
                    }else {
                        ToastUtils.showShort(backMessage.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
