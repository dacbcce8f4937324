/*
 * Shows community items in two layouts chosen per item. getItemViewType maps a content type of 1
 * to the work layout and any other type to the video layout. onCreateViewHolder inflates the
 * matching layout and holder, and onBindData loads the item's cover URL into that holder's image
 * with Glide. Clicks on a work card go to the item listener, and clicks on a video card go to the
 * video listener, each with the position captured at bind time.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.CommunityItemBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;

import java.util.List;

public class WorkAdapter extends BaseRvAdapter<CommunityItemBean, BaseRvViewHolder> {
    /**
     * Must be set before any work card is clicked, since onClick calls it with no null check;
     * videoClickListener likewise must be set before a video card is clicked.
     */
    private OnItemClickListener2 itemClickListener;
    private OnVideoClickListener videoClickListener;

    // 区分视图类型。
    private final int viewTypeWork = 1;
    private final int viewTypeVideo = 2;


    public WorkAdapter(Context context, List<CommunityItemBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindData(BaseRvViewHolder holder, CommunityItemBean bean, int position) {
        if (holder instanceof WorkViewHolder) {
            // Both holder types take the cover URL from the same content bean field.
            RequestBuilder<Drawable> builder = Glide.with(context).load(bean.getContentBean().getNewsCoverUrl());
            builder.into(((WorkViewHolder) holder).ivCover);
            ((WorkViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position comes from this bind, so it matches the item only until items are
                    // inserted or removed above it without a rebind.
                    itemClickListener.onItemClick(view, position);
                }
            });
        } else if (holder instanceof WorkVideoViewHolder) {
            RequestBuilder<Drawable> builder = Glide.with(context).load(bean.getContentBean().getNewsCoverUrl());
            builder.into(((WorkVideoViewHolder) holder).ivCover);
            ((WorkVideoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoClickListener.onVideoClick(view, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Example: type 1 inflates item_work with WorkViewHolder; type 2 inflates item_video_work
        // with WorkVideoViewHolder.
        if (viewType == viewTypeWork) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_work, parent, false);
            return new WorkViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_video_work, parent, false);
            return new WorkVideoViewHolder(v);
        }
    }

    public class WorkViewHolder extends BaseRvViewHolder {
        /**
         * Filled by WorkAdapter$WorkViewHolder_ViewBinding when ButterKnife binds this holder.
         */
        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        public WorkViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class WorkVideoViewHolder extends BaseRvViewHolder {
        /**
         * Filled by WorkAdapter$WorkVideoViewHolder_ViewBinding when ButterKnife binds this
         * holder.
         */
        @BindView(R.id.iv_cover_video)
        public ImageView ivCover;

        public WorkVideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces any earlier listener for work cards.
     */
    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Replaces any earlier listener for video cards.
     */
    public void setVideoClickListener(OnVideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
    public interface OnVideoClickListener {
        void onVideoClick(View view, int position);
    }

    /**
     * Example: an item whose content type is 1 returns 1 and gets the work layout; a type of 2 or
     * 0 returns 2 and gets the video layout.
     */
    @Override
    public int getItemViewType(int position) {
        // 社区数据
        CommunityItemBean communityItemBean = this.getDatas().get(position);
        // 如果内容类型是1
        if (communityItemBean.getContentBean().getType() == 1) {
            return viewTypeWork;
        } else {
            return viewTypeVideo;
        }
    }

}
