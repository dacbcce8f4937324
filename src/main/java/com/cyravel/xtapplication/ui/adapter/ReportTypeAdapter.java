/*
 * Lists report types by name and passes a tap on a name to a single listener, along with the
 * tapped position. onCreateViewHolder inflates item_user_report. onBindViewHolder sets the name
 * and attaches the click handler to the name's text view, not the whole row.
 * setOnItemClickListener must be called before any tap, because the handler calls the listener
 * without a null check.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.settings.ReportTypeBean;

import java.util.List;

/**
 * 举报信息的类型列表
 */
public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.ReportTypeViewHolder> {

    private Context context;

    /**
     * Kept by reference, so changes the caller makes appear after a notify call.
     */
    private List<ReportTypeBean.DataBean> items;

    private OnCardClickListener itemClickListener;

    public ReportTypeAdapter(List<ReportTypeBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ReportTypeViewHolder holder, int position) {

        holder.reportContent.setText(items.get(position).getReportName());
        holder.reportContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so it reflects moves made since
                // binding. It returns RecyclerView.NO_POSITION (-1) if the item was removed and
                // layout has not yet caught up.
                ReportTypeAdapter.this.itemClickListener.onCardClick(holder.reportContent,
                        holder.getAdapterPosition());

            }
        });
    }

    @NonNull
    @Override
    public ReportTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_user_report, viewGroup, false);
        return new ReportTypeViewHolder(view);
    }

    public static class ReportTypeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public TextView reportContent;

        public ReportTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            reportContent = (TextView) itemView.findViewById(R.id.report_content);
        }
    }

    @Override
    public long getItemId(int i) {
        // Position-based ids; RecyclerView reads them only when stable ids are turned on.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Single callback, given the clicked text view and its adapter position.
     */
    public interface OnCardClickListener{
        //点击
        void onCardClick(View view, int position);
    }

    public void setOnItemClickListener(OnCardClickListener listener){
        this.itemClickListener = listener;
    }
}
