/*
 * Holds a response listing followed users: error and msg strings plus a list of DataBean entries.
 * Accessors only store and return references without copies or checks, so getData may return null
 * and changes to the returned list show up in the bean.
 */
package com.cyravel.xtapplication.logic.bean;

import java.util.List;

public class FocusBean {

    private String error;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One relation entry: userId and concernRelationshipId are longs that read 0 until set, while
     * attentionTime and attentionType arrive as strings and are returned as given, never parsed or
     * checked here.
     */
    public static class DataBean {

        /**
         * Kept as text, so ordering or comparing these times needs parsing by the caller.
         */
        private String attentionTime;
        private String attentionType;
        private long concernRelationshipId;
        private String nickName;
        private String personalStatement;
        private String profile;
        private long userId;

        public String getAttentionTime() {
            return attentionTime;
        }

        public String getAttentionType() {
            return attentionType;
        }

        public long getConcernRelationshipId() {
            return concernRelationshipId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPersonalStatement() {
            return personalStatement;
        }

        public String getProfile() {
            return profile;
        }

        public long getUserId() {
            return userId;
        }

        public void setAttentionTime(String attentionTime) {
            this.attentionTime = attentionTime;
        }

        public void setAttentionType(String attentionType) {
            this.attentionType = attentionType;
        }

        public void setConcernRelationshipId(long concernRelationshipId) {
            this.concernRelationshipId = concernRelationshipId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPersonalStatement(String personalStatement) {
            this.personalStatement = personalStatement;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
