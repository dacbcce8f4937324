/*
 * Connects the holder of SearchPopularKeywordAdapter to its row by finding the tv_text view and
 * storing it in the holder's tv_text field. unbind may run only once; it drops the stored holder
 * and nulls the field.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class SearchPopularKeywordAdapter$SearchPopularKeywordViewHolder_ViewBinding implements Unbinder {
    private SearchPopularKeywordAdapter.SearchPopularKeywordViewHolder target;

    @UiThread
    public SearchPopularKeywordAdapter$SearchPopularKeywordViewHolder_ViewBinding(SearchPopularKeywordAdapter.SearchPopularKeywordViewHolder target, View source) {
        this.target = target;

        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPopularKeywordAdapter.SearchPopularKeywordViewHolder target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_text = null;
    }
}
