package com.cyravel.xtapplication.ui.utils.edit;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/** A "#topic#" to insert into an AutoLinkEditText; it is also the span that marks it there. */
public class EditAddTopic extends ForegroundColorSpan {

    private final String text;

    public EditAddTopic(String text) {
        super(Color.parseColor("#fe997b"));
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
