/*
 * Copies the tv_text view of a plain footer row onto FootViewHolder.footText and clears it on
 * unbind. A second unbind throws, because the first call has already set the stored target to
 * null.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class PicDetailsCommentAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private PicDetailsCommentAdapter.FootViewHolder target;

  @UiThread
  public PicDetailsCommentAdapter$FootViewHolder_ViewBinding(
      PicDetailsCommentAdapter.FootViewHolder target, View view) {
    this.target = target;

    // The lookup throws if tv_text is absent or is not a TextView, so the footer layout must keep
    // that id.
    target.footText = Utils.findRequiredViewAsType(view, R.id.tv_text, "field 'footText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDetailsCommentAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footText = null;
  }
}
