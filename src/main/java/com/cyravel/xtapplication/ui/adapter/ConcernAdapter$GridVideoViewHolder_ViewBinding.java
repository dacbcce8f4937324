/*
 * Connects the video-row holder's eleven view fields to views found by id under a root view, and
 * clears them on unbind. The ids carry the video suffix instead of picture, but otherwise the
 * binding mirrors the picture-row binding field for field. The constructor must complete before
 * the holder's fields are used. unbind() releases the holder reference first, then every field,
 * and a repeated call throws.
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

public class ConcernAdapter$GridVideoViewHolder_ViewBinding implements Unbinder {
  private ConcernAdapter.GridVideoViewHolder target;

  @UiThread
  public ConcernAdapter$GridVideoViewHolder_ViewBinding(ConcernAdapter.GridVideoViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws at construction if the id is missing under source or the view is
    // not of the given class. The cover must be a CircleImageView and the like count an
    // IconFontTextView.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_video, "field 'ivCover'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_video, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_video, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_video, "field 'tvTime'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area_video, "field 'tvArea'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tvTitle'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share_video, "field 'tvShare'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_video, "field 'tvLike'", IconFontTextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like_video, "field 'ivLike'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_video, "field 'ivHead'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_video, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernAdapter.GridVideoViewHolder target = this.target;
    // Null here means unbind already ran, so it throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvContent = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvArea = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.tvLike = null;
    target.ivLike = null;
    target.ivHead = null;
    target.tvComment = null;
  }
}
