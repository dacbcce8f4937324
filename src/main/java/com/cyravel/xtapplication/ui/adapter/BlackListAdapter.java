/*
 * Shows blocked users, each with a circular avatar, a nickname, a personal statement and a remove
 * control. Taps on the avatar, nickname or statement go to onCardClick, while a tap on the remove
 * control goes to onRemoveClick. Each handler reads the holder's adapter position at the moment of
 * the click rather than the index used for binding. The adapter never changes the list itself, so
 * removing an entry and notifying the adapter is left to whoever owns the list.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BlackListBean;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.BlackListViewHolder> {

    private Context context;
    /**
     * A raw list: every element is cast to BlackDataBean during binding, so any other type throws
     * ClassCastException, and getItemCount calls size directly, so the list must not be null.
     */
    private List items;
    /**
     * Optional; every handler checks it for null before calling it.
     */
    private OnItemClickListener2 listener;


    public BlackListAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Returns the index as the id, so an id is tied to a position and not to a particular user.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class BlackListViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nicknameView;
        public TextView personalStatementView;
        public TextView removeView;
        public View rootView;

        public BlackListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_black_head);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_black_nickname);
            personalStatementView = (TextView) itemView.findViewById(R.id.tv_black_personalStatement);
            removeView = (TextView) itemView.findViewById(R.id.tv_remove_pull_black);
        }
    }

    @NonNull
    @Override
    public BlackListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建视图并将其传递给视图控制器
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black, parent, false);
        return new BlackListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BlackListViewHolder holder, int position) {
        // 获取数据模型
        final BlackListBean.BlackDataBean data = (BlackListBean.BlackDataBean) items.get(position);
        // 绑定头部信息
        Glide.with(context).load(data.getProfile()).circleCrop().into(holder.avatarView);
        // Clicks are skipped while the holder reports NO_POSITION, for example while its row is
        // being removed or the layout is updating, so the listener never gets -1.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通过接口监听点击事件
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCardClick(holder.avatarView, holder.getAdapterPosition());
                }
            }
        });
        holder.nicknameView.setText(data.getNickName());
        // Like the avatar, the nickname reports a card click with its own view, so the listener
        // can tell the three tap targets apart by v.
        holder.nicknameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通过接口监听点击事件
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCardClick(holder.nicknameView, holder.getAdapterPosition());
                }
            }
        });
        holder.personalStatementView.setText(data.getPersonalStatement());
        holder.personalStatementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通过接口监听点击事件
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCardClick(holder.personalStatementView, holder.getAdapterPosition());
                }
            }
        });

        // This is the only control that calls onRemoveClick; the row stays until the list owner
        // changes items and notifies the adapter.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通过接口监听点击事件
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onRemoveClick(holder.removeView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // 返回数据数量
        return items.size();
    }

    /**
     * May be called before or after rows are bound, because handlers read the field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * v is the view that was tapped, and postion is the adapter position at the time of the click.
     */
    public interface OnItemClickListener2 {
        void onCardClick(View v, int postion);

        void onRemoveClick(View v, int postion);
    }
}
