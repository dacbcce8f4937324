/*
 * Read-only option with no setters or constructor. Its private fields stay at 0 and null unless
 * reflection fills them.
 */
package com.cyravel.xtapplication.logic.bean;

/** Local share option: icon text (string resource id), label and background drawable id. */
public class ShareBean {

    private int iconRes;
    private String text;
    private int bgRes;

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    public int getBgRes() {
        return bgRes;
    }
}
