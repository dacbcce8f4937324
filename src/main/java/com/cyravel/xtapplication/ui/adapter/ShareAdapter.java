/*
 * Lists share targets as rows from item_share, each built from a ShareBean. onBindData sets the
 * icon text from getIconRes, the label from getText and the background from getBgRes. The adapter
 * attaches no click listeners of its own.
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
import com.cyravel.xtapplication.logic.bean.ShareBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;

import java.util.List;

public class ShareAdapter extends BaseRvAdapter<ShareBean, ShareAdapter.ShareViewHolder> {

    public ShareAdapter(Context context, List<ShareBean> list) {
        super(context, list);
    }

    @Override
    public void onBindData(ShareViewHolder holder, ShareBean bean, int position) {
        holder.tvIcon.setText(bean.getIconRes());
        holder.tvText.setText(bean.getText());
        // setBackgroundResource needs a resource id from getBgRes; an id of 0 removes the
        // background.
        holder.viewBg.setBackgroundResource(bean.getBgRes());
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
        return new ShareViewHolder(view);
    }

    public class ShareViewHolder extends BaseRvViewHolder {
        @BindView(R.id.view_bg)
        public View viewBg;
        @BindView(R.id.tv_icon)
        public TextView tvIcon;
        @BindView(R.id.tv_text)
        public TextView tvText;

        public ShareViewHolder(View itemView) {
            super(itemView);
        }
    }
}
