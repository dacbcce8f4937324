/*
 * AppCompatEditText subclass adding no behaviour; both constructors pass straight to the parent,
 * so it acts as a plain edit text.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** EditText that shows the phone number on the code screen. */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
