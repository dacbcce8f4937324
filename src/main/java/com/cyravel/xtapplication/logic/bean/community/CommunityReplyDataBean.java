/*
 * Wraps one row of a comment-and-reply list: a comment, an embedded first-level reply, a reply
 * from ReplyDataBean, or a footer row carrying a comment id, counts and text. Each constructor
 * stores one of these shapes plus a type string, leaving all other fields null, 0 or false.
 * Readers branch on getType() and then read only the fields that shape sets.
 */
package com.cyravel.xtapplication.logic.bean.community;

public class CommunityReplyDataBean {
    private CommentDataBean.DataBean.ContentBean commentContentBean;
    private CommentDataBean.DataBean.ContentBean.ReplyVosBean replyFirstContentBean;
    private ReplyDataBean.DataBean.ContentBean replyContentBean;
    /**
     * Free-form string set by every constructor; nothing here checks it against a fixed set of
     * values.
     */
    private String type;
    /**
     * 是否为博主本人
     */
    private boolean isAuthor;
    /**
     * 回复表data的长度
     */
    private int replySum;

    /**
     * 二级回复的长度
     */
    private int replyFirstSize;

    /**
     * 显示在footview 的提示语
     */
    private String FootText;

    public String getFootText() {
        return FootText;
    }

    public void setFootText(String footText) {
        FootText = footText;
    }

    /**
     * Set only by the footer constructors or the setter; rows built from a comment or reply keep
     * 0.
     */
    private long newsCommentId;


    public long getNewsCommentId() {
        return newsCommentId;
    }

    public void setNewsCommentId(long newsCommentId) {
        this.newsCommentId = newsCommentId;
    }

    /**
     * Footer row with a comment id; replySum and replyFirstSize stay 0.
     */
    public CommunityReplyDataBean(long newsCommentId, String footText, String type) {
        this.newsCommentId = newsCommentId;
        FootText = footText;
        this.type = type;
    }


    /**
     * Footer row with text only; newsCommentId stays 0.
     */
    public CommunityReplyDataBean(String footText, String type) {
        FootText = footText;
        this.type = type;
    }

    /**
     * Reply row from ReplyDataBean; isAuthor stays false and the other beans stay null.
     */
    public CommunityReplyDataBean(ReplyDataBean.DataBean.ContentBean replyContentBean, String type) {
        this.replyContentBean = replyContentBean;
        this.type = type;
    }


    /**
     * First-level reply row; isAuthor stays false.
     */
    public CommunityReplyDataBean(CommentDataBean.DataBean.ContentBean.ReplyVosBean replyFirstContentBean, String type) {
        this.replyFirstContentBean = replyFirstContentBean;
        this.type = type;
    }

    public CommunityReplyDataBean(CommentDataBean.DataBean.ContentBean commentContentBean, String type) {
        this.commentContentBean = commentContentBean;
        this.type = type;
    }

    /**
     * Takes footText before type, while the next constructor takes type before footText; both are
     * Strings, so swapped arguments compile without error.
     */
    public CommunityReplyDataBean(long newsCommentId, int replyFirstSize, String footText, String type) {
        this.newsCommentId = newsCommentId;
        this.replyFirstSize = replyFirstSize;
        FootText = footText;
        this.type = type;
    }

    /**
     * Order here is type then footText, for example (id, 12, 3, type, text) sets replySum 12 and
     * replyFirstSize 3.
     */
    public CommunityReplyDataBean(long newsCommentId, int replySum, int replyFirstSize, String type, String footText) {
        this.newsCommentId = newsCommentId;
        this.replySum = replySum;
        this.replyFirstSize = replyFirstSize;
        this.type = type;
        FootText = footText;
    }

    /**
     * Same as the comment row constructor but also sets isAuthor.
     */
    public CommunityReplyDataBean(CommentDataBean.DataBean.ContentBean commentContentBean, boolean isAuthor, String type) {
        this.commentContentBean = commentContentBean;
        this.isAuthor = isAuthor;
        this.type = type;
    }


    public CommunityReplyDataBean(CommentDataBean.DataBean.ContentBean.ReplyVosBean replyFirstContentBean, boolean isAuthor, String type) {
        this.replyFirstContentBean = replyFirstContentBean;
        this.isAuthor = isAuthor;
        this.type = type;
    }


    public CommunityReplyDataBean(ReplyDataBean.DataBean.ContentBean replyContentBean, boolean isAuthor, String type) {
        this.replyContentBean = replyContentBean;
        this.isAuthor = isAuthor;
        this.type = type;
    }


    public CommentDataBean.DataBean.ContentBean getCommentContentBean() {
        return commentContentBean;
    }

    public CommentDataBean.DataBean.ContentBean.ReplyVosBean getReplyFirstContentBean() {
        return replyFirstContentBean;
    }

    public ReplyDataBean.DataBean.ContentBean getReplyContentBean() {
        return replyContentBean;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public int getReplySum() {
        return replySum;
    }

    public void setCommentContentBean(CommentDataBean.DataBean.ContentBean commentContentBean) {
        this.commentContentBean = commentContentBean;
    }

    public void setReplyFirstContentBean(CommentDataBean.DataBean.ContentBean.ReplyVosBean replyFirstContentBean) {
        this.replyFirstContentBean = replyFirstContentBean;
    }

    public void setReplyContentBean(ReplyDataBean.DataBean.ContentBean replyContentBean) {
        this.replyContentBean = replyContentBean;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setReplySum(int replySum) {
        this.replySum = replySum;
    }


    public int getReplyFirstSize() {
        return replyFirstSize;
    }

    public void setReplyFirstSize(int replyFirstSize) {
        this.replyFirstSize = replyFirstSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
