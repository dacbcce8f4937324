/*
 * Lists map POI results with a title and a full address line, and keeps at most one row checked. A
 * tap reads the row's index from its view tag, makes it the checked position, rebinds every row,
 * and then tells the optional listener. setItems replaces the list and clears the selection, while
 * setCheckedPosition lets the caller pick a row directly.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.cyravel.xtapplication.R;

import com.cyravel.xtapplication.ui.utils.OnItemClickListener2;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private Context context;
    private int checkedPosition = -1; // -1表示没有选中项

    private List<PoiItem> items;

    public AddressAdapter(Context context, List<PoiItem> data) {
        this.context = context;
        items = data;
    }

    public void setItems(List<PoiItem> data) {
        items = data;
        // Cleared so an index left from the old list cannot check a row in the new one.
        this.checkedPosition = -1;
        notifyDataSetChanged();
    }

    private OnItemClickListener2 listener;

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        // A full refresh is needed because both the previously checked row and the new one must be
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_address_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, final int position) {
        // The tag holds this binding's index, and the click handler reads it back from the tapped
        // view.
        holder.itemView.setTag(position);
        PoiItem item = items.get(position);

        // Both branches set the box because a recycled holder still carries the checked state of
        // the row it showed before.
        if (position == checkedPosition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.titleView.setText(item.getTitle());
        // Province, city, ad name and snippet are joined with no separator between them.
        holder.messageView.setText(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting first and then notifying means the listener already sees the new
                // checked position through getCheckedPosition.
                int checked = (Integer) v.getTag();
                setCheckedPosition(checked);
                if (listener != null) {
                    listener.onItemClick(checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return items == null ? 0 : items.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView messageView;
        public CheckBox checkBox;

        public AddressViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            messageView = itemView.findViewById(R.id.tv_message);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
