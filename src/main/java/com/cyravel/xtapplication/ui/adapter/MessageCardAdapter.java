/*
 * Shows message cards with an avatar, nickname, text, time, a swipe-revealed delete button and a
 * draggable number badge, and adds one extra slot at the end for a loading footer. getItemCount
 * always reports one more than the item list. getItemViewType makes that last slot a footer only
 * when the load-more listener reports isAllScreen, and otherwise it is bound as a hidden, empty
 * card. Card taps go to a MessageCardClickListener and delete taps to an OnItemActionListener;
 * both are optional and read at tap time.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.MessageCardBean;
import com.cyravel.xtapplication.ui.utils.Badge;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.FootViewHolder;
import com.cyravel.xtapplication.ui.utils.OnLoadMoreListener;
import com.cyravel.xtapplication.ui.utils.QBadgeView;
import com.lihang.ShadowLayout;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Raw list: onBindViewHolder casts each entry to MessageCardBean, so any other element type
     * fails with a ClassCastException when its card is bound.
     */
    private List items = new ArrayList<>();
    private MessageCardClickListener cardClickListener;
    private OnItemActionListener actionListener;

    /**
     * Queried on every getItemViewType call, so it must not be null.
     */
    private OnLoadMoreListener loadMoreListener;

    /**
     * Cards and the footer use separate view types, so RecyclerView never hands a footer holder to
     * a card slot or the other way round.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOT = 1;

    /**
     * Keeps the caller's list reference, and the field's empty initial list is replaced right
     * away.
     */
    public MessageCardAdapter(Context context, List items, OnLoadMoreListener loadMoreListener) {
        this.context = context;
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    // 卡片项布局的样式、卡片组件的绑定、卡片项点击事件
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        // 需要绑定的卡片组件
        public CircleImageView ivHead;
        public TextView tvNickname;
        public TextView tvMessage;
        public TextView tvTime;
        public Button btnDelete;
        public ShadowLayout shadowLayout;
        public Badge badge;
        public SwipeMenuLayout swipeMenuLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            //绑定控件
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvTime = itemView.findViewById(R.id.tv_time);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            shadowLayout = itemView.findViewById(R.id.message_shadow);
            // One QBadgeView is made per holder and bound to the r_layout view, so the badge is
            // reused along with the holder instead of being rebuilt on each bind.
            badge = new QBadgeView(context).bindTarget(itemView.findViewById(R.id.r_layout));
            swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        }
    }

    // 覆盖getItemCount方法，返回items列表的大小加上1
    @Override
    public int getItemCount() {
        // With an empty list the count is 1, and position 0 is the extra slot.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //如果列表为滚动到底部，则显示底部的进度条
        if (position == items.size() && loadMoreListener.isAllScreen()){
            return VIEW_TYPE_FOOT;
        }else{
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no data, so nothing is bound for them.
        if (getItemViewType(position) != VIEW_TYPE_FOOT){
            //获取当前holder
            ViewHolder viewHolder = (ViewHolder)holder;
            // The extra slot has no message when the footer is not shown, so it stays hidden
            viewHolder.rootView.setVisibility(position < items.size() ? View.VISIBLE : View.GONE);
            // Returns before items.get, which would throw for the extra slot.
            if (position >= items.size()) {
                return;
            }
            //获取当前position的对象
            MessageCardBean current = (MessageCardBean)items.get(position);
            //加载本地图片
            viewHolder.ivHead.setImageResource(current.getIvHeadImageId());
            viewHolder.tvNickname.setText(current.getTvNickname());
            viewHolder.tvMessage.setText(current.getTvMessage());
            viewHolder.tvTime.setText(current.getTv_Time());
            // Example: the card at position 3 shows the number 3, and the top card is given 0.
            viewHolder.badge.setBadgeNumber(position);//设置position为角标数字

            // 卡片项点击事件
            viewHolder.shadowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION){
                        //RecyclerView.NO_POSITION是一个特殊的位置值，它表示在RecyclerView的适配器中没有有效的位置。
                        // 如果 holder.getAdapterPosition() 返回 RecyclerView.NO_POSITION，说明当前的 ViewHolder 是 RecyclerView 中的一个空位置。
                        cardClickListener.onCardClick(viewHolder.itemView,viewHolder.getAdapterPosition());
                    }
                }
            });

            // 给删除按钮设置点击事件
            viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onDeleteClick(viewHolder.getAdapterPosition());
                    }
                }
            });

            // The badge look is set again on every bind: it sits at the vertical centre of the end
            // edge and has no shadow.
            viewHolder.badge.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            viewHolder.badge.setShowShadow(false);
            viewHolder.badge.setBadgeTextSize(10, true);
            viewHolder.badge.setBadgePadding(10, true);

            //外部可监听拖动状态
            viewHolder.badge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                @Override
                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    // 拖动成功
                    if (dragState == 5){
                        // Shows the card's current adapter position as a short toast, and adding
                        // the empty string turns the int into text.
                        ToastUtils.showShort(viewHolder.getAdapterPosition() + "");
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer layout goes into a FootViewHolder and every other type into this adapter's
        // ViewHolder, which is what the cast in onBindViewHolder relies on.
        if (viewType == VIEW_TYPE_FOOT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_foot, parent, false);
            return new FootViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new ViewHolder(view);
        }
    }

    // 自定义卡片项点击事件监听器的接口。该接口定义了一个 onCardClick 方法，当卡片项被点击时会调用该方法。
    public interface MessageCardClickListener {
        void onCardClick(View view, int postion);
    }

    // 用于在适配器外部设置卡片项的点击事件监听器
    public void setOnItemClickListener(MessageCardAdapter.MessageCardClickListener listener) {
        // Replaces any earlier card listener, and null stops tap reporting.
        cardClickListener = listener;
    }

    // 删除按钮点击事件接口
    public interface OnItemActionListener {
        void onItemSwipe(int position);

        void onDeleteClick(int position);
    }

    public OnItemActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Delete taps read this field when they happen, so it may be set after the cards are bound.
     */
    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }


}
