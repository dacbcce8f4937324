/*
 * Reply shape whose data is a single token string, with msg as the server status.
 */
package com.cyravel.xtapplication.logic.bean.message;

/** Reply of aowu/info/get/rong/token: data is the RongCloud token. */
public class RongTokenBean {

    private String data;
    private String msg;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
