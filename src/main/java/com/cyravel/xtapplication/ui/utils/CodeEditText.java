/*
 * Numeric entry field capped at a fixed length that reports once the text is exactly that long.
 * The length comes from android:maxLength in the layout, or 6 when there are no attributes or no
 * such attribute. A length filter enforces it, and the length is checked after every text change.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Digit field for a verification code; when the code reaches its length (android:maxLength,
 * default 6) it calls onTextFinish.
 */
public class CodeEditText extends AppCompatEditText {

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int totalSize);
    }

    private final int size;
    private OnTextFinishListener onTextFinishListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters below replaces the whole filter list, so the limit is applied again from this
        // same value.
        size = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the length reaches size, so deleting a digit and typing it again
                // reports again; the filter keeps longer text out.
                if (s.length() == size && onTextFinishListener != null) onTextFinishListener.onTextFinish(s, size);
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }
}
