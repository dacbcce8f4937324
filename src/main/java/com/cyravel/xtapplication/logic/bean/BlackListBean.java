/*
 * Holds a list response of blocked users: error and msg strings plus a list of BlackDataBean
 * entries. Every accessor only assigns or returns the reference, so getData hands back the same
 * list that was set, or null if none was, and callers must check for null before iterating.
 */
package com.cyravel.xtapplication.logic.bean;

import java.util.List;

public class BlackListBean {

    private String error;
    private String msg;
    private List<BlackDataBean> data;

    public List<BlackDataBean> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(List<BlackDataBean> data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One blocked-user entry; blockedUserId and userBlackListId are two separate long ids, and
     * both read 0 until set because primitive fields default to zero, so a 0 can mean either unset
     * or a real value of zero.
     */
    public static class BlackDataBean {

        private long blockedUserId;
        private String nickName;
        private String personalStatement;
        private String profile;
        private long userBlackListId;

        public long getBlockedUserId() {
            return blockedUserId;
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

        public long getUserBlackListId() {
            return userBlackListId;
        }

        public void setBlockedUserId(long blockedUserId) {
            this.blockedUserId = blockedUserId;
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

        public void setUserBlackListId(long userBlackListId) {
            this.userBlackListId = userBlackListId;
        }
    }
}
