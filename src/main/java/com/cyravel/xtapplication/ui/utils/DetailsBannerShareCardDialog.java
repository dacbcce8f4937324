/*
 * Bottom sheet that offers four share targets for a web page whose URL, title, text and cover
 * image come from the four-argument constructor. onCreateView inflates the layout, initView looks
 * up the four rows by id, and init gives each row a handler. Each handler passes the stored fields
 * to UmengShareUtils.shareWeb with one SHARE_MEDIA platform and then closes the sheet. The four
 * strings are kept across recreation: onSaveInstanceState writes them and onCreate, which runs
 * before onCreateView, reads them back.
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

public class DetailsBannerShareCardDialog extends BaseBottomSheetDialog {
    /**
     * Root of the inflated layout, assigned in onCreateView; initView searches it, so it must be
     * set before initView runs.
     */
    private View view;
    private RelativeLayout rl_we_chat,rl_we_chat_moments,rl_qq,rl_qq_zone;
    private long myUserId,userId,targetId;
    private String webUrl,path,title,text,coverUrl;

    /**
     * Stores the share content as given; every share handler reads these four fields without
     * changing them.
     */
    public DetailsBannerShareCardDialog(String webUrl, String title, String text, String coverUrl) {
        this.webUrl = webUrl;
        this.title = title;
        this.text = text;
        this.coverUrl = coverUrl;
    }

    /**
     * No-argument constructor, which the framework uses when it recreates the fragment; the fields
     * then start null and are refilled from the saved Bundle in onCreate.
     */
    public DetailsBannerShareCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, so the constructor values stay. On recreation each
        // stored key wins, and the current field is only the fallback when a key is absent.
        if (savedInstanceState != null) {
            webUrl = savedInstanceState.getString("webUrl", webUrl);
            title = savedInstanceState.getString("title", title);
            text = savedInstanceState.getString("text", text);
            coverUrl = savedInstanceState.getString("coverUrl", coverUrl);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate, or the restored value silently
        // falls back to null.
        outState.putString("webUrl", webUrl);
        outState.putString("title", title);
        outState.putString("text", text);
        outState.putString("coverUrl", coverUrl);
    }

    /**
     * Shares to a WeChat chat; dismiss runs as soon as shareWeb returns, without waiting for any
     * share result.
     */
    private void shareToWeChat(View v) {
        UmengShareUtils.shareWeb(getActivity(),webUrl,title,text,coverUrl,R.mipmap.share_app_logo, SHARE_MEDIA.WEIXIN);
        dismiss();
    }

    /**
     * Same as shareToWeChat, but the WEIXIN_CIRCLE platform targets WeChat Moments.
     */
    private void shareToWeChatMoments(View v) {
        UmengShareUtils.shareWeb(getActivity(),webUrl,title,text,coverUrl,R.mipmap.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
        dismiss();
    }
    /**
     * Builds a confirmation AlertDialog from a custom layout. Cancel only closes it; confirm
     * passes the dialog to deleteTheNews so that it can be closed once the server reports success.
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
     * Sends a POST with an empty JSON body to the delete endpoint. The id goes in the newsId query
     * parameter, taken from targetId, and the session token goes in the AO-TOKEN header. The
     * outcome is judged only by the msg text in the reply.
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
        // enqueue returns immediately; both callbacks later run on an OkHttp worker thread, not
        // the thread that made the call.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//请求失败
                // A network failure is only logged, so the confirmation dialog stays open and the
                // user gets no message.
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // body().string() reads the whole reply into memory and can only be read once
                    // per response.
                    String body = response.body().string();
                    LogUtils.d(body);
//                    请求后返回的数据和定义的实体类对应
                    BackBean backBean = GsonUtils.fromJson(body, BackBean.class);
                    // On the success message the confirmation and the sheet are both closed.
                    // DELETESUCCESS is posted on RxBus so subscribers elsewhere can react to the
                    // removal.
                    if (backBean.getMsg().equals("请求成功！")) {
                        dialog.dismiss();
                        ToastUtils.showShort("已删除");
                        dismiss();
                        RxBus.getDefault().post(new UserActionBean(ActionsKey.DELETESUCCESS));
                    } else {
                        //校验异地登录与登录超时
                        if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                            // Both session messages (logged in elsewhere, or timed out / not
                            // logged in) are shown and then lead to logOut; any other msg is only
                            // shown as a toast.
                            ToastUtils.showShort(backBean.getMsg());
                            new ActivityUtil();
                            ActivityUtil.logOut(getContext(),getActivity());
                        } else {
                            ToastUtils.showShort(backBean.getMsg());
                        }
                    }

                } catch (Exception e) {
                    // Any exception ends here and is only printed, with nothing shown to the user.
                    // Examples are a null body, JSON that does not parse, or a null msg.
                    e.printStackTrace();
                }
            }
        });
    }

    private void shareToQq(View v) {
        UmengShareUtils.shareWeb(getActivity(),webUrl,title,text,coverUrl,R.mipmap.share_app_logo, SHARE_MEDIA.QQ);
        dismiss();
    }

    private void shareToQzone(View v) {
        UmengShareUtils.shareWeb(getActivity(),webUrl,title,text,coverUrl,R.mipmap.share_app_logo, SHARE_MEDIA.QZONE);
        dismiss();
    }

    /**
     * Must run after initView, because it registers listeners on the four rows that initView fills
     * in.
     */
    private void init() {
        LogUtils.d(coverUrl);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // The current user's id is read from the stored token data.
        myUserId = new TokenUtil(getContext()).getUserId();

        rl_we_chat.setOnClickListener(this::shareToWeChat);
        rl_we_chat_moments.setOnClickListener(this::shareToWeChatMoments);
        rl_qq.setOnClickListener(this::shareToQq);
        rl_qq_zone.setOnClickListener(this::shareToQzone);



    }

    private void initView() {
        rl_we_chat = view.findViewById(R.id.rl_we_chat);
        rl_we_chat_moments = view.findViewById(R.id.rl_we_chat_moments);
        rl_qq = view.findViewById(R.id.rl_qq);
        rl_qq_zone = view.findViewById(R.id.rl_qq_zone);
    }

    /**
     * Opens the report dialog for userId with the label 用户, using this fragment's fragment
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
        // Height is a quarter of the screen, truncated by intValue; for example, 2340 px gives
        // 585.
        return new Double((getResources().getDisplayMetrics().heightPixels*0.25)).intValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: inflate, then find views, then bind, then init, which needs the rows to
        // be found already.
        view = inflater.inflate(R.layout.dialog_details_bannner_share_card,container);
        initView();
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
