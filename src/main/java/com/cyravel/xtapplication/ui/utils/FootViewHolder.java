/*
 * RecyclerView footer holder that finds the pb_progress bar once at construction, so the adapter
 * can show or hide it without searching again.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravel.xtapplication.R;

public class FootViewHolder extends RecyclerView.ViewHolder{

    public ContentLoadingProgressBar contentLoadingProgressBar;

    public FootViewHolder(View itemView) {
        super(itemView);
        contentLoadingProgressBar = itemView.findViewById(R.id.pb_progress);
    }
}
