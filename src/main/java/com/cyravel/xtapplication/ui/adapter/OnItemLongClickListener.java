package com.cyravel.xtapplication.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Long press on a picture of GridImageAdapter / GridFeekBackImageAdapter. */
public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
