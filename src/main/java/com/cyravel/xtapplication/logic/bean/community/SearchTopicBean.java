/*
 * Holds a paged list of topic tags from a search, wrapped with error and msg strings. data carries
 * a content list of ContentBean topics and a PaginationBean. Each topic has an int id, a name, a
 * news count and a profile string. All getters return their fields unchanged, so Strings and lists
 * may be null.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class SearchTopicBean {

    /**
     * Null until set; check it before reading content or pagination.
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

        private List<ContentBean> content;
        private PaginationBean pagination;

        public List<ContentBean> getContent() {
            return content;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public static class ContentBean {

            /**
             * The id is an int, while the other community beans use long ids, so values above
             * Integer.MAX_VALUE do not fit here.
             */
            private int topicTagId;
            private String topicTagName;
            /**
             * An int that reads 0 when unset, the same as a topic with no news.
             */
            private int topicTagNewsNum;
            private String topicTagProfile;

            public int getTopicTagId() {
                return topicTagId;
            }

            public String getTopicTagName() {
                return topicTagName;
            }

            public int getTopicTagNewsNum() {
                return topicTagNewsNum;
            }

            public String getTopicTagProfile() {
                return topicTagProfile;
            }

            public void setTopicTagId(int topicTagId) {
                this.topicTagId = topicTagId;
            }

            public void setTopicTagName(String topicTagName) {
                this.topicTagName = topicTagName;
            }

            public void setTopicTagNewsNum(int topicTagNewsNum) {
                this.topicTagNewsNum = topicTagNewsNum;
            }

            public void setTopicTagProfile(String topicTagProfile) {
                this.topicTagProfile = topicTagProfile;
            }
        }

        /**
         * Page counters are long, unlike the int topic fields above, and all four read 0 until
         * set.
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
    }
}
