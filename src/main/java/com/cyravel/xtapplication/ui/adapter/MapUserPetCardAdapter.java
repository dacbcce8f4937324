/*
 * Shows a user's pets as a row of cards, each with a circle-cropped photo loaded by Glide and the
 * pet's name, and reports card taps to one optional listener. The constructor keeps the given list
 * and context. onCreateViewHolder inflates a card, onBindViewHolder fills it from the pet at that
 * position, and getItemCount sizes the list from the same list. The listener is read when a card
 * is tapped, so setOnItemClickListener may be called before or after the cards are bound.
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
import com.cyravel.xtapplication.logic.bean.map.MapDialogUserDataBean;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import java.util.List;

public class MapUserPetCardAdapter extends RecyclerView.Adapter<MapUserPetCardAdapter.PetViewHolder> {
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it stays null.
     */
    private MapCardClickListener cardClickListener;
    private List<MapDialogUserDataBean.DataBean.PetBasisListVosBean> pets;
    private Context context;

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show once
     * the RecyclerView is notified of them.
     */
    public MapUserPetCardAdapter(List<MapDialogUserDataBean.DataBean.PetBasisListVosBean> pets, Context context) {
        this.pets = pets;
        this.context = context;
    }

    // 卡片项布局的样式、卡片组件的绑定、卡片项点击事件
    public static class PetViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        // 需要绑定的卡片组件
        public CircleImageView petPhoto;
        public TextView petName;
        /**
         * Looks up the photo and name views once per inflated card, so binding never searches the
         * view tree again.
         */
        public PetViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            petPhoto = itemView.findViewById(R.id.imageButton_pet_photo);
            petName = itemView.findViewById(R.id.textView_pet_name);
        }
    }

    @NonNull
    @Override
    public MapUserPetCardAdapter.PetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card layout params from the
        // RecyclerView while leaving the RecyclerView to add the view itself.
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_user_list_pet_card, parent, false);
        return new MapUserPetCardAdapter.PetViewHolder(view);
    }

    /**
     * Photo, name, background and a new click listener are set on every bind because a recycled
     * holder still shows the pet it was bound to before.
     */
    @Override
    // 读取数据关系
    public void onBindViewHolder(@NonNull PetViewHolder holder, int position) {
        MapDialogUserDataBean.DataBean.PetBasisListVosBean pet = this.pets.get(position);
        Glide.with(context).load(pet.getPetProfile()).circleCrop().into(holder.petPhoto);
        holder.petName.setText(pet.getPetName());
        holder.itemView.setBackgroundResource(R.drawable.shape_corner_for_all);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time instead of captured from position, so a card
                // moved by later list changes reports where it is now.
                if (cardClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    //RecyclerView.NO_POSITION是一个特殊的位置值，它表示在RecyclerView的适配器中没有有效的位置。
                    // 如果 holder.getAdapterPosition() 返回 RecyclerView.NO_POSITION，说明当前的 ViewHolder 是 RecyclerView 中的一个空位置。
                    cardClickListener.onCardClick(holder.itemView,holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // 返回数据集的大小
        return this.pets.size(); //告诉RecyclerView数据集的大小
    }

    // 用于在适配器外部设置卡片项的点击事件监听器
    public void setOnItemClickListener(MapUserPetCardAdapter.MapCardClickListener listener) {
        // Replaces any earlier listener, and passing null turns tap reporting off.
        cardClickListener = listener;
    }

    // 自定义卡片项点击事件监听器的接口。该接口定义了一个 onCardClick 方法，当卡片项被点击时会调用该方法。
    public interface MapCardClickListener {
        void onCardClick(View view, int postion);
    }
}
