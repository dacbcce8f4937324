/*
 * Copies the seven views of a comment row onto the fields of
 * PicDetailsCommentAdapter.CommentViewHolder and later lets go of them. The constructor looks up
 * each view by id inside the row view and stores it on the holder. unbind clears the same fields.
 * It may run only once per binder, because it drops the stored target first and a second call then
 * throws.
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

public class PicDetailsCommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private PicDetailsCommentAdapter.CommentViewHolder target;

  @UiThread
  public PicDetailsCommentAdapter$CommentViewHolder_ViewBinding(
      PicDetailsCommentAdapter.CommentViewHolder target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class. The quoted field name is what appears in that error message.
    target.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(view, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.isAuthor = Utils.findRequiredViewAsType(view, R.id.isAuthor, "field 'isAuthor'", TextView.class);
    target.ll_like = Utils.findRequiredViewAsType(view, R.id.ll_like, "field 'll_like'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDetailsCommentAdapter.CommentViewHolder target = this.target;
    // Reading target into a local lets the field be set to null before the holder is cleared, so a
    // repeated call sees null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_content = null;
    target.iv_like = null;
    target.tv_like_count = null;
    target.isAuthor = null;
    target.ll_like = null;
  }
}
