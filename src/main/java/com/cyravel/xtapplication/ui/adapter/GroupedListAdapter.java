/*
 * Stubs out a GroupedRecyclerViewAdapter: every count and layout method returns 0 or false and the
 * three bind methods do nothing, so the adapter holds and shows no data of its own.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {

    public GroupedListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        // Zero groups means no rows at all, since the child, header and footer counts are all
        // asked per group.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getChildLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
    }
}
