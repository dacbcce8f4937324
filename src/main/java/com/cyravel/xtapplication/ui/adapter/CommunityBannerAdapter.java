/*
 * Feeds a banner carousel with one full-size, center-cropped image per entry, loaded with Glide
 * from the entry's image URL. Each page is a plain ImageView built in code. A tap, unless
 * FastCilckUtil reports a fast repeat, opens BannerWebActivity with the link plus the banner id,
 * the share title, subtitle and cover, and sharing turned on.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.logic.bean.community.BannerBean;
import com.cyravel.xtapplication.ui.activity.BannerWebActivity;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CommunityBannerAdapter extends BannerAdapter<BannerBean.DataBean, CommunityBannerAdapter.BannerViewHolder> {

    private Context context;
    public CommunityBannerAdapter(List<BannerBean.DataBean> datas, Context context) {
        super(datas);
        this.context = context;
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }


    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // MATCH_PARENT in both directions makes the image fill the banner page, and CENTER_CROP
        // fills that page without stretching by cutting off the edges.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    private void onBannerClick(BannerBean.DataBean data, View view) {
        // When isFastClick returns true the tap is ignored, so a quick double tap does not open
        // the page twice.
        if (!FastCilckUtil.isFastClick()) {
            Intent intent = new Intent(context, BannerWebActivity.class);
            Bundle bundle = new Bundle();
            // The id is appended as a query string, e.g. link "/p" with id 7 becomes
            // "/p?bannerId=7".
            bundle.putString("link", data.getLink() + "?bannerId=" + data.getBannerId());
            bundle.putString("shareTitle", data.getShareTitle());
            bundle.putString("shareText", data.getShareSubtitle());
            bundle.putString("shareCover", data.getShareProfile());
            bundle.putBoolean("showShare", true);
            intent.putExtras(bundle);
            // No new-task flag is set, so the context given to the constructor is expected to be
            // one that can start activities, such as an Activity.
            context.startActivity(intent);
        }
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean.DataBean data, int position, int size) {
        Glide.with(context).load(data.getImageUrl()).into(holder.imageView);
        // The lambda captures the entry bound to this page, so a tap opens that banner even after
        // the holder has been reused.
        holder.imageView.setOnClickListener((view) -> {
            onBannerClick(data, view);
        });
    }
}
