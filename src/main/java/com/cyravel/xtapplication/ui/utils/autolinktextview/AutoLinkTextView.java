package com.cyravel.xtapplication.ui.utils.autolinktextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that colours the parts of its text matching the added modes and reports taps on them.
 * With setUseHighText(true), hashtags and mentions are exactly the strings of setHighText
 * ("@…" = mention, others = hashtag) instead of pattern matches.
 */
public class AutoLinkTextView extends AppCompatTextView {

    public interface AutoLinkOnClickListener {
        void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
    }

    private static final int LINK_COLOR = Color.parseColor("#fe997b");
    private final EnumSet<AutoLinkMode> modes = EnumSet.noneOf(AutoLinkMode.class);
    private List<String> highText = new ArrayList<>();
    private boolean useHighText;
    private AutoLinkOnClickListener autoLinkOnClickListener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode m : autoLinkModes) modes.add(m);
    }

    public void setUseHighText(boolean useHighText) {
        this.useHighText = useHighText;
    }

    public void setHighText(List<String> highText) {
        this.highText = highText;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.autoLinkOnClickListener = listener;
    }

    public void setText(String text) {
        showText(makeLinks(text));
    }

    protected void showText(CharSequence text) {
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(text, BufferType.SPANNABLE);
    }

    protected CharSequence makeLinks(String text) {
        SpannableString ss = new SpannableString(text);
        for (AutoLinkMode mode : modes) {
            if (useHighText && (mode == AutoLinkMode.MODE_HASHTAG || mode == AutoLinkMode.MODE_MENTION)) {
                for (String h : highText) {
                    if (h.isEmpty() || (h.startsWith("@") != (mode == AutoLinkMode.MODE_MENTION))) continue;
                    for (int i = text.indexOf(h); i >= 0; i = text.indexOf(h, i + h.length())) link(ss, mode, i, i + h.length());
                }
                continue;
            }
            Pattern p = pattern(mode);
            if (p == null) continue;
            Matcher m = p.matcher(text);
            while (m.find()) link(ss, mode, m.start(), m.end());
        }
        return ss;
    }

    private static Pattern pattern(AutoLinkMode mode) {
        switch (mode) {
            case MODE_TEXT: return Pattern.compile("《[^》]+》");
            case MODE_HASHTAG: return Pattern.compile("#[^#\\s]+#");
            case MODE_MENTION: return Pattern.compile("@[^@\\s]+");
            case MODE_URL: return Patterns.WEB_URL;
            case MODE_PHONE: return Patterns.PHONE;
            case MODE_EMAIL: return Patterns.EMAIL_ADDRESS;
            default: return null;
        }
    }

    private void link(SpannableString ss, AutoLinkMode mode, int start, int end) {
        if (ss.getSpans(start, end, ClickableSpan.class).length > 0) return;
        String matched = ss.subSequence(start, end).toString();
        ss.setSpan(new ColorClick(LINK_COLOR, () -> {
            if (autoLinkOnClickListener != null) autoLinkOnClickListener.onAutoLinkTextClick(mode, matched);
        }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** A coloured, not underlined, tappable span. */
    static class ColorClick extends ClickableSpan {
        private final int color;
        private final Runnable action;

        ColorClick(int color, Runnable action) {
            this.color = color;
            this.action = action;
        }

        @Override
        public void onClick(@NonNull View widget) {
            action.run();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
