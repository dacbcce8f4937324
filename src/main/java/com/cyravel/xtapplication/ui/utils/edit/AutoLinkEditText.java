package com.cyravel.xtapplication.ui.utils.edit;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * Post body editor. Topics and mentions are inserted at the cursor as coloured spans that a
 * backspace removes whole; getFormatCharSequenceNeed() lists the mentioned user ids as JSON.
 */
public class AutoLinkEditText extends AppCompatEditText {

    public AutoLinkEditText(Context context) {
        this(context, null);
    }

    public AutoLinkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) return false;
            Editable t = getText();
            int s = getSelectionStart();
            if (t == null || s != getSelectionEnd()) return false;
            for (Object span : t.getSpans(s, s, Object.class)) {
                if ((span instanceof EditAddTopic || span instanceof EditAddCallUser) && t.getSpanEnd(span) == s) {
                    t.delete(t.getSpanStart(span), s);
                    return true;
                }
            }
            return false;
        });
    }

    public void insert(EditAddTopic topic) {
        insertSpan(topic.getText(), topic);
    }

    public void insert(EditAddCallUser user) {
        insertSpan(user.getText(), user);
    }

    private void insertSpan(String text, Object span) {
        Editable t = getEditableText();
        int start = Math.max(0, getSelectionStart());
        t.insert(start, text);
        t.setSpan(span, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** {"userId":[id,…]} in text order; {"userId":]} when nobody is mentioned. */
    public CharSequence getFormatCharSequenceNeed() {
        Editable t = getEditableText();
        EditAddCallUser[] users = t.getSpans(0, t.length(), EditAddCallUser.class);
        Arrays.sort(users, (a, b) -> t.getSpanStart(a) - t.getSpanStart(b));
        StringBuilder sb = new StringBuilder("{\"userId\":[");
        for (EditAddCallUser u : users) sb.append(u.getUserId()).append(',');
        sb.setLength(sb.length() - 1);
        return sb.append("]}");
    }
}
