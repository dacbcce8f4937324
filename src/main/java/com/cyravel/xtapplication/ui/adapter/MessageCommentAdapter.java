/*
 * Lists comment notices, each with the commenter's avatar, the post's cover image, the nickname, a
 * line saying whether they commented on your post or replied to your comment along with the time,
 * and the comment text. BaseRvAdapter holds the list and context and calls onBindData. A head tap
 * goes to an OnHeadClickListener and a row tap to the inherited onItemClickListener, each with the
 * position the row was bound at.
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
import com.cyravel.xtapplication.logic.bean.message.CommentListBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

//<>对应评论列表JavaBean
public class MessageCommentAdapter extends BaseRvAdapter<CommentListBean.DataBean, MessageCommentAdapter.FansViewHolder> {

    /**
     * Must be set through setOnHeadClickListener before any head is tapped, since notifyHeadClick
     * calls it directly.
     */
    private OnHeadClickListener headClickListener;

    public MessageCommentAdapter(Context context, List<CommentListBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public void onBindData(FansViewHolder holder, CommentListBean.DataBean model, int position) {
        //加载网络图片
        Glide.with(context).load(model.getProfile()).circleCrop().into(holder.ivHead);
        Glide.with(context).load(model.getNewsCoverUrl()).centerCrop().into(holder.iv_cover);
        holder.tvNickname.setText(model.getNickName());
        // A "yyyy" pattern reads only the leading year of a string that starts with one, so the
        // check compares the first day of the comment's year with the first day of the current
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // A comment from an earlier year shows its full date with the year, and one from the
        // current year shows it without the year.
        if (TimeUtils.string2Date(model.getCreateTime(),sdf).before(TimeUtils.string2Date(TimeUtils.getNowString(),sdf))) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Type 1 is labelled as a comment on your post and any other type as a reply to your
            // comment. The full time is parsed with TimeUtils' default pattern before it is
            // formatted.
            holder.tv_time.setText(model.getType() == 1? "评论了你的动态  " + TimeUtils.date2String(TimeUtils.string2Date(model.getCreateTime()), sdf1)
                    : "回复了你的评论  " + TimeUtils.date2String(TimeUtils.string2Date(model.getCreateTime()), sdf1));
        }else{
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
            holder.tv_time.setText(model.getType() == 1? "评论了你的动态  " + TimeUtils.date2String(TimeUtils.string2Date(model.getCreateTime()), sdf1)
                    : "回复了你的评论  " + TimeUtils.date2String(TimeUtils.string2Date(model.getCreateTime()), sdf1));
        }
        holder.tv_comment.setText(model.getCommentText());

        // Both lambdas capture position at bind time, so they report the index the row was bound
        // with.
        holder.ivHead.setOnClickListener(v -> {
            notifyHeadClick(position, v);
        });

        holder.itemView.setOnClickListener(v -> {
            notifyItemClick(position, v);
        });

    }

    @NonNull
    @Override
    public FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, and attachToRoot false leaves adding the row to the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_comment, parent, false);
        return new FansViewHolder(itemView);
    }

    public class FansViewHolder extends BaseRvViewHolder {

        @BindView(R.id.iv_head)
        public CircleImageView ivHead;
        @BindView(R.id.iv_cover)
        public CircleImageView iv_cover;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_comment)
        public TextView tv_comment;

        public FansViewHolder(View itemView) {
            super(itemView);
        }
    }

    //******回调头像点击事件，设置头像点击回调接口******

    public interface OnHeadClickListener {
        void onHeadClick(View v, int position);
    }

    public void setOnHeadClickListener(OnHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    private void notifyHeadClick(int position, View v) {
        headClickListener.onHeadClick(v, position);
    }


    /**
     * onItemClickListener is inherited from BaseRvAdapter and must be set before a row is tapped.
     */
    private void notifyItemClick(int position, View v) {
        onItemClickListener.onItemClick(v, position);
    }

}
