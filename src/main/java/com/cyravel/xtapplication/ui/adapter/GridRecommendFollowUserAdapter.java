/*
 * Fills each cell of a grid of recommended users from one content bean and turns taps into
 * callbacks that carry the cell's index. onCreateViewHolder inflates a single layout into a
 * GridVideoViewHolder, whose constructor binds its views. onBindData casts every holder back to
 * that class, then loads the avatar, name, gender icon, follow picture and fan count. Taps on the
 * follow image and on the cell layout go through private handlers to two listeners, which callers
 * install with the setters; neither is checked for null, so both must be set before the first tap.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestBuilder;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.RecommendFollowUserDataBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import java.util.List;

public class GridRecommendFollowUserAdapter extends BaseRvAdapter<RecommendFollowUserDataBean.DataBean.ContentBean, BaseRvViewHolder> {

    private HeadClickListener headClickListener;
    private FollowClickListener followListener;

    public GridRecommendFollowUserAdapter(Context context, List<RecommendFollowUserDataBean.DataBean.ContentBean> mData) {
        super(context, mData);
    }

    @Override
    public void onBindData(final BaseRvViewHolder holder, RecommendFollowUserDataBean.DataBean.ContentBean itemBean, final int position) {
        // The cast holds because onCreateViewHolder returns only GridVideoViewHolder.
        final GridVideoViewHolder hholder = (GridVideoViewHolder) holder;
        // Glide loads the profile image asynchronously and crops it to a circle before it reaches
        // ivHead.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(itemBean.getProfile()).circleCrop();
        requestBuilder.into(hholder.ivHead);
        hholder.tvName.setText(itemBean.getNickName());
        // Any value other than the literal, a null gender included, selects the female icon.
        hholder.ivGender.setBackgroundResource("男".equals(itemBean.getGender()) ? R.mipmap.pitch_on_male : R.mipmap.pitch_on_female);
        // equals is called on the attention value, so it must be non-null. Only an exact match
        // with the literal shows the followed picture.
        Glide.with(context).load(itemBean.getAttention().equals("关注") ? R.mipmap.user_followed_pic : R.mipmap.user_follow_pic).into(hholder.ivFollow);
        hholder.tvFansNum.setText("粉丝数  " + itemBean.getFansNum());
        // Both listeners are replaced on every bind and capture this bind's position, so the index
        // reported is the one the holder was last bound with.
        hholder.ivFollow.setOnClickListener(v -> onFollowClicked(holder, position, v));
        hholder.rlLayout.setOnClickListener(v -> onHeadClicked(holder, position, v));
    }

    @Override
    @NonNull
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters only; attachToRoot false leaves adding the
        // view to the RecyclerView.
        return new GridVideoViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_grid_recommend_follow_user, parent, false)
        );
    }

    private void onHeadClicked(BaseRvViewHolder holder, int position, View v) {
        // rlLayout is the view this click listener sits on, so it is the same view as v.
        headClickListener.onHeadClick(((GridVideoViewHolder) holder).rlLayout, position);
    }

    private void onFollowClicked(BaseRvViewHolder holder, int position, View v) {
        followListener.onFollowClick(((GridVideoViewHolder) holder).ivFollow, position);
    }

    public class GridVideoViewHolder extends BaseRvViewHolder {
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

        public GridVideoViewHolder(View itemView) {
            super(itemView);
            // Assigns the annotated fields through the matching _ViewBinding class; they stay null
            // until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setHeadClickListener(HeadClickListener listener) {
        this.headClickListener = listener;
    }

    public interface HeadClickListener {
        void onHeadClick(View v, int index);
    }

    public void setFollowListener(GridRecommendFollowUserAdapter.FollowClickListener followListener) {
        this.followListener = followListener;
    }

    public interface FollowClickListener {
        void onFollowClick(View v, int index);
    }
}
