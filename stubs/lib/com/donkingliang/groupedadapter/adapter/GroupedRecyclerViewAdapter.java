// Stand-in for donkingliang GroupedRecyclerViewAdapter, written from this app's callers.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Lists each group as its header (if any), its children, then its footer (if any). The item view
 * type carries the kind (header/child/footer) in its top bits and the subclass's view type below.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int HEADER = 1, CHILD = 2, FOOTER = 3, SHIFT = 24, MASK = (1 << SHIFT) - 1;
    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getChildViewType(int groupPosition, int childPosition) {
        return 0;
    }

    public int getFooterViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += groupSize(g);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = locate(position);
        // Headers always carry sub-type 0 here, so getHeaderLayout always receives 0. The library
        // also has an overridable getHeaderViewType, which lets each group's header choose its own
        // view type.
        if (p[1] == HEADER) return HEADER << SHIFT;
        if (p[1] == FOOTER) return FOOTER << SHIFT | (getFooterViewType(p[0]) & MASK);
        return CHILD << SHIFT | (getChildViewType(p[0], p[2]) & MASK);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int kind = viewType >>> SHIFT, type = viewType & MASK;
        int layout = kind == HEADER ? getHeaderLayout(type) : kind == FOOTER ? getFooterLayout(type) : getChildLayout(type);
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] p = locate(position);
        if (p[1] == HEADER) onBindHeaderViewHolder(holder, p[0]);
        else if (p[1] == FOOTER) onBindFooterViewHolder(holder, p[0]);
        else onBindChildViewHolder(holder, p[0], p[2]);
    }

    private int groupSize(int g) {
        return (hasHeader(g) ? 1 : 0) + getChildrenCount(g) + (hasFooter(g) ? 1 : 0);
    }

    /** {group, kind, child} of an adapter position. */
    private int[] locate(int position) {
        for (int g = 0; g < getGroupCount(); g++) {
            if (position < groupSize(g)) {
                if (hasHeader(g)) {
                    if (position == 0) return new int[]{g, HEADER, 0};
                    position--;
                }
                if (position < getChildrenCount(g)) return new int[]{g, CHILD, position};
                return new int[]{g, FOOTER, 0};
            }
            position -= groupSize(g);
        }
        throw new IndexOutOfBoundsException("position " + position);
    }
}
