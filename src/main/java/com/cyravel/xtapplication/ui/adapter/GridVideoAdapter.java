/*
 * Drives a staggered community grid that mixes a banner carousel, picture posts and video posts
 * from one list of items. getItemViewType picks the kind of each row, onCreateViewHolder inflates
 * the matching layout, and onBindData fills it by dispatching on the holder's class. A banner item
 * is read through getBannerItemBean, while the other two kinds are read through getContentBean.
 * Taps on picture and video cells go to two separate listeners set through the setters.
 * onViewAttachedToWindow makes the row at position zero span the full grid width.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.CommunityItemBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.IconFontTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class GridVideoAdapter extends BaseRvAdapter<CommunityItemBean, BaseRvViewHolder> {

    /**
     * Receives taps on picture cells. It is dereferenced on each tap without a null check, so it
     * must be set before the first one.
     */
    private OnItemClickListener2 itemClickListener;
    /**
     * Receives taps on video cells, and must likewise be set before the first tap.
     */
    private OnVideoClickListener videoClickListener;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; any other
     * code falls through to the video layout.
     */
    private final int viewTypePicture = 1;
    private final int viewTypeVideo = 2;
    private final int viewTypeBanner = 3;

    public GridVideoAdapter(Context context, List<CommunityItemBean> mData) {
        super(context, mData);
    }

    public class GridVideoViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_cover_video)
        public CircleImageView ivCover;
        @BindView(R.id.tv_content_video)
        public TextView tvContent;
        @BindView(R.id.tv_like_video)
        public IconFontTextView tvLike;
        @BindView(R.id.iv_like_video)
        public ImageView ivLike;
        @BindView(R.id.iv_head_video)
        public ImageView ivHead;
        @BindView(R.id.tv_name_video)
        public TextView tvName;

        public GridVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class BannerViewHolder extends BaseRvViewHolder {
        @BindView(R.id.banner)
        public Banner mBanner;

        public BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class GridPictureViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_cover_picture)
        public CircleImageView ivCover;
        @BindView(R.id.tv_content_picture)
        public TextView tvContent;
        @BindView(R.id.tv_like_picture)
        public IconFontTextView tvLike;
        @BindView(R.id.iv_like_picture)
        public ImageView ivLike;
        @BindView(R.id.iv_head_picture)
        public ImageView ivHead;
        @BindView(R.id.tv_name_picture)
        public TextView tvName;

        public GridPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindData(final BaseRvViewHolder holder, CommunityItemBean itemBean, final int position) {
        // Dispatch goes by holder class, not by item data, so it relies on getItemViewType and
        // onCreateViewHolder giving each item the right holder. Each bind of a banner row installs
        // a new indicator and a new adapter built from the banner data, then starts auto-looping
        // playback.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).mBanner.setIndicator(new CircleIndicator(context));
            ((BannerViewHolder) holder).mBanner.setAdapter(new CommunityBannerAdapter(itemBean.getBannerItemBean().getData(), context));
            ((BannerViewHolder) holder).mBanner.isAutoLoop(true);
            ((BannerViewHolder) holder).mBanner.start();
        } else if (holder instanceof GridPictureViewHolder) {
            // The cover and the avatar load asynchronously through Glide, and only the avatar is
            // circle-cropped. getLike must be non-null because equals is called on it, and only an
            // exact match with the literal picks the liked icon.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(itemBean.getContentBean().getNewsCoverUrl());
            requestBuilder.into(((GridPictureViewHolder) holder).ivCover);
            ((GridPictureViewHolder) holder).tvName.setText(itemBean.getContentBean().getNickName());
            ((GridPictureViewHolder) holder).tvContent.setText(itemBean.getContentBean().getNewsTitle());
            ((GridPictureViewHolder) holder).tvLike.setText("" + itemBean.getContentBean().getLikeNum());
            ((GridPictureViewHolder) holder).tvLike.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((GridPictureViewHolder) holder).ivLike.setImageResource(itemBean.getContentBean().getLike().equals("点赞") ? R.mipmap.list_like_be : R.mipmap.black_list_like_);
            RequestBuilder<Drawable> requestBuilder2 = Glide.with(context).load(itemBean.getContentBean().getProfile()).circleCrop();
            requestBuilder2.into(((GridPictureViewHolder) holder).ivHead);
            ((GridPictureViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this cell was last bound.
                    itemClickListener.onItemClick(v, position);
                }
            });

        } else {
            // Anything that is neither a banner nor a picture holder is cast to a video holder,
            // the type onCreateViewHolder builds for every other view type.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(itemBean.getContentBean().getNewsCoverUrl());
            requestBuilder.into(((GridVideoViewHolder) holder).ivCover);
            ((GridVideoViewHolder) holder).tvName.setText(itemBean.getContentBean().getNickName());
            ((GridVideoViewHolder) holder).tvContent.setText(itemBean.getContentBean().getNewsTitle());
            ((GridVideoViewHolder) holder).tvLike.setText("" + itemBean.getContentBean().getLikeNum());
            ((GridVideoViewHolder) holder).tvLike.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((GridVideoViewHolder) holder).ivLike.setImageResource(itemBean.getContentBean().getLike().equals("点赞") ? R.mipmap.list_like_be : R.mipmap.black_list_like_);
            RequestBuilder<Drawable> requestBuilder2 = Glide.with(context).load(itemBean.getContentBean().getProfile()).circleCrop();
            requestBuilder2.into(((GridVideoViewHolder) holder).ivHead);
            ((GridVideoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video taps reach videoClickListener rather than itemClickListener.
                    videoClickListener.onVideoClick(v, position);
                }
            });
        }
    }

    @Override
    @NonNull
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypePicture) {
            // Code 1 selects the picture layout, 3 the banner layout, and 2 or any other code the
            // video layout.
            return new GridPictureViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_picture_rec, parent, false)
            );
        } else if (viewType == viewTypeBanner) {
            return new BannerViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false)
            );
        } else {
            return new GridVideoViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_grid_video_rec, parent, false)
            );
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseRvViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The first item spans all columns of the staggered grid.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
            // Only a staggered-grid layout manager supplies these params; under any other layout
            // manager the row is left as it is.
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The banner flag is tested first, so getContentBean is not read for banner items. For
        // example, items [banner, content type 1, content type 2] yield types 3, 1 and 2.
        if (getDatas().get(position).isBanner()) {
            return viewTypeBanner;
        } else if (getDatas().get(position).getContentBean().getType() == 1) {
            return viewTypePicture;
        } else {
            return viewTypeVideo;
        }
    }


    /**
     * Replaces any earlier listener; cells already bound call the new one, because their click
     * handlers read the field at click time.
     */
    public void setItemClickListener(OnItemClickListener2 mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    /**
     * Callback for picture-cell taps, given the tapped cell view and its bound position.
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int postion);
    }

    public void setVideoClickListener(OnVideoClickListener mItemClickListener) {
        this.videoClickListener = mItemClickListener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(View view, int postion);
    }
}
