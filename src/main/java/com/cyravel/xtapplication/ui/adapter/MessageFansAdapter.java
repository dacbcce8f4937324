/*
 * Lists followers with an avatar, nickname, follow time and a follow-state button. It builds on
 * BaseRvAdapter, which holds the list and context and calls onBindData. The button text comes from
 * the attention type, with "被关注" shown as the follow-back label "回关", and that text then picks the
 * button's background and colour. Button taps go to an OnFocusClickListener and row taps to the
 * inherited onItemClickListener, each with the position the row was bound at.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.FocusBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageFansAdapter extends BaseRvAdapter<FocusBean.DataBean, MessageFansAdapter.FansViewHolder> {

    /**
     * Must be set before any focus button is tapped, since notifyFocusClick calls it directly.
     */
    private OnFocusClickListener focusClickListener;

    public MessageFansAdapter(Context context, List<FocusBean.DataBean> list) {
        super(context,list);
    }

    @Override
    public void onBindData(FansViewHolder holder, FocusBean.DataBean model, int position) {
        //加载网络图片
        Glide.with(context).load(model.getProfile()).circleCrop().into(holder.ivHead);
        holder.tvNickname.setText(model.getNickName());
        // Only the leading year is parsed, so a follow from an earlier year shows as yyyy-MM-dd
        // HH:mm and one from the current year as MM-dd HH:mm.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        if (TimeUtils.string2Date(model.getAttentionTime(),sdf).before(TimeUtils.string2Date(TimeUtils.getNowString(),sdf))) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.tv_time.setText(TimeUtils.date2String(TimeUtils.string2Date(model.getAttentionTime()), sdf1));
        }else{
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
            holder.tv_time.setText(TimeUtils.date2String(TimeUtils.string2Date(model.getAttentionTime()), sdf1));
        }
        // A plain follower gets the follow-back label, and every other type is shown as it comes.
        if (model.getAttentionType().equals("被关注")) {
            holder.tvFocus.setText("回关");
        }
        else {
            holder.tvFocus.setText(model.getAttentionType());
        }

        // The style is chosen from the text just set, not from the model. "已关注" and "互相关注" get the
        // followed background with grey text, and "回关" gets the button background with white text.
        // Any other text leaves both as the view already had them.
        if (holder.tvFocus.getText().toString().equals("已关注") |
            holder.tvFocus.getText().toString().equals("互相关注")) {
            holder.tvFocus.setBackgroundResource(R.drawable.shape_corner_for_followed);
            holder.tvFocus.setTextColor(Color.parseColor("#cccccc"));
        } else if (holder.tvFocus.getText().toString().equals("回关")) {
            holder.tvFocus.setBackgroundResource(R.drawable.shape_corner_for_button);
            holder.tvFocus.setTextColor(Color.parseColor("#ffffff"));
        }

        // Both lambdas capture position at bind time, so they report the index the row was bound
        // with.
        holder.tvFocus.setOnClickListener(v -> {
            notifyFocusClick(position, v);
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_fans,parent,false);
        return new FansViewHolder(itemView);
    }

    public class FansViewHolder extends BaseRvViewHolder {

        @BindView(R.id.iv_head)
        public CircleImageView ivHead;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_focus)
        public TextView tvFocus;
        public FansViewHolder(View itemView) {
            super(itemView);
        }
    }

    //*****回调关注点击事件,设置关注点击回调接口****
    public interface OnFocusClickListener{
        void onFocusClick(View v, int position);
    }

    public void setOnFocusClickListener(OnFocusClickListener focusClickListener){
        this.focusClickListener = focusClickListener;
    }

    private void notifyFocusClick(int position, View v){
        focusClickListener.onFocusClick(v,position);
    }
    private void notifyItemClick(int position, View v){
        // onItemClickListener is inherited from BaseRvAdapter and must be set before a row is
        // tapped.
        onItemClickListener.onItemClick(v,position);
    }
}
