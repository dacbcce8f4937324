/*
 * Copies the single tv_text view onto FootMoreViewHolder.footText and clears it again on unbind. A
 * second unbind throws, because the first one sets the stored target to null before clearing the
 * field.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class PicDetailsCommentAdapter$FootMoreViewHolder_ViewBinding implements Unbinder {
  private PicDetailsCommentAdapter.FootMoreViewHolder target;

  @UiThread
  public PicDetailsCommentAdapter$FootMoreViewHolder_ViewBinding(
      PicDetailsCommentAdapter.FootMoreViewHolder target, View view) {
    this.target = target;

    // The plain footer binder also uses tv_text, because the adapter inflates item_pic_footer for
    // both footer kinds.
    target.footText = Utils.findRequiredViewAsType(view, R.id.tv_text, "field 'footText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDetailsCommentAdapter.FootMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footText = null;
  }
}
