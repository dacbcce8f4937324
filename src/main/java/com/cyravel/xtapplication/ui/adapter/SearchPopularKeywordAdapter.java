/*
 * Lists popular search keywords as plain text rows built from item_search_popular_keyword. It sits
 * on top of BaseRvAdapter, which supplies the context, the data list and the onBindData callback.
 * Tapping a row passes the tapped view and its position to the onItemClickListener held by the
 * base class. That listener is called without a null check, so it must be set before any row is
 * tapped.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;

import java.util.List;

public class SearchPopularKeywordAdapter extends BaseRvAdapter<String, SearchPopularKeywordAdapter.SearchPopularKeywordViewHolder> {

    public SearchPopularKeywordAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public void onBindData(SearchPopularKeywordViewHolder holder, String bean, int position) {
        holder.tv_text.setText(bean);
        // The lambda captures the position from this bind, so a row reports the index it had when
        // it was last bound.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View view) {
        onItemClickListener.onItemClick(view, position);
    }

    @NonNull
    @Override
    public SearchPopularKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_popular_keyword, parent, false);
        return new SearchPopularKeywordViewHolder(view);
    }

    public class SearchPopularKeywordViewHolder extends BaseRvViewHolder {
        @BindView(R.id.tv_text)
        public TextView tv_text;

        public SearchPopularKeywordViewHolder(View itemView) {
            super(itemView);
        }
    }
}
