/*
 * Binds and releases the two views of a PrivateLetterViewHolder. The constructor finds the head
 * image and nickname text in the row view, checks their types and stores them on the holder, and
 * it fails if either id is missing from the layout. unbind clears both fields and the stored
 * target. unbind works only once; a second call throws IllegalStateException.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class PrivateLetterAdapter$PrivateLetterViewHolder_ViewBinding implements Unbinder {
  private PrivateLetterAdapter.PrivateLetterViewHolder target;

  @UiThread
  public PrivateLetterAdapter$PrivateLetterViewHolder_ViewBinding(
      PrivateLetterAdapter.PrivateLetterViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateLetterAdapter.PrivateLetterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
  }
}
