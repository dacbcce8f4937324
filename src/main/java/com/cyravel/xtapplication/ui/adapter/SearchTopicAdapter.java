/*
 * Shows topic search results as rows from item_search_topic, each with a round cover image, the
 * topic name and its post count. Every position reports the same view type, so onCreateViewHolder
 * always builds a GridTopicViewHolder, and onBindData fills it from the matching ContentBean. A
 * tap on a row's layout goes through onTopicHeadClicked to the OnHeadClickListener given to
 * setOnHeadClickListener. That listener is called without a null check, so it must be set before
 * rows are tapped.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.SearchTopicBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import java.util.List;

public class SearchTopicAdapter extends BaseRvAdapter<SearchTopicBean.DataBean.ContentBean, BaseRvViewHolder> {

    /**
     * The only view type this adapter uses; getItemViewType returns it for every position and
     * onCreateViewHolder compares against it.
     */
    private final int viewType = 6;

    public SearchTopicAdapter(Context context, List<SearchTopicBean.DataBean.ContentBean> data) {
        super(context, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseRvViewHolder holder, final SearchTopicBean.DataBean.ContentBean bean, final int position) {
        if (holder instanceof GridTopicViewHolder) {

            // With an empty or null profile URL no load starts and the image view is left as it
            // was.
            if (!TextUtils.isEmpty(bean.getTopicTagProfile())) {
                // circleCrop clips the loaded picture to a circle. The count line below appends a
                // fixed suffix to the number, so 12 becomes "12条相关帖子".
                Glide.with(context)
                        .load(bean.getTopicTagProfile())
                        .circleCrop()
                        .into(((GridTopicViewHolder) holder).ivHead);
            }
            ((GridTopicViewHolder) holder).tvName.setText(bean.getTopicTagName());
            ((GridTopicViewHolder) holder).tvTopicNum.setText(bean.getTopicTagNewsNum() + "条相关帖子");

            ((GridTopicViewHolder) holder).rlLayout.setOnClickListener(v -> onTopicHeadClicked(holder, position, v));
        }
    }

    private OnHeadClickListener headClickListener;

    private void onTopicHeadClicked(BaseRvViewHolder holder, int position, View view) {
        // Passes rlLayout rather than the clicked view v; both are the same view, since the
        // listener is set on rlLayout.
        headClickListener.onHeadClick(((GridTopicViewHolder) holder).rlLayout, position);
    }

    public void setOnHeadClickListener(OnHeadClickListener listener){
        this.headClickListener = listener;
    }

    @Override
    @NonNull
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_topic, parent, false);
            return new GridTopicViewHolder(view);
        }
        // Reached only for a view type other than 6, which getItemViewType never returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public class GridTopicViewHolder extends BaseRvViewHolder {

        @BindView(R.id.tv_topic_name)
        public TextView tvName ;

        @BindView(R.id.iv_topic_head)
        public CircleImageView ivHead ;

        @BindView(R.id.rl_layout)
        public RelativeLayout rlLayout ;

        @BindView(R.id.tv_topic_num)
        public TextView tvTopicNum;

        public GridTopicViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to their views in itemView, so they are set before
            // onBindData runs.
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnHeadClickListener{
        void onHeadClick(View view, int position);
    }
}
