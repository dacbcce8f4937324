/*
 * Holds one page of topic tags with error and msg strings, nested as data, then pagination and
 * content, the same shape as the other paged beans in this package. Each tag row carries an id, a
 * name, a news count and a profile text. Rows can be built empty and filled through setters, or
 * built in one step through the four-argument constructor. No getter computes or substitutes a
 * value, so unset ints read 0 and unset strings read null.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class AddTopicBean {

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
     * Either member may be null; read getPagination() and getContent() only after checking it.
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
         * Paging counters are only stored; nothing here checks that page stays within last or that
         * size matches the content list.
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

        public static class ContentBean {
            /**
             * Declaring the four-argument constructor removes Java's implicit no-argument one, so
             * this empty constructor keeps plain construction followed by setters possible.
             */
            public ContentBean() {

            }

            /**
             * Copies the four arguments in the order given with no checks; a null name or profile
             * is stored as null.
             */
            public ContentBean(int topicTagId,String topicTagName,int topicTagNewsNum,String topicTagProfile) {
                this.topicTagId = topicTagId;
                this.topicTagName = topicTagName;
                this.topicTagNewsNum = topicTagNewsNum;
                this.topicTagProfile = topicTagProfile;
            }

            /**
             * Topic id and news count are int, unlike the long counters in PaginationBean, so they
             * read 0 when never set.
             */
            private int topicTagId;
            private String topicTagName;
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
    }
}
