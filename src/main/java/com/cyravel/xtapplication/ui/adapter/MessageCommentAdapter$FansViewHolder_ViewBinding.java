/*
 * Fills the five view fields of a MessageCommentAdapter.FansViewHolder, two circle images and
 * three texts, from an item view by resource id, and sets them back to null in unbind. Each
 * binding object holds its target until unbind, which may run only once.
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

public class MessageCommentAdapter$FansViewHolder_ViewBinding implements Unbinder {
  private MessageCommentAdapter.FansViewHolder target;

  @UiThread
  public MessageCommentAdapter$FansViewHolder_ViewBinding(MessageCommentAdapter.FansViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    // iv_cover is also requested as a CircleImageView, so the view with that id must have this
    // type or the lookup throws.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentAdapter.FansViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.iv_cover = null;
    target.tvNickname = null;
    target.tv_time = null;
    target.tv_comment = null;
  }
}
