/*
 * Shows VideoBean items, each in an item_video layout whose cover, like view and controller view
 * are filled by ButterKnife when the holder is built. Binding sets the cover from the bean's
 * drawable resource id and attaches a like listener. The data list and context come from
 * BaseRvAdapter.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.VideoBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.ControllerView;
import com.cyravel.xtapplication.ui.utils.LikeView;

import java.util.List;

public class VideoAdapter extends BaseRvAdapter<VideoBean, VideoAdapter.VideoViewHolder> {

    public VideoAdapter(Context context, List<VideoBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindData(VideoViewHolder holder, VideoBean bean, int position) {
        // getCoverRes is used as a drawable resource id, so it must name an existing resource.
        holder.ivCover.setImageResource(bean.getCoverRes());
        holder.likeView.setOnLikeListener(() -> {

        });
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's; attachToRoot is false
        // because RecyclerView attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent , false);
        return new VideoViewHolder(view);
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class VideoViewHolder extends BaseRvViewHolder {

        @BindView(R.id.iv_cover)
        public ImageView ivCover;
        @BindView(R.id.likeview)
        public LikeView likeView;
        @BindView(R.id.controller)
        public ControllerView controllerView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView through
            // VideoAdapter$VideoViewHolder_ViewBinding; the returned Unbinder is not kept.
            ButterKnife.bind(this,itemView);
        }
    }



}
