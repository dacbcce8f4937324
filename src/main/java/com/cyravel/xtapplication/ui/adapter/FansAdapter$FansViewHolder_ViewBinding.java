/*
 * Connects the four view fields of a FansViewHolder to the views with matching ids inside one item
 * view, and clears those fields again in unbind; unbind can succeed only once for each binding.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

public class FansAdapter$FansViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind call is detected.
   */
  private FansAdapter.FansViewHolder target;

  @UiThread
  public FansAdapter$FansViewHolder_ViewBinding(FansAdapter.FansViewHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this id or if the view is of another class; the quoted
    // field name goes into that error message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tv_motto = Utils.findRequiredViewAsType(source, R.id.tv_motto, "field 'tv_motto'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAdapter.FansViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.tv_motto = null;
    target.tvFocus = null;
  }
}
