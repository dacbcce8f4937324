/*
 * Shows users in a RecyclerView as "@nickname " rows and colors every literal, case-sensitive
 * match of the current search keyword. Rows are inflated from the shared keyword-item layout, and
 * their text view is filled by the generated view binding. A tap on a row passes the view and its
 * bound index to the click listener kept by the base adapter. The keyword is stored on the adapter
 * and only read during binding, so after setKeyword the caller must refresh bound rows for the new
 * highlight to show.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.annotation.SuppressLint;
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
import com.cyravel.xtapplication.logic.bean.community.AddCallUserBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCallUserAdapter extends BaseRvAdapter<AddCallUserBean.DataBean.ContentBean, AddCallUserAdapter.SearchPopularKeywordViewHolder> {
    private String keyword;

    public AddCallUserAdapter(Context context,List<AddCallUserBean.DataBean.ContentBean> items) {
        super(context, items);
    }

    private void notifyItemClick(int position, View v) {
        // The listener comes from the base adapter and is called without a null check, so one must
        // be set before any row can be tapped.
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

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(SearchPopularKeywordViewHolder holder, AddCallUserBean.DataBean.ContentBean itemData, int position) {
        if (this.keyword != null) {
            // The "@" prefix and trailing space are part of the searched text, so a keyword that
            // contains "@" or a space can also match them.
            SpannableString spannableString = highlightKeyword(Color.parseColor("#fe997b"), "@" +itemData.getNickName() + " ", this.keyword);
            holder.tv_text.setText(spannableString);
        } else {
            holder.tv_text.setText("@" + itemData.getNickName() + " ");
        }
        // The click reports the index captured when this row was bound, not the holder's current
        // adapter position.
        holder.itemView.setOnClickListener((View v) -> {
            notifyItemClick(position, v);
        });
    }

    @NonNull
    @Override
    public SearchPopularKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_popular_keyword, parent, false);
        return new SearchPopularKeywordViewHolder(view);
    }
}
