package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Every override below returns 0 or false, or has an empty body. The adapter adds nothing beyond
 * what GroupedRecyclerViewAdapter does with those values.
 */
public class GroupedListAdapter extends GroupedRecyclerViewAdapter {

    public GroupedListAdapter(Context context) {
        super(context);
    }

    @Override
    public int w() {
        return 0;
    }

    @Override
    public int s(int groupPosition) {
        return 0;
    }

    @Override
    public int y(int groupPosition) {
        return 0;
    }

    @Override
    public boolean H(int groupPosition) {
        return false;
    }

    @Override
    public boolean G(int groupPosition) {
        return false;
    }

    @Override
    public int p(int viewType) {
        return 0;
    }

    @Override
    public int u(int viewType) {
        return 0;
    }

    @Override
    public void s0(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void r0(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void q0(BaseViewHolder holder, int groupPosition, int childPosition) {
    }
}
