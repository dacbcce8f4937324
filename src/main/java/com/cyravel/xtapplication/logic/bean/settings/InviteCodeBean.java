/*
 * Wraps msg, error and a DataBean of two counts, a URL string and two flags; the accessors do no
 * null substitution, so string and object getters can return null while the primitive fields read
 * as 0 or false until set.
 */
package com.cyravel.xtapplication.logic.bean.settings;

public class InviteCodeBean {

    private String msg;

    private String error;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String eventDetailsUrl;
        /**
         * An int with no range check; any value passed to the setter, negative included, is stored
         * as given, and an unset field reads as 0.
         */
        private int userInviteCount;
        private int notRedeemedCount;
        /**
         * A boolean that reads false when never set, so false cannot tell "not set" apart from
         * "set to false".
         */
        private boolean address;
        private boolean fill;


        public String getEventDetailsUrl() {
            return eventDetailsUrl;
        }

        public void setEventDetailsUrl(String eventDetailsUrl) {
            this.eventDetailsUrl = eventDetailsUrl;
        }

        public int getUserInviteCount() {
            return userInviteCount;
        }

        public void setUserInviteCount(int userInviteCount) {
            this.userInviteCount = userInviteCount;
        }

        public int getNotRedeemedCount() {
            return notRedeemedCount;
        }

        public void setNotRedeemedCount(int notRedeemedCount) {
            this.notRedeemedCount = notRedeemedCount;
        }

        public boolean isAddress() {
            return address;
        }

        public void setAddress(boolean address) {
            this.address = address;
        }

        public boolean isFill() {
            return fill;
        }

        public void setFill(boolean fill) {
            this.fill = fill;
        }
    }
}
