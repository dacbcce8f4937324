/*
 * Shows a list of users for private letters, each row with a head image and a nickname. The data
 * list and the context come from BaseRvAdapter through the constructor. onCreateViewHolder
 * inflates item_private_letter, and onBindData fills the two views from a VideoBean.UserBean.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.VideoBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;

import java.util.List;

/**
 * 私信列表
 */
public class PrivateLetterAdapter extends BaseRvAdapter<VideoBean.UserBean, PrivateLetterAdapter.PrivateLetterViewHolder> {

    public PrivateLetterAdapter(Context context, List<VideoBean.UserBean> datas) {
        super(context, datas);
    }


    @Override
    public void onBindData(PrivateLetterViewHolder holder, VideoBean.UserBean data, int position) {

        // getHead() is passed to setImageResource, so it must hold a drawable resource id, not an
        // image URL.
        holder.ivHead.setImageResource(data.getHead());
        holder.tvName.setText(data.getNickName());
    }

    @NonNull
    @Override
    public PrivateLetterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the adapter's stored context. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_private_letter, viewGroup, false);
        return new PrivateLetterViewHolder(view);
    }
    /**
     * Its ivHead and tvName fields are filled from iv_head and tv_nickname by
     * PrivateLetterAdapter$PrivateLetterViewHolder_ViewBinding, so an id changed here must also be
     * changed there.
     */
    public class PrivateLetterViewHolder extends BaseRvViewHolder {

        @BindView(R.id.iv_head)
        public ImageView ivHead;
        @BindView(R.id.tv_nickname)
        public TextView tvName;
        public PrivateLetterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
