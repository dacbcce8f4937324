/*
 * Copies the eight views of a reply row onto PicDetailsCommentAdapter.ReplyViewHolder and clears
 * them on unbind. It uses the same ids as the first-page reply binder over the shared
 * item_pic_reply layout. Here isAuthor is looked up last, but the order of lookups has no effect.
 * A second unbind throws because the first one drops the target.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class PicDetailsCommentAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  private PicDetailsCommentAdapter.ReplyViewHolder target;

  @UiThread
  public PicDetailsCommentAdapter$ReplyViewHolder_ViewBinding(
      PicDetailsCommentAdapter.ReplyViewHolder target, View view) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in the error.
    target.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_replied_User_name = Utils.findRequiredViewAsType(view, R.id.tv_replied_User_name, "field 'tv_replied_User_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(view, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.ll_like = Utils.findRequiredViewAsType(view, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.isAuthor = Utils.findRequiredViewAsType(view, R.id.isAuthor, "field 'isAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDetailsCommentAdapter.ReplyViewHolder target = this.target;
    // Setting the field to null before clearing the views means any later unbind call on this
    // binder fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_replied_User_name = null;
    target.tv_content = null;
    target.iv_like = null;
    target.tv_like_count = null;
    target.ll_like = null;
    target.isAuthor = null;
  }
}
