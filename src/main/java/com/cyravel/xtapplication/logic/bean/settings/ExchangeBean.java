/*
 * Request body with one write-only remarks field, which is set before sending.
 */
package com.cyravel.xtapplication.logic.bean.settings;

/** Request body of aowu/user/invite/exchange. */
public class ExchangeBean {

    private String remarks;

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
