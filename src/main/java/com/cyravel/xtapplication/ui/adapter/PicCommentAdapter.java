/*
 * Lays out picture comments as a grouped list in which each CommunityReplyDataBean is one group
 * holding exactly one child row and no header or footer. The child's view type comes from the
 * bean's type string: comment, first reply, reply, or anything else, which becomes a fold-out row.
 * getChildLayout maps that type to a layout and onBindChildViewHolder fills it from the comment
 * bean or the reply bean, so these three methods must agree on the same four constants.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.CommunityReplyDataBean;

import java.util.ArrayList;

/**
 * 图片评论列表逻辑
 *
 */
public class PicCommentAdapter extends GroupedRecyclerViewAdapter{

    /**
     * Child view types; the values must stay distinct because getChildLayout and
     * onBindChildViewHolder branch on them, and TYPE_FOOTER also serves as the fallback for
     * unrecognised type strings.
     */
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_REPLY_FIRST = 2;
    private static final int TYPE_REPLY = 3;
    private static final int TYPE_FOOTER = 4;
    private ArrayList<CommunityReplyDataBean> comments;

    public PicCommentAdapter(Context context, ArrayList<CommunityReplyDataBean> groups) {
        super(context);
        comments = groups;
    }

    @Override
    public int getGroupCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, so rows and beans correspond one to one.
        return comments == null ? 0 : 1;
    }

    @Override
    public boolean hasFooter(int viewType) {
        return false;
    }

    @Override
    public boolean hasHeader(int viewType) {
        return false;
    }

    /**
     * First reply and reply share item_pic_reply; any other type, TYPE_FOOTER included, gets
     * item_pic_footer.
     */
    @Override
    public int getChildLayout(int viewType) {
        if (viewType == TYPE_COMMENT) {
            return R.layout.item_pic_comment;
        } else if (viewType == TYPE_REPLY_FIRST) {
            return R.layout.item_pic_reply;
        } else if (viewType == TYPE_REPLY) {
            return R.layout.item_pic_reply;
        } else {
            return R.layout.item_pic_footer;
        }
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Matches are exact string comparisons: a bean whose type is 回复 maps to TYPE_REPLY, gets
        // item_pic_reply and is bound from its reply bean; a null type throws, and an unrecognised
        // one falls through to TYPE_FOOTER.
        if (comments.get(groupPosition).getType().equals("评论")) {
            return TYPE_COMMENT;
        } else if (comments.get(groupPosition).getType().equals("回复首页")) {
            return TYPE_REPLY_FIRST;
        } else if (comments.get(groupPosition).getType().equals("回复")){
            return TYPE_REPLY;
        } else {
            return TYPE_FOOTER;
        }
    }

    /**
     * Empty, matching hasFooter returning false for every group.
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Recomputes the type from the bean rather than reading it from the holder, so it agrees
        // with what getChildViewType reported for this row.
        int itemViewType = getChildViewType(groupPosition, childPosition);
        if (itemViewType == TYPE_COMMENT){
            // A label prefix marks which of the three row kinds is showing, and the like count
            // below is turned into text by string concatenation before setText.
            holder.setText(R.id.tv_nickname, "第一种子项：" + comments.get(groupPosition).getCommentContentBean().getNickName());
            holder.setText(R.id.tv_content, comments.get(groupPosition).getCommentContentBean().getCommentText());
            Glide.with(mContext).load(comments.get(groupPosition).getCommentContentBean().getProfile()).circleCrop().into((ImageView)holder.get(R.id.iv_head));
            holder.setText(R.id.tv_like_count, comments.get(groupPosition).getCommentContentBean().getLikeNum() + "");
            // One mipmap is used when getLike equals the literal and the other otherwise;
            // setBackgroundRes sets the view's background, not its image source.
            holder.setBackgroundRes(R.id.iv_like, comments.get(groupPosition).getCommentContentBean().getLike().equals("点赞") ? R.mipmap.list_like_be : R.mipmap.black_list_like_);
        } else if (itemViewType == TYPE_REPLY){
            // Both reply kinds read getReplyFirstContentBean and differ only in the label prefix
            // and view type.
            holder.setText(R.id.tv_nickname, "第三种子项：" + comments.get(groupPosition).getReplyFirstContentBean().getNickName());
            holder.setText(R.id.tv_content, comments.get(groupPosition).getReplyFirstContentBean().getReplyText());
            Glide.with(mContext).load(comments.get(groupPosition).getReplyFirstContentBean().getProfile()).circleCrop().into((ImageView)holder.get(R.id.iv_head));
            holder.setText(R.id.tv_like_count, comments.get(groupPosition).getReplyFirstContentBean().getLikeNum() + "");
            holder.setBackgroundRes(R.id.iv_like, comments.get(groupPosition).getReplyFirstContentBean().getLike().equals("点赞") ? R.mipmap.list_like_be : R.mipmap.black_list_like_);
        } else if (itemViewType == TYPE_REPLY_FIRST){
            holder.setText(R.id.tv_nickname, "第二种子项：" + comments.get(groupPosition).getReplyFirstContentBean().getNickName());
            holder.setText(R.id.tv_content, comments.get(groupPosition).getReplyFirstContentBean().getReplyText());
            Glide.with(mContext).load(comments.get(groupPosition).getReplyFirstContentBean().getProfile()).circleCrop().into((ImageView)holder.get(R.id.iv_head));
            holder.setText(R.id.tv_like_count, comments.get(groupPosition).getReplyFirstContentBean().getLikeNum() + "");
            holder.setBackgroundRes(R.id.iv_like, comments.get(groupPosition).getReplyFirstContentBean().getLike().equals("点赞") ? R.mipmap.list_like_be : R.mipmap.black_list_like_);
        } else if (itemViewType == TYPE_FOOTER) {
            // Fallback rows show only a fixed prompt in tv_nickname.
            holder.setText(R.id.tv_nickname, "展开更多");
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public int getFooterViewType(int groupPosition) {
        // Every group reports TYPE_FOOTER here, and getFooterLayout and getHeaderLayout return 0 for all groups.
        return TYPE_FOOTER;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return 0;
    }
}
