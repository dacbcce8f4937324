/*
 * Connects the picture-row holder's eleven view fields to views found by id under a root view, and
 * clears them again on unbind. The constructor stores the holder and assigns each field through
 * Utils.findRequiredViewAsType, so every field is set once construction returns. unbind() clears
 * the stored holder first and then every field, and a second call fails instead of repeating the
 * work.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.IconFontTextView;

import butterknife.internal.Utils;

public class ConcernAdapter$GridPictureViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ConcernAdapter.GridPictureViewHolder target;

  @UiThread
  public ConcernAdapter$GridPictureViewHolder_ViewBinding(
      ConcernAdapter.GridPictureViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. A missing view
    // or a wrong type throws here, and the quoted text only names the field in that message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_picture, "field 'ivCover'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_picture, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_picture, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area_picture, "field 'tvArea'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_picture, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_picture, "field 'tvTitle'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share_picture, "field 'tvShare'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_picture, "field 'tvLike'", IconFontTextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like_picture, "field 'ivLike'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_picture, "field 'ivHead'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_picture, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernAdapter.GridPictureViewHolder target = this.target;
    // A null holder means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvContent = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.tvLike = null;
    target.ivLike = null;
    target.ivHead = null;
    target.tvComment = null;
  }
}
