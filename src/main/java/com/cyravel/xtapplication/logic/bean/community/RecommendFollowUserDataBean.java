/*
 * Parsed shape of a paged user list: data holds the pagination counters and the page's content
 * rows, and msg carries the server's status text. Each row is one user with an id, nickname,
 * avatar, gender, fan count and a follow label. The label is the only mutable field, so a list can
 * flip it after a follow call without reloading the page.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

/** Page of users: aowu/news/get/recommend/page/list and api/user/search. */
public class RecommendFollowUserDataBean {

    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private PaginationBean pagination;
        private List<ContentBean> content;

        public PaginationBean getPagination() {
            return pagination;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class PaginationBean {

            /**
             * last, page and total are longs, so counters beyond the int range still fit.
             */
            private long last;
            private long page;
            private long total;

            public long getLast() {
                return last;
            }

            public long getPage() {
                return page;
            }

            public long getTotal() {
                return total;
            }
        }

        /** attention is "关注" when followed, "取消" otherwise. */
        public static class ContentBean {

            private long userId;
            private String nickName;
            private String profile;
            private String gender;
            private String attention;
            private int fansNum;

            public long getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getProfile() {
                return profile;
            }

            public String getGender() {
                return gender;
            }

            public String getAttention() {
                return attention;
            }

            /**
             * This changes only this row's label in memory. Nothing here notifies a list or the
             * server.
             */
            public void setAttention(String attention) {
                this.attention = attention;
            }

            public int getFansNum() {
                return fansNum;
            }
        }
    }
}
