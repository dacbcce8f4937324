/*
 * Lists map POI search results, each row with a title, an address line and a check box. The search
 * keyword is highlighted in each title, and one row is tracked as selected. setData swaps in new
 * results and a new keyword, and marks row 0 as selected. Tapping a row makes it the selected one
 * and passes its position to the optional listener. Selection is the single index
 * selectedPosition, and only the row at that index shows a checked box.
 */
package com.cyravel.xtapplication.ui.adapter;

import com.cyravel.xtapplication.ui.utils.OnItemClickListener2;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.cyravel.xtapplication.R;

import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.AddressViewHolder> {

    private Context context;
    /**
     * When empty, titles are shown with no highlighting.
     */
    private String keyword = "";
    private List<PoiItem> poiItems;
    /**
     * Starts at -1, which matches no row, so no box is checked until setData or a tap.
     */
    private int selectedPosition=-1;

    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView addressView;
        public CheckBox checkBox;

        public AddressViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            addressView = (TextView) itemView.findViewById(R.id.tv_message);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

    public void setListener(OnItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * May be null; the click handler checks before calling it.
     */
    private OnItemClickListener2 clickListener;

    public SearchAddressAdapter(Context context, List<PoiItem> datas) {
        this.context = context;
        this.poiItems = datas;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        // The click handler reads the row's position back from this tag.
        holder.itemView.setTag(position);
        PoiItem item = poiItems.get(position);
        // Set in both branches because a recycled view keeps the checked state of its previous
        // row.
        if (position == selectedPosition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        String title = item.getTitle();
        if (TextUtils.isEmpty(keyword)) {
            holder.titleView.setText(title);
        } else {
            try {
                // Only the first match is highlighted. Example: title "Central Park East" with
                // keyword "Park" gives index 8 and length 4, so the parts are "Central ", the
                // colored "Park" and " East". Html.fromHtml turns the font tag into a colored
                // span.
                if (title != null && title.contains(keyword)) {
                    int index = title.indexOf(keyword);
                    int keywordLen = keyword.length();
                    String part1 = title.substring(0, index);
                    String part2 = "<font color=#fe997b>" + title.substring(index, index + keywordLen) + "</font>";
                    String part3 = title.substring((index + keywordLen), title.length());
                    Spanned spanned = Html.fromHtml(part1 + part2 + part3);

                    holder.titleView.setText(spanned);
                } else {
                    holder.titleView.setText(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.titleView.setText(title);
            }
        }
        // Province, city, getAdName and snippet are joined with no separator between them.
        holder.addressView.setText(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Selection changes before the listener runs, so the listener sees the new
                // selected row.
                setSelectedPosition(pos);
                if (clickListener != null) {
                    clickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_info, parent, false));
    }

    public void setData(List<PoiItem> data, String keyword) {
        // Each new result set starts with row 0 selected.
        selectedPosition = 0;
        this.keyword = keyword;
        this.poiItems = data;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the check box of the row that was
     * selected before.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return poiItems == null ? 0 : poiItems.size();
    }
}
