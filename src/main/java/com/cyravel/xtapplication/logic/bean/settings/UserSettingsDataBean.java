/*
 * Holds msg, error and one DataBean of twelve String-valued settings plus two long ids; every
 * accessor stores and returns values unchanged, with no default for null and no check on what text
 * a setting holds.
 */
package com.cyravel.xtapplication.logic.bean.settings;

/**
 * 获取用户设置信息
 */
public class UserSettingsDataBean {

    /**
     * Null until setData is called; callers must check it before reading any setting, since none
     * of the getters below substitute a default.
     */
    private DataBean data;
    private String msg;
    private String error;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static class DataBean {
        /**
         * attentionStatus : 访问关注页权限
         * callStatus : 发送通话邀请
         * commentStatus : 允许评论我的作品
         * hideMyLocation : 隐藏我的位置
         * likeStatus : 自己的作品被喜欢
         * patStatus : 自己的作品被拍
         * personalizedPush : 个性推荐推送
         * prohibitRecommendToFriend : 不向朋友推荐我的账号作品，同时不允许同步我的通讯录（好友）。
         * prohibitSavingMyWork : 禁止保存我的作品
         */

        private String attentionStatus;
        /**
         * Each setting is a String, not a boolean, so the class accepts any text or null;
         * comparing values is left to callers, and an unset setting reads as null rather than as
         * an off state.
         */
        private String callStatus;
        private String commentStatus;
        private String hideMyLocation;
        private String likeStatus;
        /**
         * onlyFollowUserCall, onlyFollowUserComment and onlyWifiPlayVideo have no entry in the
         * field list comment above; like the other settings they are free text with no check.
         */
        private String onlyFollowUserCall;
        private String onlyFollowUserComment;
        private String onlyWifiPlayVideo;
        private String patStatus;
        private String personalizedPush;
        private String prohibitRecommendToFriend;
        private String prohibitSavingMyWork;
        /**
         * Primitive long; an unset value reads as 0, and the setter stores any long, negatives
         * included, without a check.
         */
        private long userId;
        /**
         * Kept apart from userId; nothing here ties the two together or checks that either is
         * non-zero.
         */
        private long userSystemSettingsId;

        /**
         * Returns the field as stored, so null when never set; unlike the null-to-empty getters in
         * AboutAoWuu and ThirdPartyInfo, no default is applied.
         */
        public String getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(String attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        /**
         * Calling equals on this result throws NullPointerException when the field was never set,
         * as with every setting getter here.
         */
        public String getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(String callStatus) {
            this.callStatus = callStatus;
        }

        public String getCommentStatus() {
            return commentStatus;
        }

        public void setCommentStatus(String commentStatus) {
            this.commentStatus = commentStatus;
        }

        public String getHideMyLocation() {
            return hideMyLocation;
        }

        /**
         * Replaces the stored text outright; there is no merge with an earlier value and no notice
         * to any other object.
         */
        public void setHideMyLocation(String hideMyLocation) {
            this.hideMyLocation = hideMyLocation;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }

        public String getOnlyFollowUserCall() {
            return onlyFollowUserCall;
        }

        public void setOnlyFollowUserCall(String onlyFollowUserCall) {
            this.onlyFollowUserCall = onlyFollowUserCall;
        }

        public String getOnlyFollowUserComment() {
            return onlyFollowUserComment;
        }

        public void setOnlyFollowUserComment(String onlyFollowUserComment) {
            this.onlyFollowUserComment = onlyFollowUserComment;
        }

        public String getOnlyWifiPlayVideo() {
            return onlyWifiPlayVideo;
        }

        public void setOnlyWifiPlayVideo(String onlyWifiPlayVideo) {
            this.onlyWifiPlayVideo = onlyWifiPlayVideo;
        }

        public String getPatStatus() {
            return patStatus;
        }

        public void setPatStatus(String patStatus) {
            this.patStatus = patStatus;
        }

        public String getPersonalizedPush() {
            return personalizedPush;
        }

        public void setPersonalizedPush(String personalizedPush) {
            this.personalizedPush = personalizedPush;
        }

        public String getProhibitRecommendToFriend() {
            return prohibitRecommendToFriend;
        }

        public void setProhibitRecommendToFriend(String prohibitRecommendToFriend) {
            this.prohibitRecommendToFriend = prohibitRecommendToFriend;
        }

        public String getProhibitSavingMyWork() {
            return prohibitSavingMyWork;
        }

        public void setProhibitSavingMyWork(String prohibitSavingMyWork) {
            this.prohibitSavingMyWork = prohibitSavingMyWork;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Returns 0 when the id was never set, since the field is a primitive long.
         */
        public long getUserSystemSettingsId() {
            return userSystemSettingsId;
        }

        public void setUserSystemSettingsId(long userSystemSettingsId) {
            this.userSystemSettingsId = userSystemSettingsId;
        }
    }
}
