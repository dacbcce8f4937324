/*
 * Shows a list of FocusBean.DataBean users as fan rows, each with avatar, nickname, personal
 * statement and a follow button whose label and style come from the attention type. BaseRvAdapter
 * supplies the context, the list and the item-click listener. onCreateViewHolder inflates
 * item_fans, and onBindData fills a row and sends taps on the button or on the row to the follow
 * listener or the item listener, with the position from bind time. setFollowListener has to be
 * called before any follow button is tapped.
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

import java.util.List;

public class FansAdapter extends BaseRvAdapter<FocusBean.DataBean, FansAdapter.FansViewHolder> {
    private OnFollowClickListener followListener;

    public FansAdapter(Context context, List<FocusBean.DataBean> list) {
        super(context, list);
    }

    /**
     * Passes the view first and the position second, the reverse of this method's own parameter
     * order.
     */
    private void notifyFollowClick(int position, View v) {
        followListener.onFollowClick(v, position);
    }

    //recyclerView item的点击事件
    private void dispatchItemClick(int position, View v) {
        // onItemClickListener is inherited from BaseRvAdapter and is called without a null check.
        onItemClickListener.onItemClick(v, position);
    }

    @Override
    public void onBindData(FansViewHolder holder, FocusBean.DataBean data, int position) {
        Glide.with(context).load(data.getProfile())
                .circleCrop()
                .into(holder.ivHead);

        holder.tvNickname.setText(data.getNickName());

        holder.tv_motto.setText(data.getPersonalStatement());

        // Hides the follow button only for the row whose userId equals this constant; every other
        // row shows it.
        holder.tvFocus.setVisibility(Long.compare(data.getUserId(), 1356233896206798849L) == 0 ? View.GONE : View.VISIBLE);
        // Maps attentionType to a label: "已关注" stays as it is, "被关注" becomes "+关注", and any other
        // value becomes "互相关注". A null attentionType throws here.
        holder.tvFocus.setText(data.getAttentionType().equals("已关注") ? "已关注" : (data.getAttentionType().equals("被关注") ? "+关注" : "互相关注"));

        // Styling is read back from the label just set. Both followed labels get the grey followed
        // background, and "+关注" gets the white-on-button style. The three labels cover every case,
        // so one branch always runs and a recycled row never keeps its old style.
        if (holder.tvFocus.getText().toString().equals("已关注") | holder.tvFocus.getText().toString().equals("互相关注")) {
            holder.tvFocus.setBackgroundResource(R.drawable.shape_corner_for_followed);
            holder.tvFocus.setTextColor(Color.parseColor("#cccccc"));
        } else if (holder.tvFocus.getText().toString().equals("+关注")) {
            holder.tvFocus.setBackgroundResource(R.drawable.shape_corner_for_button);
            holder.tvFocus.setTextColor(Color.parseColor("#ffffff"));
        }


        // The position reported is the one captured when the row was bound, not one read again at
        // click time.
        holder.tvFocus.setOnClickListener(v -> {
            notifyFollowClick(position, v);
        });

        //recyclerView item的点击事件
        holder.itemView.setOnClickListener(v -> {
            dispatchItemClick(position, v);
        });

    }

    @NonNull
    @Override
    public FansAdapter.FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false);
        return new FansViewHolder(itemView);
    }

    /**
     * Its four fields are filled by FansAdapter$FansViewHolder_ViewBinding and set back to null by
     * that binding's unbind.
     */
    public class FansViewHolder extends BaseRvViewHolder {

        @BindView(R.id.iv_head)
        public CircleImageView ivHead;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_motto)
        public TextView tv_motto;
        @BindView(R.id.tv_focus)
        public TextView tvFocus;

        public FansViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    //这是一个关注点击事件的接口
    public interface OnFollowClickListener {
        void onFollowClick(View v, int pos);
    }

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

}
