/*
 * Holds a stroll summary, wrapped with error and msg strings, with an int count and a long time
 * value inside data. Both are read back as set and are 0 when absent, so 0 can mean either none or
 * a missing value.
 */
package com.cyravel.xtapplication.logic.bean.map;

public class StrollPetsBean {

    /**
     * Null until setData runs, so check it before reading the counts.
     */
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

    public static class DataBean {

        private int strollNum;
        private long strollTime;

        public int getStrollNum() {
            return strollNum;
        }

        public long getStrollTime() {
            return strollTime;
        }

        public void setStrollNum(int strollNum) {
            this.strollNum = strollNum;
        }

        public void setStrollTime(long strollTime) {
            this.strollTime = strollTime;
        }
    }
}
