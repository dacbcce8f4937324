/*
 * Shows recommended users in search results, each row built from item_grid_recommend_follow_user
 * with avatar, nickname, gender icon, follow-state icon and fan count. All positions use view type
 * 3, so every holder is a GridUserViewHolder filled in onBindData. setFollowListener receives taps
 * on the follow icon and setHeadClickListener receives taps on the row layout, each with the row's
 * bind-time position. Both listeners are called without null checks, so they must be set before
 * rows can be tapped.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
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
import com.cyravel.xtapplication.logic.bean.community.RecommendFollowUserDataBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import java.util.List;

/**
 * 搜索推荐关注用户的适配器
 */
public class SerachUserAdapter extends BaseRvAdapter<RecommendFollowUserDataBean.DataBean.ContentBean, BaseRvViewHolder> {

    /**
     * The single view type shared by getItemViewType and onCreateViewHolder.
     */
    private final int viewType = 3;

    public SerachUserAdapter(Context context, List<RecommendFollowUserDataBean.DataBean.ContentBean> data) {
        super(context, data);
    }

    @Override
    public void onBindData(BaseRvViewHolder holder, final RecommendFollowUserDataBean.DataBean.ContentBean bean, final int position) {

        if (holder instanceof GridUserViewHolder) {

            // The avatar is loaded for every row, with no empty check, and cropped to a circle by
            // Glide.
            Glide.with(context).load(bean.getProfile()).circleCrop().into(((GridUserViewHolder) holder).ivHead);

            ((GridUserViewHolder) holder).tvName.setText(bean.getNickName());

            // Only the exact string "男" gives the male icon; any other value gives the female
            // icon, including a null gender.
            if ("男".equals(bean.getGender())) {
                ((GridUserViewHolder) holder).ivGender.setImageResource(R.mipmap.pitch_on_male);
            } else {
                ((GridUserViewHolder) holder).ivGender.setImageResource(R.mipmap.pitch_on_female);
            }

            // An attention value equal to "关注" counts as followed; any other string shows the
            // not-followed icon.
            following = bean.getAttention().equals("关注");

            // The icon is picked from following right after it is computed, so the field only
            // carries the value within this bind.
            Glide.with(context).load(following ? R.mipmap.user_followed_pic : R.mipmap.user_follow_pic).into(((GridUserViewHolder) holder).ivFollow);

            ((GridUserViewHolder) holder).tvFansNum.setText("粉丝数  " + bean.getFansNum());

            ((GridUserViewHolder) holder).ivFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the follow icon view, not v, to the listener together with the
                    // bind-time position.
                    followListener.onFollowClick(((GridUserViewHolder) holder).ivFollow, position);
                }
            });

            ((GridUserViewHolder) holder).rlLayout.setOnClickListener(v -> onHeadClicked(holder, position, v));
        }
    }

    private OnFollowClickListener followListener;

    private void onHeadClicked(BaseRvViewHolder holder, int position, View view) {
        // Reports rlLayout as the clicked view, along with the position captured at bind time.
        headClickListener.onHeadClick(((GridUserViewHolder) holder).rlLayout, position);
    }


    private OnUserHeadClickListener headClickListener;

    public void setHeadClickListener(OnUserHeadClickListener listener){
        this.headClickListener = listener;
    }

    @Override
    @NonNull
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_recommend_follow_user, parent, false);
            return new GridUserViewHolder(view);
        }
        // Reached only for a view type other than 3, which getItemViewType never returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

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

        public GridUserViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView before onBindData uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Rewritten on every bind and read only within that same bind, so it keeps no per-row state
     * between binds.
     */
    private boolean following;

    public void setFollowListener(OnFollowClickListener listener) {
        this.followListener = listener;
    }


    public interface OnFollowClickListener {
        void onFollowClick(View view, int position);
    }

    public interface OnUserHeadClickListener{
        void onHeadClick(View view, int position);
    }
}
