/*
 * Lists users as message rows showing a local head image, a nickname and the user's sign text. It
 * builds on BaseRvAdapter, which holds the list and context and calls onBindData for each row. The
 * holder's view fields are filled from the item_message layout by the matching ViewBinding class.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.VideoBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import java.util.List;

public class MessageAdapter extends BaseRvAdapter<VideoBean.UserBean, MessageAdapter.MessageViewHolder> {

    public MessageAdapter(Context context, List<VideoBean.UserBean> list) {
        super(context, list);
    }

    @Override
    public void onBindData(MessageViewHolder holder, VideoBean.UserBean model, int position) {
        //加载本地图片
        holder.ivHead.setImageResource(model.getHead());
        holder.tvNickname.setText(model.getNickName());
        holder.tvMessage.setText(model.getSign());
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, and attachToRoot false leaves adding the row to the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(itemView);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class MessageViewHolder extends BaseRvViewHolder {

        @BindView(R.id.iv_head)
        public CircleImageView ivHead;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_message)
        public TextView tvMessage;
        @BindView(R.id.tv_time)
        public TextView tv_Time;

        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
