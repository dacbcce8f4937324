/*
 * Holds one page of user entries, each a user id and nickname, together with error and msg
 * strings, nested as data, then pagination and content. Every member is a plain field with a
 * getter and setter, and nothing is computed, checked or defaulted. A caller reads getData(), then
 * getPagination() for the paging numbers and getContent() for the rows; unset object fields stay
 * null and unset longs stay 0.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class AddCallUserBean {

    /**
     * Null until setData is called, so getData().getPagination() fails on an instance that was
     * never filled.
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

    /**
     * Wraps the paging block and the row list; either may be null if never set.
     */
    public static class DataBean {

        private PaginationBean pagination;
        private List<ContentBean> content;

        public PaginationBean getPagination() {
            return pagination;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * Four paging counters stored as long; nothing here relates them to each other or to the
         * size of content.
         */
        public static class PaginationBean {

            private long last;
            private long page;
            private long size;
            private long total;

            public long getLast() {
                return last;
            }

            public long getPage() {
                return page;
            }

            public long getSize() {
                return size;
            }

            public long getTotal() {
                return total;
            }

            public void setLast(long last) {
                this.last = last;
            }

            public void setPage(long page) {
                this.page = page;
            }

            public void setSize(long size) {
                this.size = size;
            }

            public void setTotal(long total) {
                this.total = total;
            }
        }

        /**
         * One row: userId defaults to 0 and nickName to null when not set.
         */
        public static class ContentBean {

            private String nickName;
            private long userId;

            public String getNickName() {
                return nickName;
            }

            public long getUserId() {
                return userId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }
    }
}
