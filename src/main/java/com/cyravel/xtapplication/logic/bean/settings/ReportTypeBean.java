/*
 * Holds msg, error and a list of DataBean entries, each pairing a report name string with an int
 * reportTypeId; accessors store and return values unchanged.
 */
package com.cyravel.xtapplication.logic.bean.settings;

import java.util.List;

/**
 * 获取举报类型
 */
public class ReportTypeBean {

    private String msg;
    private String error;
    /**
     * Null until set; the setter keeps the caller's list reference rather than a copy.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String reportName;
        /**
         * Primitive int, so an entry with no id set reads as 0; nothing here keeps ids unique
         * across the list.
         */
        private int reportTypeId;

        public String getReportName() {
            return reportName;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }

        public int getReportTypeId() {
            return reportTypeId;
        }

        public void setReportTypeId(int reportTypeId) {
            this.reportTypeId = reportTypeId;
        }
    }
}
