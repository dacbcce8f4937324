/*
 * Holds a msg, an error string and one DataBean carrying three text fields; the outer accessors
 * pass values through unchanged, while each DataBean getter turns a null field into an empty
 * string.
 */
package com.cyravel.xtapplication.logic.bean.settings;

/**
 * 关于奥悟
 */
public class AboutAoWuu {

    /**
     * Stays null until setData is called, so getData can return null and callers must check it
     * before reaching the nested getters.
     */
    private DataBean data;
    private String msg;
    private String error;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    public static class DataBean {

        private String communityNorms;
        private String privacyPolicy;
        private String serviceTerms;

        /**
         * Returns "" rather than null so the result can be used directly; the field itself still
         * holds null if the setter was given null.
         */
        public String getCommunityNorms() {
            return communityNorms == null ? "" : communityNorms;
        }

        public void setCommunityNorms(String communityNorms) {
            this.communityNorms = communityNorms;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy == null ? "" : privacyPolicy;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public String getServiceTerms() {
            return serviceTerms == null ? "" : serviceTerms;
        }

        public void setServiceTerms(String serviceTerms) {
            this.serviceTerms = serviceTerms;
        }
    }
}
