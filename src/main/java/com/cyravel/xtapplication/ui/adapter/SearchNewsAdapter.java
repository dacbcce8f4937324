/*
 * Shows news search results in two row styles, picture and video, chosen for each item from its
 * type field. getItemViewType maps type 1 to the picture style and every other type to video.
 * onCreateViewHolder inflates the matching grid layout. onBindData fills the cover, title, like
 * count, circle-cropped avatar and name in the same way for both styles. Taps go to separate
 * listeners: picture rows to PictureClickListener and video rows to VideoClickListener, each with
 * the position captured at bind time. Each listener must be set before a row of its style is
 * tapped, because the handlers call it without a null check.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.SearchNewsBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.IconFontTextView;

import java.util.List;

/**
 * 搜索看点的 列表
 */
public class SearchNewsAdapter extends BaseRvAdapter<SearchNewsBean.DataBean.ContentBean, BaseRvViewHolder> {

    /**
     * Compile-time constants, so they can serve as case labels in onCreateViewHolder.
     */
    private final int pictureViewType = 1;

    private final int videoViewType = 2;

    public SearchNewsAdapter(Context context, List<SearchNewsBean.DataBean.ContentBean> recNews) {
        super(context, recNews);
    }


    public interface PictureClickListener {
        void onItemClick(View view, int position);
    }

    private PictureClickListener pictureClickListener;


    public interface VideoClickListener {
        void onItemClick2(View view, int position);
    }

    private VideoClickListener videoClickListener;

    /**
     * The branch follows the holder's class. Any holder that is not a GridPictureViewHolder is
     * treated as a video holder, which matches onCreateViewHolder's default case.
     */
    @Override
    public void onBindData(BaseRvViewHolder holder, final SearchNewsBean.DataBean.ContentBean data, final int position) {
        if (holder instanceof GridPictureViewHolder) {
            Glide.with(context).load(data.getNewsCoverUrl()).into(((GridPictureViewHolder) holder).ivCover);
            ((GridPictureViewHolder) holder).tvName.setText(data.getNickName());
            ((GridPictureViewHolder) holder).tvContent.setText(data.getNewsTitle());
            ((GridPictureViewHolder) holder).tvLike.setText("" + data.getLikeNum());
            Glide.with(context).load(data.getProfile()).circleCrop().into(((GridPictureViewHolder) holder).ivHead);

            ((GridPictureViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured as final when this row was bound.
                    pictureClickListener.onItemClick(v, position);
                }
            });

        } else {
            Glide.with(context).load(data.getNewsCoverUrl()).into(((GridVideoViewHolder) holder).ivCover);
            ((GridVideoViewHolder) holder).tvName.setText(data.getNickName());
            ((GridVideoViewHolder) holder).tvContent.setText(data.getNewsTitle());
            ((GridVideoViewHolder) holder).tvLike.setText("" + data.getLikeNum());
            Glide.with(context).load(data.getProfile()).circleCrop().into(((GridVideoViewHolder) holder).ivHead);
            ((GridVideoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoClickListener.onItemClick2(v, position);
                }
            });
        }
    }


    @NonNull
    @Override
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any view type other than 1 falls through to the video layout.
        switch (i) {
            case pictureViewType:
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_grid_picture_rec, viewGroup, false);
                return new GridPictureViewHolder(view);
            case videoViewType:
            default:
                View viewVideo = LayoutInflater.from(context).inflate(R.layout.item_grid_video_rec, viewGroup, false);
                return new GridVideoViewHolder(viewVideo);
        }
    }

    public void setPictureClickListener(PictureClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, type 1 selects the picture style, and type 2 or 0 selects video.
        if (getDatas().get(position).getType() == 1) {
            return pictureViewType;
        } else {
            return videoViewType;
        }
    }

    public class GridPictureViewHolder extends BaseRvViewHolder {

        @BindView(R.id.iv_cover_picture)
        public CircleImageView ivCover;
        @BindView(R.id.tv_content_picture)
        public TextView tvContent;
        @BindView(R.id.tv_like_picture)
        public IconFontTextView tvLike;
        @BindView(R.id.iv_head_picture)
        public ImageView ivHead;
        @BindView(R.id.tv_name_picture)
        public TextView tvName;

        public GridPictureViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields through
            // SearchNewsAdapter$GridPictureViewHolder_ViewBinding. Without this call the fields
            // stay null.
            ButterKnife.bind(this, view);
        }
    }

    public class GridVideoViewHolder extends BaseRvViewHolder {

        @BindView(R.id.iv_cover_video)
        public CircleImageView ivCover;
        @BindView(R.id.tv_content_video)
        public TextView tvContent;
        @BindView(R.id.tv_like_video)
        public IconFontTextView tvLike;
        @BindView(R.id.iv_head_video)
        public ImageView ivHead;
        @BindView(R.id.tv_name_video)
        public TextView tvName;

        public GridVideoViewHolder(View itemView) {
            super(itemView);
            // Same as the picture holder, but through
            // SearchNewsAdapter$GridVideoViewHolder_ViewBinding with the _video ids.
            ButterKnife.bind(this, itemView);
        }
    }


    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }


}
