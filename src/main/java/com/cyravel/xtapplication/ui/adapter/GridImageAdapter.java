/*
 * Runs the media grid for picking images: one picture cell for each LocalMedia in data, followed
 * by an add cell while the count is below maxSelectNum. Cell count and cell type are both derived
 * from data's size, and the add cell, when shown, takes index data.size(). Binding shows either
 * the add icon or a thumbnail with a delete button and a duration label. Clicks reach the add
 * listener, the delete handler, or the optional item and long-click listeners. The delete button
 * refuses to remove the last remaining item. setData, removeDataAt and setMaxSelectNum leave
 * refreshing to the caller.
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

import com.blankj.utilcode.util.ToastUtils;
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

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater inflater;
    /**
     * setData replaces this with the caller's own list object, so changes made on either side are
     * shared.
     */
    private List<LocalMedia> data = new ArrayList<>();
    /**
     * Maximum number of picture cells; reaching it removes the add cell. Defaults to 9.
     */
    private int maxSelectNum = 9;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * If set, picture cells hide the delete button with GONE and attach no delete listener.
     */
    private boolean hideDelete;
    //增加的添加接口
    private OnAddClickListener addListener;

    public GridImageAdapter(Context context, OnAddClickListener addListener) {
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }


    /**
     * 删除某项图片数据
     *
     * @param position
     */
    public void removeDataAt(int position) {
        // Updates the list only; the adapter is not notified, so the caller must refresh.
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
        // Stores the reference and sends no notification. A null list makes getItemCount and
        // binding throw, while getData falls back to a new empty list.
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
        // Example: with 2 items and a cap of 9 there are 3 cells and position 2 is the add cell.
        // With 9 items there are 9 cells and position 9 never occurs.
        int size = data.size() == 0 ? 0 : data.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ADD) {
            // The add cell uses the same layout. It shows the add icon, forwards clicks to
            // addListener, and keeps the delete button's space by making it INVISIBLE.
            holder.ivImage.setImageResource(R.drawable.ic_add_image);
            holder.ivImage.setOnClickListener(view -> {
                onAddClick(view);
            });
            holder.ivDelete.setVisibility(View.INVISIBLE);
        } else {
            // The delete listener is set again whenever the button is shown, because recycled
            // holders keep their old listeners.
            if (hideDelete) {
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(v -> onDeleteClick(holder, v));
            }
            // Returning here for null media or an empty path skips image loading, so a reused cell
            // keeps its earlier content.
            LocalMedia media = data.get(position);
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int chooseModel = media.getChooseModel();
            String path;
            // Display path rule: a cut-only item uses the cut path, a compressed item uses the
            // compress path whether or not it was cut, and anything else uses the original path.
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
            // The duration label appears for video mime types. Audio forces it on with the audio
            // icon; other types get the video icon.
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
                // An untouched original whose path PictureMimeType.isContent accepts is loaded as
                // a Uri. Cut or compressed results are passed as string paths.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.ivImage);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Clicks report getAdapterPosition at tap time rather than the position at bind
                // time.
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
        // The position is read at tap time; NO_POSITION or an index past the end leaves everything
        // unchanged.
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && data.size() > position) {
            // With one item left, a toast is shown and nothing is removed, so this button never
            // empties the grid.
            if (data.size() == 1) {
                ToastUtils.showShort("不能再删除了哦！");
                return;
            } else {
                data.remove(position);
                notifyItemRemoved(position);
                // Rebinds all cells from the removed index to the end, so each one picks up its
                // new data and type.
                notifyItemRangeChanged(position, data.size());
                // A full grid had no add cell, so the removal brings it back at the end.
                if (data.size() == maxSelectNum - 1) {
                    // Example: a cap of 9 with 9 items, then one deleted, leaves 8. Since 8 equals
                    // 9 − 1, the add cell at index 8 is reported as inserted.
                    notifyItemInserted(data.size());
                }
            }
        }
    }

    private void onItemClick(ViewHolder viewHolder, View view) {
        int position = viewHolder.getAdapterPosition();
        mItemClickListener.onItemClick(view, position);
    }

    private boolean onItemLongClick(ViewHolder viewHolder, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        mItemLongClickListener.onItemLongClick(viewHolder, adapterPosition, view);
        return true;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items under a cap of 9 give 6 cells; 9 items give exactly 9 cells.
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
            // Removes and notifies like the delete button, but without the last-item guard or the
            // add-cell insertion. Exceptions are printed and swallowed.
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
        // Gives back the live list, or a new empty list if data is null.
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * Looks up the three child views by id once per inflated item; the thumbnail, delete button
     * and duration label must all exist in gv_filter_image.
     */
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
}
