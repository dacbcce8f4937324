/*
 * Shows pet type names in a RecyclerView and colors every place the current search keyword appears
 * inside each name. Rows are inflated from item_pet_type_search, and the name goes into the view
 * with id name. A tap on a row's text first stores its position through setSelectedPosition, then
 * passes that position to the OnItemClickListener2, if one is set. setPetTypes swaps the list and
 * refreshes all rows, but setKeyword only stores the keyword, so call it before a refresh (for
 * example before setPetTypes) for the highlight to appear.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.pet.PetTypeBean;

import com.cyravel.xtapplication.ui.utils.OnItemClickListener2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPetTypeAdapter extends RecyclerView.Adapter<SearchPetTypeAdapter.PetTypeViewHolder> {


    private Context context;

    /**
     * Replaced by the list passed to the constructor or to setPetTypes. A null list is allowed and
     * makes getItemCount report zero rows.
     */
    private List<PetTypeBean.DataBean.PetTypeVosBean> petTypes = new ArrayList<>();

    private int selectedPosition = -1;

    public SearchPetTypeAdapter(Context context,List<PetTypeBean.DataBean.PetTypeVosBean> petTypes) {
        this.context = context;
        this.petTypes = petTypes ;
    }

    private OnItemClickListener2 listener;

    /**
     * Null means no highlighting. Set by setKeyword and read on every bind.
     */
    private String keyword;

    /**
     * 高亮匹配
     */
    private SpannableString highlightText(int coloen, String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        // Pattern.quote makes the keyword match literally, so a keyword such as "a.b" matches only
        // the text "a.b" and not "axb".
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);
        // Each non-overlapping match gets its own span; for keyword "cat" in "cat and catfish",
        // spans cover 0..3 and 8..11.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text later inserted at
            // either edge of the match.
            ss.setSpan(new ForegroundColorSpan(coloen), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return ss;
    }

    @Override
    public void onBindViewHolder(SearchPetTypeAdapter.PetTypeViewHolder holder, final int position){
        holder.itemView.setTag(position);

        if(keyword != null){
            SpannableString builder = highlightText(Color.parseColor("#fe997b"), petTypes.get(position).getPetTypeName(), keyword);
            holder.textView.setText(builder);
        }else{
            holder.textView.setText(petTypes.get(position).getPetTypeName());
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position used here is the one captured when this row was bound.
                setSelectedPosition(position);
                if ( listener != null ){
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public SearchPetTypeAdapter.PetTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself; parent
        // is passed only so the layout params resolve.
        return new  PetTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pet_type_search, parent, false));
    }

    public static class PetTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public PetTypeViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.name);
        }
    }

    public void setPetTypes(List<PetTypeBean.DataBean.PetTypeVosBean> petTypes){
        // Every newly supplied list resets the selection to the first row.
        this.selectedPosition = 0;
        this.petTypes = petTypes;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener2 listener){
        this.listener = listener;
    }

    /**
     * Stores the position and then rebinds every row through notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (petTypes == null ? 0 : petTypes.size());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


}
