/*
 * Drives a staggered community feed in which each CommunityItemBean becomes a banner, picture or
 * video row. getItemViewType picks the kind from the bean, onCreateViewHolder inflates the
 * matching layout and holder, and onBindData fills the holder by testing its class. Picture and
 * video rows get cover, title, nickname, rounded-up distance and a round avatar through Glide.
 * Picture rows report taps to ItemClickListener and video rows to ItemActionListener, each of
 * which must be set before such a row is tapped. onViewAttachedToWindow stretches the first row
 * across every column.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.CommunityItemBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;
import com.cyravel.xtapplication.ui.utils.IconFontTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 社区界面的瀑布流
 */
public class GridVideotwoAdapter extends BaseRvAdapter<CommunityItemBean, BaseRvViewHolder> {


    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; onCreateViewHolder treats
     * any code other than 1 or 3 as a video row.
     */
    private final int viewTypePicture = 1;
    private final int viewTypeVideo = 2;
    private final int viewTypeBanner = 3;

    public GridVideotwoAdapter(Context context, List<CommunityItemBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindData(BaseRvViewHolder holder, CommunityItemBean bean, int position) {
        // Branches on the holder's class rather than on a view type, so the final else receives
        // every holder that is neither a banner nor a picture holder and casts it to
        // GridVideoViewHolder.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.mBanner.setVisibility(View.GONE);
            // A new CircleIndicator and CommunityBannerAdapter are built on every bind, from the
            // banner bean's current data list.
            bannerViewHolder.mBanner.setIndicator(new CircleIndicator(context));
            bannerViewHolder.mBanner.setAdapter(new CommunityBannerAdapter(bean.getBannerItemBean().getData(), context));
            bannerViewHolder.mBanner.isAutoLoop(true);
            bannerViewHolder.mBanner.start();
        } else if (holder instanceof GridPictureViewHolder) {
            Glide.with(context).load(bean.getContentBean().getNewsCoverUrl()).into(((GridPictureViewHolder) holder).ivCover);
            ((GridPictureViewHolder) holder).tvName.setText(bean.getContentBean().getNickName());
            ((GridPictureViewHolder) holder).tvContent.setText(bean.getContentBean().getNewsTitle());
            // The raw distance is divided by 1000, rounded up to one decimal with ROUND_CEILING
            // and given a km suffix; for example 1234 gives 1.234, then 1.3, shown as 1.3km, and 0
            // shows as 0.0km.
            double distance = bean.getContentBean().getDistance();
            BigDecimal distanceKm = new BigDecimal(distance / 1000.00);
            ((GridPictureViewHolder) holder).tvDistance.setText(distanceKm.setScale(1, BigDecimal.ROUND_CEILING).doubleValue() + "km");
            Glide.with(context).load(bean.getContentBean().getProfile()).circleCrop().into(((GridPictureViewHolder) holder).ivHead);
            // The click reports the position passed to this bind, not one read at tap time, and
            // throws NullPointerException if setItemClickListener was never called.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        } else {
            Glide.with(context).load(bean.getContentBean().getNewsCoverUrl()).into(((GridVideotwoAdapter.GridVideoViewHolder) holder).ivCover);
            ((GridVideoViewHolder) holder).tvName.setText(bean.getContentBean().getNickName());
            ((GridVideoViewHolder) holder).tvContent.setText(bean.getContentBean().getNewsTitle());
            double distance = bean.getContentBean().getDistance();
            BigDecimal distanceKm = new BigDecimal(distance / 1000.00);
            ((GridVideoViewHolder) holder).tvDistance.setText(distanceKm.setScale(1, BigDecimal.ROUND_CEILING).doubleValue() + "km");
            Glide.with(context).load(bean.getContentBean().getProfile()).circleCrop().into(((GridVideoViewHolder) holder).ivHead);
            // Video rows go to itemActionListener instead, with the same bind-time position and
            // the same need for setItemActionListener to have been called first.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemActionListener.onItemAction(v, position);
                }
            });
        }
    }


    @NonNull
    @Override
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        if (viewType == viewTypePicture) {
            return new GridPictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_picture, parent, false));
        } else if(viewType == viewTypeBanner){
            return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
        } else {
            View view=LayoutInflater.from(context).inflate(R.layout.item_gridvideo,parent,false);
            return new  GridVideoViewHolder(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseRvViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only StaggeredGridLayoutManager params carry a full-span setting, so other layout
        // managers are left alone; the row at layout position 0 spans all columns once attached.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (holder.getLayoutPosition() == 0) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
                layoutParams.setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The banner flag is tested first, so getContentBean() is never called on a banner bean;
        // among content beans, type 1 means picture and every other type means video.
        if (getDatas().get(position).isBanner()) {
            return viewTypeBanner;
        }
        else if (getDatas().get(position).getContentBean().getType() == 1) {
            return viewTypePicture;
        } else {
            return viewTypeVideo;
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    private ItemActionListener itemActionListener;

    public interface ItemActionListener {
        public void onItemAction(View view, int position);
    }

    public class GridPictureViewHolder extends BaseRvViewHolder{

        @BindView(R.id.tv_content_picture)
        public TextView tvContent;
        @BindView(R.id.iv_cover_picture)

        public com.cyravel.xtapplication.ui.utils.CircleImageView ivCover;
        @BindView(R.id.iv_head_picture)
        public ImageView ivHead;
        @BindView(R.id.tv_name_picture)

        public TextView tvName;
        @BindView(R.id.tv_distance_picture)
        public IconFontTextView tvDistance;
        public GridPictureViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class for this holder and fills the
            // @BindView fields, which therefore must not be private.
            ButterKnife.bind(this, itemView);
        }
    }

    public class GridVideoViewHolder extends BaseRvViewHolder {

        @BindView(R.id.tv_content_video)
        public TextView tvContent;
        @BindView(R.id.iv_cover_video)
        public com.cyravel.xtapplication.ui.utils.CircleImageView ivCover;
        @BindView(R.id.iv_head_video)
        public ImageView ivHead;
        @BindView(R.id.tv_name_video)
        public TextView tvName;
        @BindView(R.id.tv_distance_video)
        public IconFontTextView tvDistance;

        public GridVideoViewHolder(View itemView) { super(itemView);

            // Binds the five _video views; a layout lacking any of them makes this constructor
            // throw.
            ButterKnife.bind(this, itemView);
        }
    }

    //banner
    public class BannerViewHolder extends BaseRvViewHolder {

        @BindView(R.id.banner)
        public Banner mBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // Binds mBanner; the row layout must hold a Banner with id R.id.banner or this throws.
            ButterKnife.bind(this, itemView);
        }
    }
}
