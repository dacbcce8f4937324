/*
 * Bottom sheet of actions for one post identified by targetId. It has four share targets plus
 * either a report row or a delete row, chosen by whether the post's author is the current user. In
 * onCreateView, ButterKnife.bind fills the @BindView fields; init then builds the share URL from
 * targetId, picks report or delete, and attaches listeners. Delete goes through a confirmation
 * dialog and an OkHttp POST; on success this closes both dialogs and posts DELETESUCCESS on RxBus.
 * targetId, userId, title, text and coverUrl are saved and restored across recreation, while
 * webUrl is rebuilt by init.
 */
package com.cyravel.xtapplication.ui.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DetailsMoreCardDialog extends BaseBottomSheetDialog {
    @BindView(R.id.rl_report)
    public RelativeLayout report;
    @BindView(R.id.rl_delete)
    public RelativeLayout delete;
    @BindView(R.id.rl_we_chat)
    public RelativeLayout rl_we_chat;
    @BindView(R.id.rl_we_chat_moments)
    public RelativeLayout rl_we_chat_moments;
    @BindView(R.id.rl_qq)
    public RelativeLayout rl_qq;
    @BindView(R.id.rl_qq_zone)
    public RelativeLayout rl_qq_zone;
    private View view;
    private long myUserId,userId,targetId;
    private String webUrl,path,title,text,coverUrl;

    /**
     * userId is the post author's id, which init compares with the logged-in user's id to choose
     * between report and delete.
     */
    public DetailsMoreCardDialog(long targetId, long userId, String title, String text, String coverUrl) {
        this.targetId = targetId;
        this.userId = userId;
        this.title = title;
        this.text = text;
        this.coverUrl = coverUrl;
    }

    /**
     * Used when the framework recreates the fragment; the fields are then refilled from the saved
     * Bundle in onCreate.
     */
    public DetailsMoreCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored here, before onCreateView, so init builds the URL from the restored targetId
        // rather than the default 0.
        if (savedInstanceState != null) {
            targetId = savedInstanceState.getLong("targetId", targetId);
            userId = savedInstanceState.getLong("userId", userId);
            title = savedInstanceState.getString("title", title);
            text = savedInstanceState.getString("text", text);
            coverUrl = savedInstanceState.getString("coverUrl", coverUrl);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // webUrl is not saved, because init derives it from targetId each time the view is
        // created.
        outState.putLong("targetId", targetId);
        outState.putLong("userId", userId);
        outState.putString("title", title);
        outState.putString("text", text);
        outState.putString("coverUrl", coverUrl);
    }

    private void onReportClick(View v) {
        showReportType();
    }

    /**
     * Only opens the confirmation; no request is sent until the user confirms.
     */
    private void onDeleteClick(View v) {
        deleteTheConfirm();
    }

    /**
     * Cancel just closes the confirmation; confirm hands the dialog to deleteTheNews so it can be
     * closed on success.
     */
    private void deleteTheConfirm() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_pull_black_click, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(customView).create();
        TextView cancel = customView.findViewById(R.id.dialog_add_pet_label_cancel);
        TextView title = customView.findViewById(R.id.dialog_add_pet_label_title);
        TextView sure = customView.findViewById(R.id.dialog_add_pet_label_sure);
        title.setText("删除这条动态？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTheNews(dialog);
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * POSTs an empty JSON body to the delete endpoint, with targetId as newsId and the session
     * token in the AO-TOKEN header.
     */
    private void deleteTheNews(AlertDialog dialog) {
        final OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),"");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.app-host.example/aowu/news/delete?newsId=" + targetId)
                .post(body)
                .build();
        //new call
        Call call = client.newCall(request);
        // The callbacks run on an OkHttp worker thread after enqueue returns.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//请求失败
                // A network failure is only logged, and the confirmation stays open.
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // The body can be read only once, so it is kept in a local for both logging
                    // and parsing.
                    String body = response.body().string();
                    LogUtils.d(body);
//                    请求后返回的数据和定义的实体类对应
                    BackBean backBean = GsonUtils.fromJson(body, BackBean.class);
                    // Success is recognized only by this exact msg text. It closes the
                    // confirmation and the sheet, then posts DELETESUCCESS so other screens can
                    // react.
                    if (backBean.getMsg().equals("请求成功！")) {
                        dialog.dismiss();
                        ToastUtils.showShort("已删除");
                        dismiss();
                        RxBus.getDefault().post(new UserActionBean(ActionsKey.DELETESUCCESS));
                    } else {
                        //校验异地登录与登录超时
                        if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                            // The two session messages lead to logOut after the toast; every other
                            // failure message is only shown.
                            ToastUtils.showShort(backBean.getMsg());
                            new ActivityUtil();
                            ActivityUtil.logOut(getContext(),getActivity());
                        } else {
                            ToastUtils.showShort(backBean.getMsg());
                        }
                    }

                } catch (Exception e) {
                    // A null body, unparsable JSON or a null msg ends up here and is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All four share handlers read webUrl, which is only set once init has run.
     */
    private void shareToWeChat(View v) {
        UmengShareUtils.shareWeb(getActivity(),webUrl,title,text,coverUrl,R.mipmap.share_app_logo, SHARE_MEDIA.WEIXIN);
        dismiss();
    }

    private void shareToWeChatMoments(View v) {
        UmengShareUtils.shareWeb(getActivity(),webUrl,title,text,coverUrl,R.mipmap.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
        dismiss();
    }

    private void shareToQq(View v) {
        UmengShareUtils.shareWeb(getActivity(),webUrl,title,text,coverUrl,R.mipmap.share_app_logo, SHARE_MEDIA.QQ);
        dismiss();
    }

    private void shareToQzone(View v) {
        UmengShareUtils.shareWeb(getActivity(),webUrl,title,text,coverUrl,R.mipmap.share_app_logo, SHARE_MEDIA.QZONE);
        dismiss();
    }

    private void init() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // The logged-in user's id, needed for the author comparison below.
        myUserId = new TokenUtil(getContext()).getUserId();
        // For example, targetId 123 gives a URL ending in listDetail.html?newsId=123; a recreated
        // dialog gets the same URL because targetId was restored first.
        webUrl = "https://www.app-host.example/poster/listDetail.html?newsId=" + targetId;
        path = "pages/listDetail/index?newsId=" + targetId;

        // Example: author 42 and current user 42 show delete and hide report; author 42 and
        // current user 7 show report and hide delete.
        Boolean show = (Long.compare(userId,myUserId)==0);
        report.setVisibility(show?View.GONE:View.VISIBLE);
        delete.setVisibility(show?View.VISIBLE:View.GONE);

        report.setOnClickListener(this::onReportClick);
        delete.setOnClickListener(this::onDeleteClick);
        rl_we_chat.setOnClickListener(this::shareToWeChat);
        rl_we_chat_moments.setOnClickListener(this::shareToWeChatMoments);
        rl_qq.setOnClickListener(this::shareToQq);
        rl_qq_zone.setOnClickListener(this::shareToQzone);



    }

    /**
     * Reports the author (userId) with the label 用户, shown through this fragment's fragment
     * manager.
     */
    private void showReportType() {
        UserMoreReportDialog reportDialog = new UserMoreReportDialog("用户",userId);
        reportDialog.show(getFragmentManager(),"");

    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getHeight() {
        // 35% of the screen height, truncated; for example, 2000 px gives 700.
        return new Double((getResources().getDisplayMetrics().heightPixels*0.35)).intValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_details_more_card,container);
        // Must come before init, because init reads the bound rows and would fail on null fields.
        ButterKnife.bind(this, view);
        //设置背景
        setStyle(STYLE_NORMAL, R.style.MyDialog);
        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
