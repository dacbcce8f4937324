/*
 * Connects the topic holder's text field to the tv_text TextView in the row view and sets the
 * field back to null on unbind. Only the first unbind is allowed, because it drops the target and
 * a later call throws.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class AddTopicAdapter$SearchPopularKeywordViewHolder_ViewBinding implements Unbinder {
  private AddTopicAdapter.SearchPopularKeywordViewHolder target;

  @UiThread
  public AddTopicAdapter$SearchPopularKeywordViewHolder_ViewBinding(AddTopicAdapter.SearchPopularKeywordViewHolder target,
      View source) {
    this.target = target;

    // The required lookup fails straight away if the id is missing or the view is not a TextView.
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicAdapter.SearchPopularKeywordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
  }
}
