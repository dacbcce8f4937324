/*
 * Fills and clears the cover image field of WorkAdapter.WorkViewHolder. The constructor finds
 * iv_cover in the source view and stores it in the holder, and unbind sets it back to null.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class WorkAdapter$WorkViewHolder_ViewBinding implements Unbinder {
  private WorkAdapter.WorkViewHolder target;

  @UiThread
  public WorkAdapter$WorkViewHolder_ViewBinding(WorkAdapter.WorkViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAdapter.WorkViewHolder target = this.target;
    // unbind works once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
  }
}
