package com.cyravel.xtapplication.ui.utils.edit;

import android.text.InputFilter;

/** Keeps a field to at most max characters. */
public class SketchLengthFilter extends InputFilter.LengthFilter {

    public SketchLengthFilter(int max) {
        super(max);
    }
}
