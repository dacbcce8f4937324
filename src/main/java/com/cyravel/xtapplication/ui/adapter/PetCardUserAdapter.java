/*
 * Shows a user's pets as cards from a list of UserDataBean.DataBean.PetBasisListVosBean, loading
 * each pet's profile image with Glide and showing the name and type name in an item_list_pet_card
 * row. An add-pet placeholder is recognised by its profile URI and name and gets accented name
 * styling. Clicks go to the listener given to setOnItemClickListener with the position read at
 * click time, and Glide loads against the context passed to the constructor.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserDataBean;

import java.util.List;

/**
 *  卡片类宠物显示
 *
 */
public class PetCardUserAdapter extends RecyclerView.Adapter<PetCardUserAdapter.PetCardUserViewHolder> {
    /**
     * Raw list; each element must be a PetBasisListVosBean for the cast in onBindViewHolder to
     * succeed.
     */
    private List pets;
    private PetCardUserClickListener cardClickListener;
    private Context context;
    public PetCardUserAdapter(List pets, Context context) {
        this.pets = pets;
        this.context = context;
    }

    public static class PetCardUserViewHolder extends  RecyclerView.ViewHolder{
        public View rootView;
        public ImageView photo;
        public TextView name;
        public TextView type;

        public PetCardUserViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            photo = (ImageView) itemView.findViewById(R.id.imageButton_pet_photo);
            name = (TextView) itemView.findViewById(R.id.textView_pet_name);
            type = (TextView) itemView.findViewById(R.id.textView_pet_type);
        }
    }


    public interface PetCardUserClickListener{
        public void onCardClick(View v,int position);
    }
    public static PetCardUserClickListener getCardClickListener(PetCardUserAdapter adapter) {
        return adapter.cardClickListener;
    }
    public void setOnItemClickListener(PetCardUserClickListener listener){
        this.cardClickListener = listener;
    }

    @NonNull
    @Override
    public PetCardUserAdapter.PetCardUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_pet_card, parent, false);
        return new PetCardUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PetCardUserViewHolder viewHolder, int position) {
        UserDataBean.DataBean.PetBasisListVosBean pet = (UserDataBean.DataBean.PetBasisListVosBean) pets.get(position);
        // The profile string goes straight to Glide, so it can be a network URL or an
        // android.resource URI such as the placeholder's bundled icon.
        Glide.with(context).load(pet.getPetProfile()).into(viewHolder.photo);
        // The placeholder is chosen only when both profile and name match the literals;
        // getPetProfile must not return null here, since equals is called on it.
        if(pet.getPetProfile().equals("android.resource://com.cyravel.xtapplication/mipmap/add_pet_icon")&&pet.getPetName().equals("添加宠物")){
            viewHolder.name.setTextColor(Color.parseColor("#fe997b"));
            viewHolder.name.setTextSize(14);
            viewHolder.name.setText(pet.getPetName());
        }else {
            viewHolder.name.setText(pet.getPetName());
        }
        viewHolder.type.setText(pet.getPetTypeName());
        viewHolder.itemView.setBackgroundResource(R.drawable.shape_corner_for_all);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // NO_POSITION means the holder is no longer tied to an adapter row, so the click
                // is ignored, as it is when no listener is set.
                if(cardClickListener!= null && viewHolder.getAdapterPosition() !=RecyclerView.NO_POSITION){
                    cardClickListener.onCardClick(viewHolder.itemView,viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    

}
