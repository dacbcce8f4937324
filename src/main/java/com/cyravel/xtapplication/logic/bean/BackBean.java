/*
 * Holds one response: error and message strings plus a nested data object, kept by plain accessors
 * without checks.
 */
package com.cyravel.xtapplication.logic.bean;

public class BackBean {

    private DataBean data;
    private String error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declares no fields, so an instance carries no values.
     */
    public static class DataBean {
    }
}
