package com.cyravel.xtapplication.ui.utils.edit;

import java.util.List;

/** Gson form of AutoLinkEditText.getFormatCharSequenceNeed(): {"userId":[…]}. */
public class EditCallUserNeedBean {

    private List<Long> userId;

    public List<Long> getUserId() {
        return userId;
    }
}
