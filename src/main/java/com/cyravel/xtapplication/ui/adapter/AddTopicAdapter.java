/*
 * Lists topic tag names in a RecyclerView and colors each literal match of the search keyword when
 * one is set. Each row uses the shared keyword-item layout, which the generated binding wires to
 * tv_text. Tapping a row sends the view and the position from binding time to the base adapter's
 * click listener. setKeyword only stores the text and does not notify, so rows change only once
 * they are bound again.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.AddTopicBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTopicAdapter extends BaseRvAdapter<AddTopicBean.DataBean.ContentBean, AddTopicAdapter.SearchPopularKeywordViewHolder> {
    /**
     * When null, binding shows the tag name unchanged.
     */
    private String keyword;

    public AddTopicAdapter(Context context,List<AddTopicBean.DataBean.ContentBean> items) {
        super(context, items);
    }

    private void notifyItemClick(int position, View v) {
        // The listener is called without a null check, so it has to be set before rows can be
        // tapped.
        onItemClickListener.onItemClick(v, position);
    }

    public class SearchPopularKeywordViewHolder extends BaseRvViewHolder {
        @BindView(R.id.tv_text)
        public TextView tv_text;

        public SearchPopularKeywordViewHolder(View view) {
            super(view);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Matching is literal and case-sensitive with no overlap; e.g. keyword "ab" in "abab" gives
     * spans [0,2) and [2,4).
     */
    private SpannableString highlightKeyword(int color, String string, String keyword) {
        SpannableString spannableString = new SpannableString(string);
        // 关键字按字面匹配，不作为正则表达式
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void onBindData(SearchPopularKeywordViewHolder holder, AddTopicBean.DataBean.ContentBean itemData, int position) {
        if (this.keyword != null) {
            // Unlike the user list, the name is searched and shown as is, with no "@" prefix or
            // trailing space added.
            SpannableString spannableString = highlightKeyword(Color.parseColor("#fe997b"), itemData.getTopicTagName(), this.keyword);
            holder.tv_text.setText(spannableString);
        } else {
            holder.tv_text.setText(itemData.getTopicTagName());
        }
        // The position is the one captured at bind time, so it can differ from the holder's
        // current adapter position after the list changes.
        holder.itemView.setOnClickListener((View v) -> {
            notifyItemClick(position, v);
        });
    }

    @NonNull
    @Override
    public SearchPopularKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_popular_keyword, parent, false);
        return new SearchPopularKeywordViewHolder(view);
    }
}
