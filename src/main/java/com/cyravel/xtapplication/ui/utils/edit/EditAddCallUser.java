package com.cyravel.xtapplication.ui.utils.edit;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/** An "@nick " mention with its user id to insert into an AutoLinkEditText; also its span there. */
public class EditAddCallUser extends ForegroundColorSpan {

    private final String userId;
    private final String text;

    public EditAddCallUser(String userId, String text) {
        super(Color.parseColor("#fe997b"));
        this.userId = userId;
        this.text = text;
    }

    public String getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }
}
