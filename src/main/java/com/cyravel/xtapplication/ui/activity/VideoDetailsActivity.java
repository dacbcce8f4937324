/*
 * Plays one video post full screen with a control overlay for follow, like, comment and share.
 * init reads the post and author ids from the intent extras, shows the cover, wires the overlay
 * and subscribes to RxBus actions, then loads the post. The first load also sets the video source,
 * while later reloads only refresh the overlay. Follow and like send POSTs that trigger a reload
 * on success, and network callbacks hop to the UI thread before touching views.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.GraphicDetailsBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.ControllerView;
import com.cyravel.xtapplication.ui.utils.DetailsMoreCardDialog;
import com.cyravel.xtapplication.ui.utils.DialogVideoCommentPopup;
import com.cyravel.xtapplication.ui.utils.FullScreenVideoView;
import com.cyravel.xtapplication.ui.utils.OnVideoControllerListener;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;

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

/**
 * @Description: 视频详情页
 */
public class VideoDetailsActivity extends BaseActivity {
    private FullScreenVideoView videoView;
    private ImageView coverImage;
    private ControllerView controllerView;
    private String token;
    /**
     * newsId and userId identify the post and its author and come from the intent. myUserId is the
     * signed-in user and is used to skip opening one's own home page.
     */
    private long newsId;
    private long userId;
    private long myUserId;
    /**
     * Holds the last reply that had data. It is null until the first bind, which is why share
     * ignores taps before then.
     */
    private GraphicDetailsBean detailsBean;
    /**
     * Every RxBus subscription is collected here so that onDestroy can unsubscribe them all.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    public void init() {
        videoView = findViewById(R.id.video_view);
        coverImage = findViewById(R.id.iv_cover);
        controllerView = findViewById(R.id.controller);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();

        //获取上一个页面传来的参数
        Bundle bundle = getIntent().getExtras();
        // Precondition: the intent carries extras with newsId, userId and coverUrl. A missing long
        // reads as 0.
        newsId = bundle.getLong("newsId");
        userId = bundle.getLong("userId");
        // The cover is shown at once from the passed URL, before any network reply arrives.
        Glide.with(this).load(bundle.getString("coverUrl")).into(coverImage);
        // The token is sent as the AO-TOKEN header on every request in this screen.
        token = new TokenUtil(getBaseContext()).getToken();
        myUserId = new TokenUtil(getBaseContext()).getUserId();

        // The cover stays until the video is ready, then the video loops.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            coverImage.setVisibility(View.GONE);
            videoView.start();
        });
        controllerView.setListener(new OnVideoControllerListener() {
            @Override
            public void onReturnClick() {
                finish();
            }

            @Override
            public void onHeadClick() {
                // Only another user's page is opened, so tapping one's own avatar does nothing.
                if (Long.compare(userId, myUserId) != 0) {
                    Intent intent = new Intent(getBaseContext(), MyHomePageActivity.class);
                    Bundle args = new Bundle();
                    args.putLong("userId", userId);
                    args.putInt("position", 0);
                    args.putInt("type", 4);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            }

            @Override
            public void onFollowClick() {
                // Passing false means success only reloads the overlay and posts no like event.
                postAndReload("https://www.backend.example/aowu/attention/follow?userId=" + userId, false);
            }

            @Override
            public void onGOtoCommentClick() {
                showCommentPopup();
            }

            @Override
            public void onShareClick() {
                // Before the first bind there is no title, text or cover to share, so the tap is
                // ignored.
                if (detailsBean == null) {
                    return;
                }
                DetailsMoreCardDialog dialog = new DetailsMoreCardDialog(newsId, userId, detailsBean.getData().getNewsTitle(),
                        detailsBean.getData().getNewsText(), detailsBean.getData().getNewsCoverUrl());
                dialog.show(getSupportFragmentManager(), "");
            }

            @Override
            public void onCommentClick() {
                showCommentPopup();
            }

            @Override
            public void onLikeClick() {
                // Passing true makes a successful like also post an RxBus event carrying this
                // newsId.
                postAndReload("https://www.backend.example/aowu/news/like?newsId=" + newsId, true);
            }
        });

        // 4209 follow changed on the author's page, 4014 a comment was sent, 4010 the post was deleted.
        subscriptions.add(RxBus.getDefault().toObservable(UserActionBean.class).subscribe(userActionBean -> {
            // Both of these cases reload with first set to false, so the video keeps playing and
            // is not reset.
            if (userActionBean.getUserAction() == 4209 || userActionBean.getUserAction() == ActionsKey.REPLYFINISH) {
                loadNewsInfo(false);
            }
            if (userActionBean.getUserAction() == ActionsKey.DELETESUCCESS) {
                finish();
            }
        }));
        // This is the initial load. first is true, so the reply also sets the video path, and
        // playback starts once the video is prepared.
        loadNewsInfo(true);
    }

    private void showCommentPopup() {
        // Each tap builds a new popup with the post, author and viewer ids.
        new XPopup.Builder(this).asCustom(new DialogVideoCommentPopup(this, newsId, userId, myUserId)).show();
    }

    /**
     * 点赞或关注，成功后重新加载帖子信息
     */
    private void postAndReload(String url, boolean like) {
        // The POST carries an empty JSON body, so all parameters travel in the URL query and only
        // the token goes in a header.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), ""))
                .build();
        // Callbacks run on OkHttp's background thread, not on the UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the user sees no message and nothing is
                // reloaded.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    // Success is recognised by the exact msg text, and any other wording falls
                    // through to the branches below.
                    if (backBean.getMsg().equals("请求成功！")) {
                        // loadNewsInfo only enqueues another request, so calling it from this
                        // background thread touches no view.
                        loadNewsInfo(false);
                        if (like) {
                            //通知其他页面同步点赞信息
                            ThreadUtils.runOnUiThread(() -> RxBus.getDefault().post(new UserActionBean(ActionsKey.LIKEFINISH, newsId)));
                        }
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil.logOut(getBaseContext(), VideoDetailsActivity.this);
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从服务器加载帖子信息；first 为 true 时开始播放视频
     */
    private void loadNewsInfo(boolean first) {
        new OkHttpClient()
                .newCall(new Request.Builder()
                        .addHeader("AO-TOKEN", token)
                        .url("https://www.backend.example/aowu/news/get/info?newsId=" + newsId)
                        .get()
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d(call + "请求视频详情失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // body().string() reads the whole reply and can be called only once.
                            String responseData = response.body().string();
                            LogUtils.d("视频详情返回" + responseData);
                            GraphicDetailsBean bean = GsonUtils.fromJson(responseData, GraphicDetailsBean.class);
                            // Parsing happens off the UI thread, and only the binding is posted to
                            // it, with first captured for the video-path decision.
                            ThreadUtils.runOnUiThread(() -> bindVideoDetails(bean, first));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void bindVideoDetails(GraphicDetailsBean bean, boolean first) {
        // A reply without data is ignored, so whatever was bound before stays on screen.
        if (bean.getData() == null) {
            return;
        }
        // The bean is stored before binding so that share uses the latest title, text and cover.
        detailsBean = bean;
        controllerView.setVideoData(bean);
        // Only the first load sets the source, because setting it again on a reload would restart
        // the video after every like or follow.
        if (first) {
            videoView.setVideoPath(bean.getData().getVideoUrl());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when the screen first appears, before a path is set. The prepared
        // listener starts playback in that case.
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
        for (Subscription subscription : subscriptions) {
            // Unsubscribing stops RxBus from reloading or finishing an activity that is already
            // destroyed.
            if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        }
        // Releases the Umeng share API held for this context.
        UMShareAPI.get(getBaseContext()).release();
    }
}
