/*
 * Supplies pet photo pages to a banner: each String in the data is an image source that Glide
 * loads into a full-size, center-cropped ImageView built in code rather than inflated. setContext
 * must be called before the first page is bound, because the constructor leaves context unset and
 * onBindView passes it to Glide.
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

/**
 * 宠物图片轮播
 *
 */
public class PetDetailsPhotoAdapter extends BannerAdapter<String, PetDetailsPhotoAdapter.PetPhotoViewHolder> {

    private Context context;
    public PetDetailsPhotoAdapter( List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(PetPhotoViewHolder holder, String data, int position, int size) {
        Glide.with(context).load(data).into(holder.image);
    }

    public class PetPhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public PetPhotoViewHolder(@NonNull ImageView view) {
            super(view);
            this.image = view;
        }
    }

    @Override
    public PetPhotoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // MATCH_PARENT in both directions makes each page fill the banner, and CENTER_CROP crops
        // photos of other shapes instead of letterboxing them.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PetPhotoViewHolder(imageView);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
