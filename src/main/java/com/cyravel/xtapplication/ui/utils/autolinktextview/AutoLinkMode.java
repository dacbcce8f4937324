package com.cyravel.xtapplication.ui.utils.autolinktextview;

/** Kinds of tappable text an AutoLinkTextView can mark. MODE_TEXT marks 《…》 titles. */
public enum AutoLinkMode {
    MODE_TEXT, MODE_HASHTAG, MODE_MENTION, MODE_URL, MODE_PHONE, MODE_EMAIL, MODE_CUSTOM
}
