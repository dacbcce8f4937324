package com.cyravel.xtapplication.ui.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/** ViewHolder of BaseRvAdapter; binds the holder's @BindView fields. */
public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    public BaseRvViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
