/*
 * Feeds a list of ConcernDataBean entries to a RecyclerView, showing each entry as one of four row
 * kinds: a placeholder head row, a picture post, a video post or a recommended user.
 * getItemViewType maps each entry to a type code, and onCreateViewHolder inflates the layout and
 * holder for that code. onBindData then fills the holder after checking its class: post rows get a
 * formatted creation time, the like state and counts, while user rows get gender and follow state.
 * Taps are passed to four listener interfaces that callers register through the setters, and each
 * reports the row position.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.ConcernDataBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.IconFontTextView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConcernAdapter extends BaseRvAdapter<ConcernDataBean, BaseRvViewHolder> {

    /**
     * Written and read within a single user-row bind, so it holds only the value from the most
     * recently bound user row, not per-row state.
     */
    private boolean followed;
    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder. TYPE_HEAD (0) also
     * serves as the fallback for post types other than 1 and 2.
     */
    private final int TYPE_PICTURE = 1;
    private final int TYPE_VIDEO = 2;
    private final int TYPE_USER = 3;
    private final int TYPE_HEAD = 0;
    /**
     * Row click handlers call these listeners without a null check. Each listener that a row kind
     * uses must be set before a row of that kind is tapped.
     */
    private FollowClickListener followClickListener;
    private VideoClickListener videoClickListener;
    private PictureClickListener pictureClickListener;
    private HeadClickListener headClickListener;

    /**
     * The context field and getDatas() used below are inherited from BaseRvAdapter, which receives
     * both arguments here.
     */
    public ConcernAdapter(Context context, List<ConcernDataBean> datas) {
        super(context, datas);
    }

    /**
     * Classifies an entry by three checks in order. If isNull() is true, it is a head row.
     * Otherwise, if isType() is true, the entry is a post and its dynamic type picks the row: 1
     * for picture, 2 for video, anything else head. If isType() is false, it is a user row. For
     * example, isNull false, isType true and type 2 give TYPE_VIDEO, while type 5 gives TYPE_HEAD.
     */
    @Override
    public int getItemViewType(int position) {
        if (getDatas().get(position).isNull()) {
            return TYPE_HEAD;
        } else {
            if (getDatas().get(position).isType()) {
                if (getDatas().get(position).getDynamicDataBean().getType() == 1) {
                    return TYPE_PICTURE;
                } else if (getDatas().get(position).getDynamicDataBean().getType() == 2) {
                    return TYPE_VIDEO;
                } else {
                    return TYPE_HEAD;
                }
            } else {
                return TYPE_USER;
            }
        }
    }

    /**
     * Dispatches on the holder's runtime class, which onCreateViewHolder chose from the type code.
     * Picture and video rows therefore read the dynamic bean, and user rows read the user bean.
     * HeadViewHolder matches no branch and is left as inflated.
     */
    @Override
    public void onBindData(BaseRvViewHolder holder, ConcernDataBean data, int position) {
        if (holder instanceof GridPictureViewHolder) {
            // Glide loads the cover into the recycled view. Below, an empty location name hides
            // tvArea, and the counts become text by concatenation with an empty string.
            Glide.with(context).load(data.getDynamicDataBean().getNewsCoverUrl()).into(((GridPictureViewHolder) holder).ivCover);
            ((GridPictureViewHolder) holder).tvName.setText(data.getDynamicDataBean().getNickName());
            //判断是今年还是往年
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            // Parsing both strings with the year-only pattern keeps only their years, so before()
            // is true only when the post's year is earlier than the current one. A 2023 post
            // viewed in 2024 shows the full yyyy-MM-dd HH:mm form. A post from the current year,
            // or a later one, shows MM-dd HH:mm. The displayed text re-parses the full string with
            // TimeUtils' default pattern.
            Date createTime = TimeUtils.string2Date(data.getDynamicDataBean().getCreateTime(), df);
            Date currentTime = TimeUtils.string2Date(TimeUtils.getNowString(), df);
            if (createTime.before(currentTime)) {
                //往年 完整时间
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                ((GridPictureViewHolder) holder).tvTime.setText(TimeUtils.date2String(TimeUtils.string2Date(data.getDynamicDataBean().getCreateTime()), df));
            } else {
                //今年 省略年份
                df = new SimpleDateFormat("MM-dd HH:mm");
                ((GridPictureViewHolder) holder).tvTime.setText(TimeUtils.date2String(TimeUtils.string2Date(data.getDynamicDataBean().getCreateTime()), df));
            }
            ((GridPictureViewHolder) holder).tvArea.setVisibility((data.getDynamicDataBean().getLocationName().isEmpty()) ? View.GONE : View.VISIBLE);
            ((GridPictureViewHolder) holder).tvArea.setText(data.getDynamicDataBean().getLocationName());
            ((GridPictureViewHolder) holder).tvTitle.setText(data.getDynamicDataBean().getNewsTitle());
            ((GridPictureViewHolder) holder).tvContent.setText(data.getDynamicDataBean().getNewsText());
            ((GridPictureViewHolder) holder).tvComment.setText(data.getDynamicDataBean().getCommentNum() + "");
            ((GridPictureViewHolder) holder).tvLike.setText(data.getDynamicDataBean().getLikeNum() + "");
            ((GridPictureViewHolder) holder).tvLike.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The like icon depends on an exact string match: a getLike() equal to 点赞 selects
            // list_like_be, and any other value selects black_list_like_.
            if (data.getDynamicDataBean().getLike().equals("点赞")) {
                ((GridPictureViewHolder) holder).ivLike.setImageResource(R.mipmap.list_like_be);
            } else {
                ((GridPictureViewHolder) holder).ivLike.setImageResource(R.mipmap.black_list_like_);
            }
            // The avatar is cropped to a circle by Glide's circleCrop, while the cover above is
            // loaded uncropped into a CircleImageView.
            Glide.with(context).load(data.getDynamicDataBean().getProfile()).circleCrop().into(((GridPictureViewHolder) holder).ivHead);
            ((GridPictureViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler captures the position given to this bind call and reports that
                    // index until the row is bound again.
                    pictureClickListener.onItemClick(view, position);
                }
            });
        } else if (holder instanceof GridVideoViewHolder) {
            // Video rows repeat the picture-row steps field for field; they differ only in holder
            // type and in the listener they call.
            Glide.with(context).load(data.getDynamicDataBean().getNewsCoverUrl()).into(((GridVideoViewHolder) holder).ivCover);
            ((GridVideoViewHolder) holder).tvName.setText(data.getDynamicDataBean().getNickName());
            //判断是今年还是往年
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            Date createTime = TimeUtils.string2Date(data.getDynamicDataBean().getCreateTime(), df);
            Date currentTime = TimeUtils.string2Date(TimeUtils.getNowString(), df);
            // Same year comparison as the picture row: an earlier year gets the full date, while
            // the current or a later year omits the year.
            if (createTime.before(currentTime)) {
                //往年 完整时间
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                ((GridVideoViewHolder) holder).tvTime.setText(TimeUtils.date2String(TimeUtils.string2Date(data.getDynamicDataBean().getCreateTime()), df));
            } else {
                //今年 省略年份
                df = new SimpleDateFormat("MM-dd HH:mm");
                ((GridVideoViewHolder) holder).tvTime.setText(TimeUtils.date2String(TimeUtils.string2Date(data.getDynamicDataBean().getCreateTime()), df));
            }
            ((GridVideoViewHolder) holder).tvArea.setVisibility((data.getDynamicDataBean().getLocationName().isEmpty()) ? View.GONE : View.VISIBLE);
            ((GridVideoViewHolder) holder).tvArea.setText(data.getDynamicDataBean().getLocationName());
            ((GridVideoViewHolder) holder).tvTitle.setText(data.getDynamicDataBean().getNewsTitle());
            ((GridVideoViewHolder) holder).tvContent.setText(data.getDynamicDataBean().getNewsText());
            ((GridVideoViewHolder) holder).tvComment.setText(data.getDynamicDataBean().getCommentNum() + "");
            ((GridVideoViewHolder) holder).tvLike.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((GridVideoViewHolder) holder).tvLike.setText(data.getDynamicDataBean().getLikeNum() + "");
            // Same exact-string like check as the picture row.
            if (data.getDynamicDataBean().getLike().equals("点赞")) {
                ((GridVideoViewHolder) holder).ivLike.setImageResource(R.mipmap.list_like_be);
            } else {
                ((GridVideoViewHolder) holder).ivLike.setImageResource(R.mipmap.black_list_like_);
            }
            Glide.with(context).load(data.getDynamicDataBean().getProfile()).circleCrop().into(((GridVideoViewHolder) holder).ivHead);
            ((GridVideoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routed to the video listener rather than the picture one, with the bind-time
                    // position.
                    videoClickListener.onVideoClick(view, position);
                }
            });
        } else if (holder instanceof GridUserViewHolder) {
            // User rows read getUserDataBean() instead of the dynamic bean, and the avatar is
            // circle-cropped.
            Glide.with(context).load(data.getUserDataBean().getProfile()).circleCrop().into(((GridUserViewHolder) holder).ivHead);
            ((GridUserViewHolder) holder).tvName.setText(data.getUserDataBean().getNickName());
            // An exact match on the literal 男 selects the male icon; every other value, including
            // an empty string, shows the female icon.
            if (data.getUserDataBean().getGender().equals("男")) {
                ((GridUserViewHolder) holder).ivGender.setImageResource(R.mipmap.pitch_on_male);
            } else {
                ((GridUserViewHolder) holder).ivGender.setImageResource(R.mipmap.pitch_on_female);
            }
            // followed is true only for an exact match with the literal 关注, which chooses
            // user_followed_pic over user_follow_pic. Loading through Glide on every bind replaces
            // whatever image the recycled view held.
            followed = data.getUserDataBean().getAttention().equals("关注");
            Glide.with(context).load(followed ? R.mipmap.user_followed_pic : R.mipmap.user_follow_pic).into(((GridUserViewHolder) holder).ivFollow);
            ((GridUserViewHolder) holder).tvFansNum.setText("粉丝数  " + data.getUserDataBean().getFansNum());
            ((GridUserViewHolder) holder).ivFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the ivFollow view and the bind-time position. The adapter itself does
                    // not change the follow image on tap.
                    followClickListener.onFollowClick(((GridUserViewHolder) holder).ivFollow, position);
                }
            });
            ((GridUserViewHolder) holder).rlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere in rlLayout, not only on the avatar, reaches the head
                    // listener.
                    headClickListener.onHeadClick(((GridUserViewHolder) holder).rlLayout, position);
                }
            });
        }
    }

    /**
     * Picks the layout and holder by type code. The picture branch inflates with the parent's
     * context, and the others use the adapter's context. attachToRoot is false, so RecyclerView
     * adds the view itself. getItemViewType returns only 0 to 3, so each of this adapter's own
     * codes reaches one of the first four branches.
     */
    @NonNull
    @Override
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PICTURE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_picture_follow, viewGroup, false);
            return new GridPictureViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_gridvideo_follow, viewGroup, false);
            return new GridVideoViewHolder(view);
        } else if (viewType == TYPE_USER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_recommend_follow_user, viewGroup, false);
            return new GridUserViewHolder(view);
        } else if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_null_text, viewGroup, false);
            return new HeadViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Holder for the placeholder row. It binds no fields, and onBindData never fills it.
     */
    public class HeadViewHolder extends BaseRvViewHolder {
        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * ConcernAdapter$GridVideoViewHolder_ViewBinding, so they are set before onBindData runs. The
     * Unbinder it returns is not kept.
     */
    public class GridVideoViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_cover_video)
        public CircleImageView ivCover;
        @BindView(R.id.tv_content_video)
        public TextView tvContent;
        @BindView(R.id.tv_like_video)
        public IconFontTextView tvLike;
        @BindView(R.id.iv_head_video)
        public ImageView ivHead;
        @BindView(R.id.tv_time_video)
        public TextView tvTime;
        @BindView(R.id.tv_name_video)
        public TextView tvName;
        @BindView(R.id.tv_area_video)
        public TextView tvArea;
        @BindView(R.id.tv_title_video)
        public TextView tvTitle;
        @BindView(R.id.tv_share_video)
        public TextView tvShare;
        @BindView(R.id.tv_comment_video)
        public TextView tvComment;
        @BindView(R.id.iv_like_video)
        public ImageView ivLike;

        public GridVideoViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }

    }

    /**
     * Fields are filled in the constructor through ConcernAdapter$GridUserViewHolder_ViewBinding.
     * The returned Unbinder is not kept.
     */
    public class GridUserViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_rec_user_head)
        public CircleImageView ivHead;
        @BindView(R.id.tv_rec_user_nickname)
        public TextView tvName;
        @BindView(R.id.iv_rec_user_gender)
        public ImageView ivGender;
        @BindView(R.id.tv_rec_user_follow)
        public ImageView ivFollow;
        @BindView(R.id.rl_layout)
        public RelativeLayout rlLayout;
        @BindView(R.id.tv_rec_user_fans_num)
        public TextView tvFansNum;

        public GridUserViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Fields are filled in the constructor through
     * ConcernAdapter$GridPictureViewHolder_ViewBinding. The returned Unbinder is not kept.
     */
    public class GridPictureViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_like_picture)
        public ImageView ivLike;
        @BindView(R.id.tv_name_picture)
        public TextView tvName;
        @BindView(R.id.iv_cover_picture)
        public CircleImageView ivCover;
        @BindView(R.id.tv_content_picture)
        public TextView tvContent;
        @BindView(R.id.tv_like_picture)
        public IconFontTextView tvLike;
        @BindView(R.id.iv_head_picture)
        public ImageView ivHead;
        @BindView(R.id.tv_time_picture)
        public TextView tvTime;
        @BindView(R.id.tv_area_picture)
        public TextView tvArea;
        @BindView(R.id.tv_title_picture)
        public TextView tvTitle;
        @BindView(R.id.tv_share_picture)
        public TextView tvShare;
        @BindView(R.id.tv_comment_picture)
        public TextView tvComment;

        public GridPictureViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Receives the follow image view and the row position when a user row's follow image is
     * tapped.
     */
    public interface FollowClickListener {
        void onFollowClick(View v, int position);
    }

    /**
     * Receives rlLayout and the row position when a user row's layout is tapped.
     */
    public interface HeadClickListener {
        void onHeadClick(View v, int position);
    }

    /**
     * Receives the tapped item view and position of a video row.
     */
    public interface VideoClickListener {
        void onVideoClick(View v, int position);
    }

    /**
     * Receives the tapped item view and position of a picture row.
     */
    public interface PictureClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Each setter replaces any earlier listener. Click handlers read these fields directly, so the
     * setter must run before rows of that kind can be tapped.
     */
    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public void setHeadClickListener(HeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setPictureClickListener(PictureClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }


}
