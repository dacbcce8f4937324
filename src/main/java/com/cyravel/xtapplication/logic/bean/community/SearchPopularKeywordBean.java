/*
 * Reply shape holding the hot words as a plain string list in data, together with the server's msg
 * text.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

/** Reply of aowu/news/get/search/hot: the hot search words. */
public class SearchPopularKeywordBean {

    private List<String> data;
    private String msg;

    public List<String> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
