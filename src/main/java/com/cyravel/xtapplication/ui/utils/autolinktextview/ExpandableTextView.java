package com.cyravel.xtapplication.ui.utils.autolinktextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.util.AttributeSet;

/**
 * AutoLinkTextView that, when its text is longer than the max lines at the width given by
 * initWidth, shows the cut text with a tappable open suffix, and the full text with a close suffix.
 */
public class ExpandableTextView extends AutoLinkTextView {

    private int limit;
    private int textWidth;
    private boolean expanded;
    private boolean closeInNewLine;
    private String originalText = "";
    private String openSuffix = "", closeSuffix = "";
    private int openSuffixColor, closeSuffixColor;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWidth(int width) {
        textWidth = width;
    }

    public void setOriginalText(String originalText) {
        setText(originalText);
    }

    /** Stored as the collapsed line count; the cut is made in the text itself. */
    @Override
    public void setMaxLines(int maxLines) {
        limit = maxLines;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        this.openSuffixColor = openSuffixColor;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
    }

    public void setCloseSuffixColor(int closeSuffixColor) {
        this.closeSuffixColor = closeSuffixColor;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    /** Expanding and collapsing switch at once; there is no animation. */
    public void setHasAnimation(boolean hasAnimation) {
    }

    @Override
    public void setText(String text) {
        originalText = text;
        CharSequence linked = makeLinks(text);
        if (textWidth <= 0 || limit <= 0) {
            showText(linked);
            return;
        }
        StaticLayout layout = new StaticLayout(linked, getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= limit) {
            showText(linked);
            return;
        }
        SpannableStringBuilder sb;
        if (expanded) {
            sb = new SpannableStringBuilder(linked).append(closeInNewLine ? "\n" : " ");
            suffix(sb, closeSuffix, closeSuffixColor);
        } else {
            int cut = Math.max(0, layout.getLineEnd(limit - 1) - openSuffix.length() - 3);
            sb = new SpannableStringBuilder(linked.subSequence(0, cut)).append("...");
            suffix(sb, openSuffix, openSuffixColor);
        }
        showText(sb);
    }

    private void suffix(SpannableStringBuilder sb, String suffix, int color) {
        int start = sb.length();
        sb.append(suffix);
        sb.setSpan(new ColorClick(color, () -> {
            expanded = !expanded;
            setText(originalText);
        }), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
