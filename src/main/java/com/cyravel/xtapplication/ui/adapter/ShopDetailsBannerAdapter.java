/*
 * Supplies images to a banner from the youth banner library, one page per string in the list, with
 * the string passed to Glide as the image source. Each page is an ImageView created in code that
 * fills its parent and is center-cropped. onBindView loads the page's string into that view using
 * the context given to the constructor.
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

public class ShopDetailsBannerAdapter extends BannerAdapter<String, ShopDetailsBannerAdapter.ImageViewHolder> {

    private Context context;

    public ShopDetailsBannerAdapter(List<String> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public void onBindView(ImageViewHolder holder, String data, int position, int size) {
        Glide.with(context).load(data).into(holder.imageView);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes each image fill the whole banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP scales the image to cover the page and trims the overflow instead of leaving
        // empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(@NonNull ImageView view) {
            super(view);
            // The holder's root view is the ImageView itself, so no findViewById lookup is needed.
            this.imageView = view;
        }
    }
}
