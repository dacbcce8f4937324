/*
 * Shows one pet card per list element, each with a round photo from a resource id and a name. The
 * adapter keeps the list reference it is given, so changes to that list show only after the caller
 * notifies the adapter. Card taps go to an optional PetCardClickListener set through
 * setOnItemClickListener.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import com.cyravel.xtapplication.logic.bean.PetCardData;

import java.util.List;

public class MapPetCardAdapter extends RecyclerView.Adapter<MapPetCardAdapter.PetCardViewHolder> {
    public static class PetCardViewHolder  extends RecyclerView.ViewHolder{
        public View cardView;
        public CircleImageView petPhoto;
        public TextView petName;

        public PetCardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView;
            petPhoto = (CircleImageView) itemView.findViewById(R.id.imageButton_pet_photo);
            petName = (TextView)itemView.findViewById(R.id.textView_pet_name);

        }
    }
    /**
     * Raw List: elements are cast to PetCardData at bind time, so any other element type throws
     * ClassCastException there.
     */
    private List petList;
    private PetCardClickListener cardClickListener;
    public MapPetCardAdapter(List petList){
        this.petList = petList;
    }

    @Override
    public void onBindViewHolder(@NonNull PetCardViewHolder holder, int position) {
        PetCardData pet = (PetCardData) petList.get(position);
        holder.petPhoto.setImageResource(pet.getPhotoRes());
        holder.petName.setText(pet.getName());
        // The background is reset to the rounded shape on every bind.
        holder.itemView.setBackgroundResource(R.drawable.shape_corner_for_all);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it stays current after moves; taps
                // are dropped when no listener is set or when getAdapterPosition returns
                // NO_POSITION because the holder has left the adapter.
                if(cardClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    cardClickListener.onCardClick(holder.itemView,holder.getAdapterPosition());

                }

            }
        });
    }

    @NonNull
    @Override
    public PetCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View petcardview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_user_list_pet_card,parent,false);
        return new PetCardViewHolder(petcardview);
    }

    @Override
    public int getItemCount() {
        return petList.size();
    }

    public interface PetCardClickListener{
        void onCardClick(View view,int position);
    }

    public void setOnItemClickListener(PetCardClickListener petCardClickListener){
        cardClickListener = petCardClickListener;
    }
}
