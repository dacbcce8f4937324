/*
 * Wires the four view fields of a FansViewHolder to the views in an inflated row and clears them
 * on unbind. The constructor does every lookup at once and unbind nulls the same four fields, so
 * the two lists must stay in step whenever the holder gains or loses a bound view.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import butterknife.internal.Utils;

public class MessageLikeAdapter$FansViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private MessageLikeAdapter.FansViewHolder target;

  @UiThread
  public MessageLikeAdapter$FansViewHolder_ViewBinding(MessageLikeAdapter.FansViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife throws if the id is absent from source or the view is not of the given class;
    // the quoted name only labels that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageLikeAdapter.FansViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.iv_cover = null;
    target.tvNickname = null;
    target.tv_time = null;
  }
}
