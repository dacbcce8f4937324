/*
 * Banner adapter that shows a list of drawable resource ids as full-size, center-cropped pages.
 * Each page is a bare ImageView built in code. onBindView loads the id through Glide with the
 * context field, so setContext must be called before any page is bound.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class WelcomeDetailsPhotoAdapter extends BannerAdapter<Integer, WelcomeDetailsPhotoAdapter.PhotoViewHolder> {
    /**
     * Stays null until setContext is called.
     */
    private Context context;
    public WelcomeDetailsPhotoAdapter(List<Integer> mDatas) {
        super(mDatas);
    }


    @Override
    public void onBindView(PhotoViewHolder holder, Integer bean, int position, int size) {
        // bean is a resource id; Glide decodes it and crops it to fill the page.
        Glide.with(context).load(bean).centerCrop().into(holder.cover);
    }

    @Override
    public PhotoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes the image fill the whole banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(imageView);
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public PhotoViewHolder(@NonNull ImageView cover) {
            super(cover);
            this.cover = cover;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
