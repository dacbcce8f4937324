/*
 * Shows a RecyclerView list of posters, each row with a cover image, a title and a creation time,
 * and opens a web page for a poster when its row is tapped. onCreateViewHolder inflates
 * item_poster, and the holder looks up its views once. onBindViewHolder fills those views and
 * attaches a new click listener on every bind. The time label drops the year when the poster was
 * created in the current year, and shows the full date otherwise. A tap builds a link that carries
 * the poster id and passes it, with the share text, to BannerWebActivity.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.settings.PosterBean;
import com.cyravel.xtapplication.ui.activity.BannerWebActivity;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 海报列表
 */
public class PosterListAdapter extends RecyclerView.Adapter<PosterListAdapter.PosterViewHolder> {

    /**
     * Used both for Glide loading and for starting BannerWebActivity.
     */
    private Context context;

    /**
     * Untyped list kept by reference; every element is cast to PosterBean.DataBean in
     * onBindViewHolder, so an element of any other type throws ClassCastException there.
     */
    private List items;

    private OnItemClickListener2 itemClickListener;

    public PosterListAdapter(List posterList, Context context1) {
        items = posterList;;
        context = context1;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture the poster of this row.
        final PosterBean.DataBean poster = (PosterBean.DataBean) items.get(position);
        Glide.with(context).load(poster.getPosterAppCover()).into(holder.coverImage);
        holder.titleView.setText(poster.getPosterAppTitle());
        // Both the create time and the current time are parsed with a year-only pattern, so the
        // check below works per year: a poster from an earlier year is before now, and one from
        // the current year is not.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        Date posterTime = TimeUtils.string2Date(poster.getCreateTime(), format);
        Date nowTime = TimeUtils.string2Date(TimeUtils.getNowString(), format);
        if (posterTime.before(nowTime)) {
            SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The create time is parsed again with TimeUtils' default pattern, then reformatted
            // with the year included.
            String time = TimeUtils.date2String(TimeUtils.string2Date(poster.getCreateTime()), tempDate);
            holder.timeView.setText(time);
        } else {
            // Same-year posters show only month, day and time.
            SimpleDateFormat tempDate = new SimpleDateFormat("MM-dd HH:mm");
            String time = TimeUtils.date2String(TimeUtils.string2Date(poster.getCreateTime()), tempDate);
            holder.timeView.setText(time);
        }

        // A new listener replaces the one left from the view's previous item, so the captured
        // poster always matches the row being shown.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page opens only when FastCilckUtil.isFastClick returns false; any other tap
                // is ignored.
                if (!FastCilckUtil.isFastClick()) {
                    Intent intent = new Intent(context, BannerWebActivity.class);
                    Bundle bundle = new Bundle();
                    // The link is posterLink followed by "?posterId=" and the id; for example,
                    // link L and id 7 give "L?posterId=7".
                    final StringBuilder sb = new StringBuilder();
                    sb.append(poster.getPosterLink());
                    sb.append("?posterId=");
                    sb.append(poster.getPosterId());
                    // The keys link, shareTitle, shareText, shareCover and showShare must match
                    // the keys BannerWebActivity reads, so a rename has to be made on both sides.
                    bundle.putString("link", sb.toString());
                    bundle.putString("shareTitle", poster.getShareTitle());
                    bundle.putString("shareText", poster.getShareSubtitle());
                    bundle.putString("shareCover", poster.getShareProfile());
                    bundle.putBoolean("showShare", true);
                    intent.putExtras(bundle);
                    // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                    // context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    LogUtils.d(poster.getPosterLink());
                }
            }
        });
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_poster, viewGroup, false);
        return new PosterViewHolder(view);
    }

    public static class PosterViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public CircleImageView coverImage;

        public TextView titleView;

        public TextView timeView;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // The layout's iv_poster_cover view must be a CircleImageView, or this cast throws.
            coverImage = (CircleImageView) itemView.findViewById(R.id.iv_poster_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_poster_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_poster_time);
        }
    }

    @Override
    public long getItemId(int i) {
        // RecyclerView uses these ids only when stable ids are turned on. An id based on position
        // changes whenever items are inserted or removed above it.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener2{
        //点击
        void onItemClick(View view, int position);
        void onCardClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener){
        this.itemClickListener = listener;
    }
}
