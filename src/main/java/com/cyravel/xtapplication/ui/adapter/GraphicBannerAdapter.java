/*
 * Shows a post's images in a banner, one full-size ImageView per page, loaded with Glide, and
 * tells single taps apart from double taps. onCreateHolder builds each ImageView in code.
 * onBindView loads the image URL and installs a fresh GestureDetector that takes every touch on
 * the page. A confirmed single tap goes to the optional banner listener with the image and its
 * position. A double tap goes to the like listener with the motion event, so that listener must be
 * set before a double tap can happen.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.logic.bean.community.GraphicDetailsBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 支持单击回调以及双击点赞的BannerView
 */
public class GraphicBannerAdapter extends BannerAdapter<GraphicDetailsBean.DataBean.ImageListBean, GraphicBannerAdapter.ImageViewHolder> {
    private Context context;
    private Activity activity;
    private OnLikeListener likeListener;
    private OnBannerClickListener bannerListener;

    public GraphicBannerAdapter(List<GraphicDetailsBean.DataBean.ImageListBean> mData, Context context, Activity activity) {
        super(mData);
        this.context = context;
        this.activity = activity;
    }


    @Override
    public void onBindView(ImageViewHolder holder, GraphicDetailsBean.DataBean.ImageListBean data, int position, int size) {
        Glide.with(context).load(data.getImageUrl())
                .fitCenter()
                .into(holder.imageView);

        // A new detector is made on every bind so that its callbacks capture this holder and
        // position. onSingleTapConfirmed fires only after the double-tap timeout passes with no
        // second tap, so a double tap never also sends a single click.
        GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                likeListener.onLike(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (bannerListener != null) {
                    bannerListener.onBannerClick(holder.imageView, position);
                }
                return true;
            }
        });

        // Returning true claims the whole gesture, including ACTION_DOWN, which the detector needs
        // in order to recognise taps. The item view's own click handling never receives these
        // touches.
        holder.itemView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());

        // MATCH_PARENT on both axes makes each page fill the banner, and FIT_CENTER keeps the
        // whole image visible inside it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageViewHolder(imageView);
    }

    //设置双击点赞的回调监听
    public interface OnLikeListener {
        void onLike(MotionEvent e);
    }

    //设置单击的回调监听
    public interface OnBannerClickListener {
        /**
         * iv is the page's ImageView; pos is the position that was passed into onBindView.
         */
        void onBannerClick(ImageView iv, int pos);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public void setOnBannerListener(OnBannerClickListener listener) {
        this.bannerListener = listener;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.likeListener = listener;
    }
}
