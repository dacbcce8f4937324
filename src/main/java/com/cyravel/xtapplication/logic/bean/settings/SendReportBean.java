/*
 * Collects a page string, a long target id and a list of Integer type ids through setters that
 * perform no checks.
 */
package com.cyravel.xtapplication.logic.bean.settings;

import java.util.List;

/**
 * 发送举报
 */
public class SendReportBean {

    private String reportPage;
    private long targetId;
    /**
     * Stored by reference and null until set; Integer elements may themselves be null, which the
     * class does not prevent.
     */
    private List<Integer> reportTypeIds;

    public String getReportPage() {
        return reportPage;
    }

    public void setReportPage(String reportPage) {
        this.reportPage = reportPage;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public List<Integer> getReportTypeIds() {
        return reportTypeIds;
    }

    public void setReportTypeIds(List<Integer> reportTypeIds) {
        this.reportTypeIds = reportTypeIds;
    }
}
