/*
 * Abstract adapter base that keeps its items in a private list and takes the row count from that
 * list.
 */
package com.cyravel.xtapplication.common;

import android.content.Context;

import com.cyravel.xtapplication.ui.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** BaseAdapter over a list of items of type T. */
public abstract class MyAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private final List<T> data = new ArrayList<>();

    public MyAdapter(Context context) {
        super(context);
    }

    public T getItem(int position) {
        // This throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
