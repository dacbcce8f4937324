/*
 * Reply shape for a follow call: data wraps only the new relation label as a string, and msg
 * carries the server status text.
 */
package com.cyravel.xtapplication.logic.bean.message;

/** Reply of aowu/attention/follow: the new relation ("已关注", "互相关注", "被关注"). */
public class FollowBean {

    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String attentionType;

        public String getAttentionType() {
            return attentionType;
        }
    }
}
