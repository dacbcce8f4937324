/*
 * Shows pet cards from a list of PetCardData, each with a photo resource, a name and a type, in
 * rows inflated from item_list_pet_card. A placeholder card, recognised by an empty type together
 * with the add-pet name, gets accented name styling. Every card gets a rounded background and a
 * click handler that reports the card to the listener set through setOnItemClickListener.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravel.xtapplication.R;

import com.cyravel.xtapplication.logic.bean.PetCardData;

import java.util.List;

/**
 *  卡片类宠物显示
 *
 */
public class PetCardAdapter extends RecyclerView.Adapter<PetCardAdapter.PetCardViewHolder> {
    /**
     * Raw list kept as given, not copied; every element must be a PetCardData or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private List pets;
    private PetCardClickListener cardClickListener;
    public PetCardAdapter(List pets) {
        this.pets = pets;
    }

    public static class PetCardViewHolder extends  RecyclerView.ViewHolder{
        public View rootView;
        public ImageView photo;
        public TextView name;

        public TextView type;

        public PetCardViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            photo = (ImageView) itemView.findViewById(R.id.imageButton_pet_photo);
            name = (TextView) itemView.findViewById(R.id.textView_pet_name);
            type = (TextView) itemView.findViewById(R.id.textView_pet_type);
        }
    }


    public interface PetCardClickListener{
        public void onCardClick(View v,int position);
    }
    /**
     * Static accessor that lets code holding an adapter read its private listener; it returns null
     * until one is set.
     */
    public static PetCardClickListener getCardClickListener(PetCardAdapter adapter) {
        return adapter.cardClickListener;
    }
    public void setOnItemClickListener(PetCardClickListener listener){
        this.cardClickListener = listener;
    }

    @NonNull
    @Override
    public PetCardAdapter.PetCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_pet_card, parent, false);
        return new PetCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PetCardViewHolder viewHolder, int position) {
        PetCardData pet = (PetCardData) pets.get(position);
        viewHolder.photo.setImageResource(pet.getImageRes());
        // Both checks must hold, so a pet that shares the placeholder's name but has a non-empty
        // type keeps the default styling.
        if(pet.getType().equals("")&&pet.getName().equals("添加宠物")){
            viewHolder.name.setTextColor(Color.parseColor("#fe997b"));
            viewHolder.name.setTextSize(16);
            viewHolder.name.setText(pet.getName());
        }else {
            viewHolder.name.setText(pet.getName());
        }
        viewHolder.type.setText(pet.getType());
        viewHolder.itemView.setBackgroundResource(R.drawable.shape_corner_for_all);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Reads the position at click time rather than capturing the bind-time one, so a
                // card moved after binding still reports its current index; NO_POSITION, seen
                // while the row is being removed, and a missing listener both drop the click.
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
}
