/*
 * Holds a response listing news covers: error and msg strings plus a list of DataBean entries,
 * each a cover URL string, a long news id and an int type. Accessors pass references through
 * unchanged, so getData may be null.
 */
package com.cyravel.xtapplication.logic.bean;

import java.util.List;

public class MyNewsShowCoverBean {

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
     * newsId and type read 0 until set; the meaning of each type value is not defined here.
     */
    public static class DataBean {

        private String newsCoverUrl;
        private long newsId;
        private int type;

        public String getNewsCoverUrl() {
            return newsCoverUrl;
        }

        public long getNewsId() {
            return newsId;
        }

        public int getType() {
            return type;
        }

        public void setNewsCoverUrl(String newsCoverUrl) {
            this.newsCoverUrl = newsCoverUrl;
        }

        public void setNewsId(long newsId) {
            this.newsId = newsId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
