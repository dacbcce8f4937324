/*
 * Two-level reply shape, so callers reach the endpoint through getData().getEndpoint(). getData()
 * stays null when nothing fills the data object.
 */
package com.cyravel.xtapplication.logic.bean;

/** Reply of aowu/file/get/config: the OSS endpoint for uploads. */
public class STSBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String endpoint;

        public String getEndpoint() {
            return endpoint;
        }
    }
}
