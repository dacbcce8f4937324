// Stand-in for donkingliang GroupedRecyclerViewAdapter's BaseViewHolder, written from this app's callers.
package com.donkingliang.groupedadapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        // Looks the view up on every call, where the library's holder caches the views it has
        // found.
        return (T) itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) get(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        get(viewId).setBackgroundResource(resId);
        return this;
    }
}
