/*
 * Shows a flat list of CommunityReplyDataBean items as five row kinds, one per holder class:
 * comment, first-page reply, reply, footer and more-footer. getItemViewType reads each item's type
 * string and returns one of five int constants. onCreateViewHolder turns that int into a holder
 * over the comment, reply or footer layout. onBindData then picks a branch by holder class and
 * fills it from that kind's sub-bean. Each tap or long-press goes through a private dispatch
 * method to one of ten listener fields, which callers fill through the setters.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.community.CommunityReplyDataBean;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;
import com.cyravel.xtapplication.ui.base.BaseRvViewHolder;

import java.util.List;

public class PicDetailsCommentAdapter extends BaseRvAdapter<CommunityReplyDataBean, BaseRvViewHolder> {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; nothing here
     * relies on their values beyond their being distinct.
     */
    private final int typeComment = 1;
    private final int typeReplyFirst = 2;
    private final int typeReply = 3;
    private final int typeFoot = 4;
    private final int typeFootMore = 5;
    /**
     * Each listener stays null until its setter runs, and the dispatch methods call it without a
     * check. So every listener a row kind uses must be set before a row of that kind can be
     * tapped.
     */
    private ReplyHeadClickListener clickListener;
    private CommentClickListener commentClickListener;
    private CommentLongClickListener longClickListener;
    private LikeCommentListener likeCommentListener;
    private ReplyClickListener replyClickListener;
    private LikeReplyListener likeReplyListener;
    private LikeReplyFirstListener likeReplyFirstListener;
    private ReplyFirstClickListener replyFirstClickListener;
    private FootClickListener footClickListener;
    private FootMoreClickListener footMoreClickListener;

    /**
     * The context and list go to BaseRvAdapter. The inherited context field is used for Glide and
     * for footer inflation, and getItemViewType reads items through getDatas().
     */
    public PicDetailsCommentAdapter(Context con, List<CommunityReplyDataBean> list) {
        super(con, list);
    }

    /**
     * The holder class, fixed by onCreateViewHolder from the view type, picks the branch. An
     * item's type string and its filled sub-bean must therefore agree, because each branch calls
     * getters on its own sub-bean only. The last else casts without a check, which holds because
     * no other holder class is ever created. Every lambda captures the position passed in at bind
     * time.
     */
    @Override
    public void onBindData(BaseRvViewHolder holder, CommunityReplyDataBean commentDataBean, int position) {
        if (holder instanceof CommentViewHolder) {
            // Each branch sets every view and listener, including GONE for isAuthor, because
            // recycled holders still show the last item's state. The like icon is list_like_be
            // when getLike() equals the literal and black_list_like_ otherwise. Joining the count
            // to an empty string makes setText take its CharSequence overload rather than the one
            // taking a resource id.
            Glide.with(context)
                    .load(commentDataBean.getCommentContentBean().getProfile())
                    .circleCrop()
                    .into(((CommentViewHolder) holder).iv_head);
            ((CommentViewHolder) holder).iv_head.setOnClickListener(v -> dispatchHeadClick(position, v));
            ((CommentViewHolder) holder).tv_nickname.setText(commentDataBean.getCommentContentBean().getNickName());
            ((CommentViewHolder) holder).tv_content.setText(commentDataBean.getCommentContentBean().getCommentText());
            ((CommentViewHolder) holder).isAuthor.setVisibility(commentDataBean.isAuthor() ? View.VISIBLE : View.GONE);
            ((CommentViewHolder) holder).iv_like.setBackgroundResource(commentDataBean.getCommentContentBean().getLike().equals("点赞") ? R.mipmap.list_like_be : R.mipmap.black_list_like_);
            ((CommentViewHolder) holder).tv_like_count.setText("" + commentDataBean.getCommentContentBean().getLikeNum());
            ((CommentViewHolder) holder).ll_like.setOnClickListener(v -> dispatchLikeCommentClick(position, v));
            ((CommentViewHolder) holder).itemView.setOnClickListener(v -> dispatchCommentClick(position, v));
            ((CommentViewHolder) holder).itemView.setOnLongClickListener(v -> dispatchCommentLongClick(position, v));
        } else if (holder instanceof ReplyFirstViewHolder) {
            // Same steps as the comment branch, read from getReplyFirstContentBean() and with the
            // replied-to name filled in. A head tap goes to onReplyFirstClick of the shared head
            // listener, while a row tap goes to the separate ReplyFirstClickListener.
            Glide.with(context)
                    .load(commentDataBean.getReplyFirstContentBean().getProfile())
                    .circleCrop()
                    .into(((ReplyFirstViewHolder) holder).iv_head);
            ((ReplyFirstViewHolder) holder).iv_head.setOnClickListener(v -> dispatchReplyFirstHeadClick(position, v));
            ((ReplyFirstViewHolder) holder).tv_nickname.setText(commentDataBean.getReplyFirstContentBean().getNickName());
            ((ReplyFirstViewHolder) holder).tv_replied_User_name.setText(commentDataBean.getReplyFirstContentBean().getRepliedUserName());
            ((ReplyFirstViewHolder) holder).isAuthor.setVisibility(commentDataBean.isAuthor() ? View.VISIBLE : View.GONE);
            ((ReplyFirstViewHolder) holder).tv_content.setText(commentDataBean.getReplyFirstContentBean().getReplyText());
            ((ReplyFirstViewHolder) holder).iv_like.setBackgroundResource(commentDataBean.getReplyFirstContentBean().getLike().equals("点赞") ? R.mipmap.list_like_be : R.mipmap.black_list_like_);
            ((ReplyFirstViewHolder) holder).tv_like_count.setText("" + commentDataBean.getReplyFirstContentBean().getLikeNum());
            ((ReplyFirstViewHolder) holder).ll_like.setOnClickListener(v -> dispatchLikeReplyFirstClick(position, v));
            ((ReplyFirstViewHolder) holder).itemView.setOnClickListener(v -> dispatchReplyFirstClick(position, v));
            ((ReplyFirstViewHolder) holder).itemView.setOnLongClickListener(v -> dispatchReplyFirstLongClick(position, v));
        } else if (holder instanceof ReplyViewHolder) {
            // Same steps as the first-page branch, read from getReplyContentBean(). A head tap
            // reaches ReplyHeadClickListener.onReplyClick through dispatchCommentReplyClick, and a
            // long-press reaches CommentLongClickListener.onReplyClick.
            Glide.with(context)
                    .load(commentDataBean.getReplyContentBean().getProfile())
                    .circleCrop()
                    .into(((ReplyViewHolder) holder).iv_head);
            ((ReplyViewHolder) holder).iv_head.setOnClickListener(v -> dispatchCommentReplyClick(position, v));
            ((ReplyViewHolder) holder).tv_nickname.setText(commentDataBean.getReplyContentBean().getNickName());
            ((ReplyViewHolder) holder).tv_replied_User_name.setText(commentDataBean.getReplyContentBean().getRepliedUserName());
            ((ReplyViewHolder) holder).isAuthor.setVisibility(commentDataBean.isAuthor() ? View.VISIBLE : View.GONE);
            ((ReplyViewHolder) holder).tv_content.setText(commentDataBean.getReplyContentBean().getReplyText());
            ((ReplyViewHolder) holder).iv_like.setBackgroundResource(commentDataBean.getReplyContentBean().getLike().equals("点赞") ? R.mipmap.list_like_be : R.mipmap.black_list_like_);
            ((ReplyViewHolder) holder).tv_like_count.setText("" + commentDataBean.getReplyContentBean().getLikeNum());
            ((ReplyViewHolder) holder).ll_like.setOnClickListener(v -> dispatchLikeReplyClick(position, v));
            ((ReplyViewHolder) holder).itemView.setOnClickListener(v -> dispatchReplyClick(position, v));
            ((ReplyViewHolder) holder).itemView.setOnLongClickListener(v -> dispatchReplyLongClick(position, v));
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).footText.setText(commentDataBean.getFootText());
            ((FootViewHolder) holder).itemView.setOnClickListener(v -> dispatchFootClick(position, v));
        } else {
            ((FootMoreViewHolder) holder).footText.setText(commentDataBean.getFootText());
            ((FootMoreViewHolder) holder).itemView.setOnClickListener(v -> dispatchFootMoreClick(position, v));
        }
    }

    /**
     * Head tap on a reply row. It uses clickListener, the same ReplyHeadClickListener that also
     * receives head taps on comments and first-page replies.
     */
    private void dispatchCommentReplyClick(int position, View v){
        clickListener.onReplyClick(v, position);
    }

    /**
     * Tap on the like area of a reply row. The position is the one captured when the row was last
     * bound.
     */
    private void dispatchLikeReplyClick(int position, View v){
        likeReplyListener.onLikeReplyClick(v, position);
    }

    /**
     * Head tap on a comment row, sent to onHeadClick of the shared head listener.
     */
    private void dispatchHeadClick(int position, View v){
        clickListener.onHeadClick(v, position);
    }

    private void dispatchLikeCommentClick(int position, View v){
        likeCommentListener.onLikeCommentClick(v, position);
    }

    private void dispatchReplyClick(int position, View v){
        replyClickListener.onReplyClick(v, position);
    }
    /**
     * Long-press on a reply row. Returning true marks the long click as handled, so no ordinary
     * click follows, and the listener's own boolean is ignored.
     */
    private boolean dispatchReplyLongClick(int position, View v){
        longClickListener.onReplyClick(v, position);
        return true;
    }

    /**
     * Tap on a plain footer row, passing the position captured at bind time.
     */
    private void dispatchFootClick(int position, View v){
        footClickListener.onFootClick(v, position);
    }

    /**
     * Tap on a more-footer row. It uses a separate listener from the plain footer, although both
     * share one layout.
     */
    private void dispatchFootMoreClick(int position, View v){
        footMoreClickListener.onFootMoreClick(v, position);
    }

    private void dispatchCommentClick(int position, View v){
        commentClickListener.onCommentClick(v, position);
    }
    /**
     * Long-press on a comment row. Like the other long-press dispatchers, it always returns true.
     */
    private boolean dispatchCommentLongClick(int position, View v){
        longClickListener.onCommentLongClick(v, position);
        return true;
    }

    /**
     * Head tap on a first-page reply row. The head listener's onReplyFirstClick shares its name
     * with ReplyFirstClickListener's row-tap method, but belongs to a different listener.
     */
    private void dispatchReplyFirstHeadClick(int position, View v){
        clickListener.onReplyFirstClick(v, position);
    }

    private void dispatchLikeReplyFirstClick(int position, View v){
        likeReplyFirstListener.onLikeReplyFirstClick(v, position);
    }

    private void dispatchReplyFirstClick(int position, View v){
        replyFirstClickListener.onReplyFirstClick(v, position);
    }

    /**
     * Long-press on a first-page reply row, routed to the same long-press listener as comments and
     * replies.
     */
    private boolean dispatchReplyFirstLongClick(int position, View v){
        longClickListener.onReplyFirstClick(v, position);
        return true;
    }

    /**
     * First-page replies and replies both use item_pic_reply, and both footers use
     * item_pic_footer. So the holder class is the only thing onBindData can use to tell those
     * kinds apart. Any viewType other than 1 to 4 becomes a more-footer, in line with the fallback
     * in getItemViewType.
     */
    @Override
    @NonNull
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeComment) {
            return new PicDetailsCommentAdapter.CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_comment, parent, false));
        } else if (viewType == typeReplyFirst) {
            return new PicDetailsCommentAdapter.ReplyFirstViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_reply, parent, false));
        } else if (viewType == typeReply) {
            return new PicDetailsCommentAdapter.ReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_reply, parent, false));
        } else if (viewType == typeFoot) {
            // The footers inflate with the adapter's context, while the other branches use
            // parent.getContext(). attachToRoot is false in every branch, because RecyclerView
            // attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_pic_footer, parent, false);
            return new PicDetailsCommentAdapter.FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pic_footer, parent, false);
            return new PicDetailsCommentAdapter.FootMoreViewHolder(view);
        }
    }

    /**
     * The setters only store the reference. A later call replaces the earlier listener, and
     * passing null returns it to the unset state.
     */
    public void setCommentClickListener(CommentClickListener listener) {
        commentClickListener = listener;
    }

    public void setFootClickListener(FootClickListener listener) {
        footClickListener = listener;
    }

    public void setFootMoreClickListener(FootMoreClickListener listener) {
        footMoreClickListener = listener;
    }


    /**
     * This single ReplyHeadClickListener receives head taps from all three content row kinds.
     */
    public void setClickListener(ReplyHeadClickListener listener) {
        clickListener = listener;
    }

    public void setLikeCommentListener(LikeCommentListener listener) {
        likeCommentListener = listener;
    }

    public void setLikeReplyListener(LikeReplyListener listener) {
        likeReplyListener = listener;
    }

    public void setLikeReplyFirstListener(LikeReplyFirstListener listener) {
        likeReplyFirstListener = listener;
    }

    public void setReplyClickListener(ReplyClickListener listener) {
        replyClickListener = listener;
    }

    public void setReplyFirstClickListener(ReplyFirstClickListener listener) {
        replyFirstClickListener = listener;
    }

    public void setLongClickListener(CommentLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Head taps: onHeadClick for comments, onReplyClick for replies, onReplyFirstClick for
     * first-page replies.
     */
    public interface ReplyHeadClickListener {
        void onHeadClick(View v, int position);

        void onReplyClick(View v, int position);

        void onReplyFirstClick(View v, int position);
    }

    public interface LikeCommentListener {
        void onLikeCommentClick(View v, int position);
    }

    public interface LikeReplyListener {
        void onLikeReplyClick(View v, int position);
    }

    public interface LikeReplyFirstListener {
        void onLikeReplyFirstClick(View v, int position);
    }

    public interface ReplyClickListener {
        void onReplyClick(View v, int position);
    }

    public interface ReplyFirstClickListener {
        void onReplyFirstClick(View v, int position);
    }

    public interface CommentClickListener {
        void onCommentClick(View v, int position);
    }

    // Long-press callbacks for comments, replies and first-page replies
    public interface CommentLongClickListener {
        /**
         * The booleans these methods return are discarded, because each dispatcher returns true
         * itself.
         */
        boolean onCommentLongClick(View v, int position);
        boolean onReplyClick(View v, int position);
        boolean onReplyFirstClick(View v, int position);
    }

    /**
     * Footer listeners receive the adapter position of the footer item itself.
     */
    public interface FootClickListener {
        void onFootClick(View v, int position);
    }

    public interface FootMoreClickListener {
        void onFootMoreClick(View v, int position);
    }

    // Maps the item's type label to a view type
    @Override
    public int getItemViewType(int position) {
        // For example, an item whose getType() equals the third literal gets typeReply, 3, and
        // becomes a ReplyViewHolder. A string matching none of the four literals, even an empty
        // one, becomes typeFootMore. A null type throws on equals.
        if (getDatas().get(position).getType().equals("评论")) {
            return typeComment;
        } else if (getDatas().get(position).getType().equals("回复首页")) {
            return typeReplyFirst;
        } else if (getDatas().get(position).getType().equals("回复")) {
            return typeReply;
        } else if (getDatas().get(position).getType().equals("回复首页底部")) {
            return typeFoot;
        } else {
            return typeFootMore;
        }
    }

    public class CommentViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_head)
        public ImageView iv_head;
        @BindView(R.id.tv_nickname)
        public TextView tv_nickname;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.iv_like)
        public ImageView iv_like;
        @BindView(R.id.tv_like_count)
        public TextView tv_like_count;
        @BindView(R.id.isAuthor)
        public TextView isAuthor;
        @BindView(R.id.ll_like)
        public LinearLayout ll_like;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for first-page reply rows over item_pic_reply. It binds the same eight ids as
     * ReplyViewHolder.
     */
    public class ReplyFirstViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_head)
        public ImageView iv_head;
        @BindView(R.id.tv_nickname)
        public TextView tv_nickname;
        @BindView(R.id.tv_replied_User_name)
        public TextView tv_replied_User_name;
        @BindView(R.id.isAuthor)
        public TextView isAuthor;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.iv_like)
        public ImageView iv_like;
        @BindView(R.id.tv_like_count)
        public TextView tv_like_count;
        @BindView(R.id.ll_like)
        public LinearLayout ll_like;

        public ReplyFirstViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for reply rows. Its fields match ReplyFirstViewHolder's, and the separate class lets
     * onBindData send the two kinds to different listeners.
     */
    public class ReplyViewHolder extends BaseRvViewHolder {
        @BindView(R.id.iv_head)
        public ImageView iv_head;
        @BindView(R.id.tv_nickname)
        public TextView tv_nickname;
        @BindView(R.id.tv_replied_User_name)
        public TextView tv_replied_User_name;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.iv_like)
        public ImageView iv_like;
        @BindView(R.id.tv_like_count)
        public TextView tv_like_count;
        @BindView(R.id.ll_like)
        public LinearLayout ll_like;
        @BindView(R.id.isAuthor)
        public TextView isAuthor;

        public ReplyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for plain footer rows; tv_text comes from item_pic_footer.
     */
    public class FootViewHolder extends BaseRvViewHolder {
        @BindView(R.id.tv_text)
        public TextView footText;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for more-footer rows. It has the same layout and field as FootViewHolder, and its
     * distinct class lets onBindData give it its own click listener.
     */
    public class FootMoreViewHolder extends BaseRvViewHolder {
        @BindView(R.id.tv_text)
        public TextView footText;

        public FootMoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
