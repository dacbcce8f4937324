/*
 * Overlay for a full-screen vertical video post: it inflates view_controller into itself, shows
 * the author, title, location, expandable text, like and comment counts and a follow button, and
 * passes taps to an OnVideoControllerListener. The host calls setListener and setVideoData. Until
 * data arrives, the like area ignores taps, and without a listener the shared onClick does
 * nothing. The current user's id is read once at construction; together with the post's attention
 * flag it decides whether the follow button shows. The like area has its own handler, which
 * redraws the like icon before it notifies the listener.
 */
package com.cyravel.xtapplication.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.GraphicDetailsBean;
import com.cyravel.xtapplication.ui.utils.autolinktextview.ExpandableTextView;

import com.blankj.utilcode.util.LogUtils;

/**
 * 竖屏全屏+播放器控制
 */

public class ControllerView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {



    private TextView title_tv_nickname;
    private ImageView ivReturn, ivHead;
    private TextView tvFocus;
    private TextView tvTitle;
    private ImageView ivLike,ivComment,ivShare;
    private TextView tvSharecount,tvLikecount,tvCommentcount;
    private ExpandableTextView autoLinkTextView;
    private OnVideoControllerListener listener;
    private SeekBar seekBar;
    private View rootView;
    private TextView tv_area,tv_comment;
    private RelativeLayout like_parent,rl_comment_num,rl_share;

    /**
     * Post being shown. It is null until setVideoData runs, and like() reads it on every like tap.
     */
    private GraphicDetailsBean videoData;
    /**
     * Logged-in user's id, read once in init. It is compared with the post author's id to hide the
     * follow button on the user's own posts.
     */
    private long myUserId;


    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 加载布局
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_controller, this);
        initView(rootView);

        myUserId = new TokenUtil(getContext()).getUserId();

        // The head, comment, share, follow, return and comment-entry views all share onClick,
        // which switches on the view id.
        ivHead.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        tvCommentcount.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvSharecount.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        ivReturn.setOnClickListener(this);
        tv_comment.setOnClickListener(this);

        // The like area is left out of onClick and gets its own handler instead.
        like_parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the post's details arrive there is no like state to show.
                if (videoData == null) {
                    return;
                }
                // like() changes only the icon and the count text. videoData itself is not updated
                // here.
                like();
                listener.onLikeClick();

            }
        });

        rl_share.setOnClickListener(this);
        rl_comment_num.setOnClickListener(this);

        // Returning true consumes every touch on the seek bar, so dragging never moves it.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtils.d("监听");
               return true;
            }
        });
    }

    private void initView(View rootView) {
        autoLinkTextView = rootView.findViewById(R.id.tv_content);

        ivHead = rootView.findViewById(R.id.iv_head);
        ivComment = rootView.findViewById(R.id.iv_comment);
        ivShare = rootView.findViewById(R.id.iv_share);
        tvTitle = rootView.findViewById(R.id.tv_title);
        ivReturn = rootView.findViewById(R.id.iv_return);
        ivLike = rootView.findViewById(R.id.iv_like);
        tv_area = rootView.findViewById(R.id.tv_area);
        tvCommentcount = rootView.findViewById(R.id.tv_commentcount);
        tvSharecount = rootView.findViewById(R.id.tv_sharecount);
        tvFocus = rootView.findViewById(R.id.tv_focus);
        tv_comment = rootView.findViewById(R.id.tv_comment);
        title_tv_nickname = rootView.findViewById(R.id.title_tv_nickname);
        tvLikecount = rootView.findViewById(R.id.tv_likecount);

        like_parent = rootView.findViewById(R.id.rl_like_parent);
        rl_comment_num = rootView.findViewById(R.id.rl_comment_num);
        rl_share = rootView.findViewById(R.id.rl_share);

        seekBar = rootView.findViewById(R.id.seekBar);
    }

    /**
     * Shows the icon for the opposite of the stored like flag. When getLike() is not SettingYes it
     * shows list_like_be, the icon that setVideoData uses for a liked post, and the other way
     * round. Both branches set the count to the stored like number unchanged. videoData must be
     * set and getLike() must be non-null.
     */
    public void like(){
          if (!videoData.getData().getLike().equals(DataBooleansKey.SettingYes)){
              ivLike.setBackgroundResource(R.mipmap.list_like_be);
              tvLikecount.setText(NumUtils.numberFilter(videoData.getData().getLikeNum()));
          }else {
              ivLike.setBackgroundResource(R.mipmap.video_like);
              tvLikecount.setText(NumUtils.numberFilter(videoData.getData().getLikeNum()));
          }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, every tap routed here is dropped.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_head:
                listener.onHeadClick();
                break;
            // The comment icon, its count and its container all fire onCommentClick, while
            // tv_comment fires its own callback.
            case R.id.iv_comment:
            case R.id.tv_commentcount:
            case R.id.rl_comment_num:
                listener.onCommentClick();
                break;
            case R.id.tv_comment:
                listener.onGOtoCommentClick();
                break;
            case R.id.iv_share:
            case R.id.tv_sharecount:
            case R.id.rl_share:
                listener.onShareClick();
                break;
            case R.id.tv_focus:
                listener.onFollowClick();
                break;
            case R.id.iv_return:
                listener.onReturnClick();
                break;
        }
    }

    public void setListener(OnVideoControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Binds every view from the post in one pass, so calling it again with another post rebinds
     * them all. getContext() must be an Activity because it is cast for ActivityUtil.isDestroy.
     * When that call returns true the avatar load is skipped, but the text fields are still set.
     */
    public void setVideoData(GraphicDetailsBean videoData) {
        this.videoData = videoData;
        LogUtils.d(videoData.toString());
        if (!ActivityUtil.isDestroy((Activity) getContext())){
            Glide.with(getContext())
                    .load(videoData.getData().getProfile())
                    .circleCrop()
                    .into(ivHead);
        }

        tvTitle.setText(videoData.getData().getNewsTitle());

        title_tv_nickname.setText(videoData.getData().getNickName());

        // A blank location hides the area label and empties its text.
        tv_area.setVisibility(TextUtils.isEmpty(videoData.getData().getLocationName())?GONE:VISIBLE);

        tv_area.setText(TextUtils.isEmpty(videoData.getData().getLocationName())?"":videoData.getData().getLocationName());
        //这里是为了获取autoLinkTextView的宽度

        if (!TextUtils.isEmpty(videoData.getData().getNewsText())){
            // The text is collapsed to three lines, with 展开 (expand) and 收起 (collapse) suffixes in
            // the same color shown inline. AutoLinkHerfManager then gets the text with its topic
            // tags and called users. An empty text skips all of this, so the view keeps whatever
            // it held before.
            autoLinkTextView.initWidth(autoLinkTextView.getWidth());
            autoLinkTextView.setOriginalText(videoData.getData().getNewsText());
            autoLinkTextView.setMaxLines(3);
            autoLinkTextView.setOpenSuffix("展开");
            autoLinkTextView.setOpenSuffixColor(Color.parseColor("#fe997b"));
            autoLinkTextView.setCloseSuffix("收起");
            autoLinkTextView.setCloseSuffixColor(Color.parseColor("#fe997b"));
            autoLinkTextView.setCloseInNewLine(false);
            autoLinkTextView.setHasAnimation(true);
            AutoLinkHerfManager.setVideoContent(getContext(),videoData.getData().getNewsText(),autoLinkTextView,videoData.getData().getTopicTags()
                    ,videoData.getData().getCallUsers());
        }

        // Counts go through NumUtils.numberFilter, and the share label is fixed text rather than a
        // count.
        tvLikecount.setText(NumUtils.numberFilter(videoData.getData().getLikeNum()));
        tvCommentcount.setText(NumUtils.numberFilter(videoData.getData().getCommentNum()));
        tvSharecount.setText("更多");

        // A post whose getLike() equals SettingYes shows list_like_be.
        if (videoData.getData().getLike().equals(DataBooleansKey.SettingYes)){
            ivLike.setBackgroundResource(R.mipmap.list_like_be);
        }else {
            ivLike.setBackgroundResource(R.mipmap.video_like);
        }

        // The follow button is hidden on the user's own post. On other posts it is hidden when
        // getAttention() equals UserAttentionYes and shown for any other value.
        if (Long.compare(myUserId,videoData.getData().getUserId())==0){
            tvFocus.setVisibility(GONE);
        }else {
            if (videoData.getData().getAttention().equals(DataBooleansKey.UserAttentionYes)){
               tvFocus.setVisibility(GONE);
            }else {
                tvFocus.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
