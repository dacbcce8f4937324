/*
 * Shows a list of pet breed strings, one item_pet_breed row per string, each holder setting its
 * text view to the item at its position.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.common.MyAdapter;
import com.cyravel.xtapplication.ui.base.BaseAdapter;

/**
 * 品种列表
 *
 */
public final class PetBreedAdapter extends MyAdapter<String> {

    public PetBreedAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public PetBreedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PetBreedViewHolder();
    }
    public final class PetBreedViewHolder extends BaseAdapter.ViewHolder {

        private TextView breedText;

        /**
         * Private, so holders come only from onCreateViewHolder; the layout id goes to the base
         * holder, and the text view is looked up once here and reused on every bind.
         */
        private PetBreedViewHolder() {
            super(R.layout.item_pet_breed);
            this.breedText = (TextView) findViewById(R.id.tv_pet_breed_text);
        }

        @Override
        public void onBindView(int position) {
            this.breedText.setText(getItem(position));
        }
    }
}
