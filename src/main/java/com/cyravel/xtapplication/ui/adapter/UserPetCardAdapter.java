/*
 * Turns a list of pet entries into clickable card views. onCreateViewHolder inflates a card
 * layout, and the holder looks up its photo and name views once. onBindViewHolder then loads each
 * pet's profile image as a circle with Glide, sets the name and the rounded background, and
 * attaches a click handler. Clicks are forwarded to the listener last passed to
 * setOnItemClickListener, with the holder's position at click time.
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
import com.cyravel.xtapplication.logic.bean.UserDataBean;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import java.util.List;

/**
 * 宠物适配器<br>
 */
public class UserPetCardAdapter extends RecyclerView.Adapter<UserPetCardAdapter.PetCardViewHolder> {
    /**
     * Used by Glide in onBindViewHolder, so it must belong to a live screen while cards are bound.
     */
    private Context context;
    /**
     * Held by reference, not copied; getItemCount reads its size on every call, so the caller must
     * notify the adapter after changing the list.
     */
    private List<UserDataBean.DataBean.PetBasisListVosBean> pets;
    /**
     * May stay null; clicks are then ignored by the check in onClick.
     */
    private OnCardClickListener itemClickListener;

    // 创建构造函数。
    public UserPetCardAdapter(List<UserDataBean.DataBean.PetBasisListVosBean> pets, Context context) {
        this.pets = pets;
        this.context = context;
    }

    @NonNull
    @Override
    public PetCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout params from the XML are kept, and attachToRoot is
        // false because RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_user_list_pet_card, parent, false);
        return new PetCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PetCardViewHolder holder, int pos) {
        // pos runs from 0 to pets.size() - 1, as RecyclerView asks only for positions below
        // getItemCount.
        UserDataBean.DataBean.PetBasisListVosBean pet = pets.get(pos);
        Glide.with(context).load(pet.getPetProfile()).circleCrop().into(holder.petPhoto);
        holder.petName.setText(pet.getPetName());
        holder.itemView.setBackgroundResource(R.drawable.shape_corner_for_all);
        // 宠物卡片控件，添加点击事件处理（回调）。
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判空：有委托对象、有效索引地址
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onCardClick(holder.itemView, holder.getAdapterPosition());

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    /**
     * 内部接口类，可以处理数据类还可以处理 view 等。
     */
    public interface OnCardClickListener {
        public void onCardClick(View view, int pos);
    }

    /**
     * 委托对象引用地址
     */
    public void setOnItemClickListener(OnCardClickListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.itemClickListener = listener;
    }

    // 创建 ViewHolder 类，继承 RecyclerView 的抽象类 RecyclerView.ViewHolder。
    public static class PetCardViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CircleImageView petPhoto;
        public TextView petName;

        // 持有单个宠物卡片视图的对象
        public PetCardViewHolder(@NonNull View itemView) {
            super(itemView);
            // rootView is the same object as itemView.
            rootView = itemView;
            // The lookups run once per holder, so binding a recycled card does not search the view
            // tree again.
            petPhoto = itemView.findViewById(R.id.imageButton_pet_photo);
            petName = itemView.findViewById(R.id.textView_pet_name);
        }
    }
}
