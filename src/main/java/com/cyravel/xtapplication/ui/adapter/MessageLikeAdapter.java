/*
 * Binds like-notification rows: each LikeListBean.DataBean supplies an avatar, a news cover, a
 * nickname and a creation time, shown in an item_message_like row held by FansViewHolder.
 * onCreateViewHolder inflates the row, and onBindData fills it and attaches two click handlers
 * that pass the row position on. setHeadClickListener has to be called before any avatar is
 * tapped, since dispatchHeadClick calls that listener without a null check.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.message.LikeListBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 点赞消息列表逻辑
 *
 */
public class MessageLikeAdapter extends BaseRvAdapter<LikeListBean.DataBean, MessageLikeAdapter.FansViewHolder> {

    private HeadClickListener headClickListener;
    private ItemClickListener itemClickListener;

    public MessageLikeAdapter(Context context, List<LikeListBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public void onBindData(FansViewHolder viewHolder, LikeListBean.DataBean data, int position) {

        // The avatar is circle-cropped by Glide even though the target is a CircleImageView; the
        // cover below is center-cropped to fill its view.
        Glide.with(context)
                .load(data.getProfile())
                .circleCrop()
                .into(viewHolder.ivHead);

        Glide.with(context)
                .load(data.getNewsCoverUrl())
                .centerCrop()
                .into(viewHolder.iv_cover);

        viewHolder.tvNickname.setText(data.getNickName());

        // Both createTime and the current time are parsed with a year-only pattern, so each
        // becomes the first instant of its year and before() compares years alone: a createTime
        // from any earlier year takes the first branch and shows its year, while one from the
        // current year drops it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        if (TimeUtils.string2Date(data.getCreateTime(),simpleDateFormat).before(TimeUtils.string2Date(TimeUtils.getNowString(),simpleDateFormat))){
            //往年
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Re-parses createTime with TimeUtils' default pattern to recover month, day and time,
            // then formats the result with the year included.
            viewHolder.tv_time.setText(TimeUtils.date2String(TimeUtils.string2Date(data.getCreateTime()),simpleDateFormat));
        }else {
            //今年
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            viewHolder.tv_time.setText(TimeUtils.date2String(TimeUtils.string2Date(data.getCreateTime()),simpleDateFormat));
        }

        // Passes the position captured when this row was bound, not one read at click time.
        viewHolder.ivHead.setOnClickListener(view -> dispatchHeadClick(position, view));

        viewHolder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
    }

    private void dispatchHeadClick(int postion, View view) {
        headClickListener.onHeadClick(view, postion);
    }

    private void dispatchItemClick(int postion, View view) {
        onItemClickListener.onItemClick(view, postion);
    }

    @Override
    @NonNull
    public FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params from item_message_like are applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_like, parent, false);
        return new FansViewHolder(itemView);
    }

    public void setHeadClickListener(HeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Fields are filled from the annotated ids by MessageLikeAdapter$FansViewHolder_ViewBinding;
     * as an inner class, each holder keeps a reference to its adapter.
     */
    public class FansViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_head)
        public CircleImageView ivHead;
        @BindView(R.id.iv_cover)
        public CircleImageView iv_cover;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_time)
        public TextView tv_time;

        public FansViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface HeadClickListener {
        void onHeadClick(View view, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
