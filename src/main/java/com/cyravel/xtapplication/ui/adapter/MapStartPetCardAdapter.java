/*
 * Lists StartPetBean.DataBean items as selectable cards, each with a round Glide-loaded profile
 * picture, a name and a check box mirroring the bean's click flag. A tap plays a scale animation,
 * notifies the StartPetCardClickListener and then flips that flag in the bean, so the selection
 * lives in the shared list and survives rebinding. Taps do nothing until a listener is set.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.map.StartPetBean;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import java.util.List;

public class MapStartPetCardAdapter extends RecyclerView.Adapter<MapStartPetCardAdapter.StartPetCardViewHolder> {
    public static class StartPetCardViewHolder  extends RecyclerView.ViewHolder{
        public View cardView;
        public CircleImageView petPhoto;
        public TextView petName;
        public CheckBox petCheckBox;

        public StartPetCardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView;
            petPhoto = (CircleImageView) itemView.findViewById(R.id.imageButton_pet_photo);
            petName = (TextView)itemView.findViewById(R.id.textView_pet_name);
            petCheckBox = (CheckBox)itemView.findViewById(R.id.pet_click);
        }
    }
    private List<StartPetBean.DataBean> petList;
    private StartPetCardClickListener cardClickListener;
    private Context context;
    public MapStartPetCardAdapter(List<StartPetBean.DataBean> petList, Context context){
        this.petList = petList;
        this.context=context;
    }
    /**
     * Scratch values for the toggle, shared by every card; the lasting selection is the flag
     * stored in each bean, not these fields.
     */
    private boolean previousClick;
    private boolean currentClick;
    @Override
    public void onBindViewHolder(@NonNull StartPetCardViewHolder holder, int position) {

        // A fresh Animation is loaded on every bind and captured by this row's click handler.
        final Animation animation=AnimationUtils.loadAnimation(context,R.anim.scale_anim);//载入动画
        Glide.with(context).load(petList.get(position).getPetProfile()).circleCrop().into(holder.petPhoto);
        holder.petName.setText(petList.get(position).getPetName());
        holder.petCheckBox.setChecked(petList.get(position).getClick());
        // Disabled so the check box cannot be toggled on its own; its state changes only through
        // the card click below, together with the bean flag.
        holder.petCheckBox.setEnabled(false);
        holder.itemView.setBackgroundResource(R.drawable.shape_corner_for_all);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cardClickListener != null) {
                    holder.petPhoto.startAnimation(animation);

                    // The position is fetched once per tap; on NO_POSITION the holder has left the
                    // adapter, and then the animation still plays but nothing is toggled.
                    int adapterPosition = holder.getAdapterPosition();
                    if(adapterPosition != RecyclerView.NO_POSITION) {
                        // The listener runs before the flag flips, so a listener reading the bean
                        // sees the old value; for example a pet with click false is reported, then
                        // its check box and bean become true, and a second tap sets both back to
                        // false.
                        cardClickListener.onCardClick(holder.itemView, holder.getAdapterPosition());
                        // toggle the selection state of the clicked pet
                        previousClick = petList.get(adapterPosition).getClick();
                        currentClick = !(previousClick);
                        holder.petCheckBox.setChecked(currentClick);
                        petList.get(adapterPosition).setClick(currentClick);
                        previousClick = currentClick;

                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return petList.size();
    }

    @NonNull
    @Override
    public StartPetCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View petcardview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_start_list_pet_card,parent,false);
        return new StartPetCardViewHolder(petcardview);
    }

    public interface StartPetCardClickListener{
        void onCardClick(View view,int position);
    }


    public void setOnItemClickListener(StartPetCardClickListener petCardClickListener){
        cardClickListener = petCardClickListener;
    }
}
