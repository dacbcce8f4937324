/*
 * Runs the image grid of a feedback form: one picture cell for each LocalMedia in data, plus a
 * trailing add cell while fewer than maxSelectNum items are held. getItemCount and getItemViewType
 * both work from data's size, so the add cell, when present, is at index data.size().
 * onBindViewHolder shows either the add icon or a thumbnail with a delete button and a duration
 * label. Taps go to the add listener, the delete handler, or the optional item-click and
 * long-click listeners. onDeleteClick and removeItem notify RecyclerView; setData, removeDataAt
 * and setMaxSelectNum don't, so callers refresh the grid themselves.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyravel.xtapplication.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;

import com.cyravel.xtapplication.ui.adapter.OnItemLongClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridFeekBackImageAdapter extends RecyclerView.Adapter<GridFeekBackImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater inflater;
    /**
     * After setData this is the caller's own list object, so removals made here show up in it and
     * changes made there show up here.
     */
    private List<LocalMedia> data = new ArrayList<>();
    /**
     * Cap on picture cells; once data reaches it, the add cell disappears. Defaults to 9.
     */
    private int maxSelectNum = 9;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * When true, picture cells hide the delete button with GONE and bind no delete listener.
     */
    private boolean hideDelete;
    private OnFeedbackAddClickListener addListener;

    public GridFeekBackImageAdapter(Context context, OnFeedbackAddClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.addListener = listener;
    }

    public interface OnFeedbackAddClickListener {
        void onAddClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView ivImage;
        public ImageView ivDelete;
        public TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            ivImage = view.findViewById(R.id.fiv);
            ivDelete = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * 删除某项图片数据
     *
     * @param position
     */
    public void removeDataAt(int position) {
        // Removes the item without any adapter notification, so the displayed grid stays stale
        // until the caller refreshes it.
        if (data != null && position < data.size()) {
            data.remove(position);
        }
    }

    /**
     * 是否隐藏删除按钮
     *
     * @param hideDelete true or false
     */
    public void setHideDelete(Boolean hideDelete) {
        this.hideDelete = hideDelete;
    }

    public void setData(List<LocalMedia> list) {
        // Keeps the given list by reference and sends no notification. If the list is null,
        // getItemCount and onBindViewHolder throw, while getData returns a new empty list.
        this.data = list;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setItemLongClickListener(OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(itemView);
    }

    private boolean isAddPosition(int position) {
        // The add cell sits just past the last picture. With 3 items and maxSelectNum 9 the count
        // is 4 and position 3 is the add cell. With 9 items the count is 9, so no position equals
        // 9 and no add cell exists.
        int size = data.size() == 0 ? 0 : data.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ADD) {
            // The add cell reuses the picture layout. Its image becomes the add icon and a click
            // calls addListener. The delete button is made INVISIBLE, so it still takes up its
            // space.
            holder.ivImage.setImageResource(R.drawable.ic_add_image);
            holder.ivImage.setOnClickListener(view -> {
                onAddClick(view);
            });
            holder.ivDelete.setVisibility(View.INVISIBLE);
        } else {
            // Listeners stay on a recycled holder; the delete listener is attached again each time
            // the button is shown.
            if (hideDelete) {
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(v -> onDeleteClick(holder, v));
            }
            // For null media or an empty path the method returns before loading anything, so a
            // recycled cell keeps its previous image and duration label.
            LocalMedia media = data.get(position);
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int chooseModel = media.getChooseModel();
            String path;
            // Chooses the display path. If the item is cut but not compressed, the cut path is
            // used. If it is compressed, the compress path is used, even when it is also cut.
            // Otherwise the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // 路径信息（仅拼接，未输出）
            String originalInfo = "原图地址::" + media.getPath();
            if (media.isCut()) {
                String cutInfo = "裁剪地址::" + media.getCutPath();
            }
            if (media.isCompressed()) {
                String compressInfo = "压缩地址::" + media.getCompressPath();
                String compressSizeInfo = "压缩后文件大小::" + (new File(media.getCompressPath()).length() / 1024) + "k";
            }

            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                String androidQInfo = "Android Q特有地址::" + media.getAndroidQToPath();
            }
            if (media.isOriginal()) {
                String originalModeInfo = "开启原图功能后地址::" + media.getOriginalPath();
            }

            long duration = media.getDuration();
            // The duration label shows for video mime types. Audio forces it visible with the
            // audio icon; everything else gets the video icon.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.ivImage.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // When PictureMimeType.isContent accepts the path, it is parsed to a Uri, but only
                // for untouched originals. Cut or compressed paths are loaded as plain strings.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.ivImage);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // The item listener gets the adapter position read at tap time, so positions stay
                // current after removals.
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
            }
        }
    }

    private void onAddClick(View view) {
        addListener.onAddClick();
    }

    private void onDeleteClick(ViewHolder viewHolder, View view) {
        // The position is read when the button is tapped. NO_POSITION, or an index past the end of
        // data, does nothing.
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && data.size() > position) {
            data.remove(position);
            notifyItemRemoved(position);
            // Rebinds every cell from the removed index onward, so each cell works out its type
            // and data again at its new index.
            notifyItemRangeChanged(position, data.size());
            // A full grid had no add cell, so the removal brings it back at the end.
            if (data.size() == maxSelectNum - 1) {
                // Example: maxSelectNum 9 with 9 items and no add cell. After a delete, size is 8,
                // which equals 9 − 1, so index 8 is reported as an inserted add cell.
                notifyItemInserted(data.size());
            }
        }
    }

    private void onItemClick(ViewHolder viewHolder, View view) {
        int position = viewHolder.getAdapterPosition();
        mItemClickListener.onItemClick(view, position);
    }

    private boolean onItemLongClick(ViewHolder viewHolder, View view) {
        // Returning true consumes the long press, so no click follows it.
        int adapterPosition = viewHolder.getAdapterPosition();
        mItemLongClickListener.onItemLongClick(viewHolder, adapterPosition, view);
        return true;
    }

    @Override
    public int getItemCount() {
        // Example: 8 items under a cap of 9 give 9 cells, including the add cell; 9 items give 9
        // cells with no add cell.
        if (data.size() < maxSelectNum) {
            return data.size() + 1;
        } else {
            return data.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? TYPE_ADD : TYPE_PICTURE;
    }

    public void removeItem(int position) {
        try {
            // Removes and notifies the same way onDeleteClick does, but has no add-cell insertion
            // step. Any exception is printed and then swallowed.
            if (position != RecyclerView.NO_POSITION && data.size() > position) {
                data.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, data.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<LocalMedia> getData() {
        // Returns the live list, or a new empty list when data is null.
        return data == null ? new ArrayList<>() : data;
    }
}
