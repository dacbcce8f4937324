/*
 * Holds a verification-code response where data is a plain string and error is an ErrorBean
 * object, unlike the string error of the other beans.
 */
package com.cyravel.xtapplication.logic.bean;

public class VerificationCodeBean {

    private String data;
    private ErrorBean error;
    private String msg;

    public String getData() {
        return data;
    }

    public ErrorBean getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declares no fields.
     */
    public static class ErrorBean {
    }
}
