/*
 * Read-only video row holding a cover drawable id, plus a nested UserBean with a head drawable id,
 * nickname and sign. Neither class has setters, so their fields keep Java defaults unless
 * reflection fills them.
 */
package com.cyravel.xtapplication.logic.bean;

/** Local video row: cover and user are drawable resource ids, not URLs. */
public class VideoBean {

    private int coverRes;

    public int getCoverRes() {
        return coverRes;
    }

    public static class UserBean {

        private int head;
        private String nickName;
        private String sign;

        public int getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSign() {
            return sign;
        }
    }
}
