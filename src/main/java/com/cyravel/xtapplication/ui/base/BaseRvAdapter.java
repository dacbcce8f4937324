package com.cyravel.xtapplication.ui.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over the caller's list. The list passed to the constructor is kept by
 * reference: changes made through the adapter show in the caller's list and the reverse.
 */
public abstract class BaseRvAdapter<T, VH extends BaseRvViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected OnItemClickListener onItemClickListener;
    private final List<T> datas;

    public BaseRvAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public abstract void onBindData(VH holder, T data, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void addDatas(List<T> list) {
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addDataToPostion(T item, int position) {
        datas.add(position, item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, datas.size() - position);
    }

    public void removeDataFromPosition(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, datas.size() - position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
