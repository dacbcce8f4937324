package com.cyravel.xtapplication.ui.utils.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a one-line name field clean: drops line breaks and emoji (surrogate pairs). */
public class SketchTextWatcher implements TextWatcher {

    /** The watcher works on the Editable of the field it is added to. */
    public SketchTextWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i >= s.length()) continue;
            char c = s.charAt(i);
            if (c == '\n' || Character.isSurrogate(c)) s.delete(i, i + 1);
        }
    }
}
