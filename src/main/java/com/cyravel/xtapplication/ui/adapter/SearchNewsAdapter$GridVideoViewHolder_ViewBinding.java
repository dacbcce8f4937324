/*
 * Binds the five views of a GridVideoViewHolder from the video row layout: cover, content text,
 * like count, head image and name, each found by its _video id and checked against the field's
 * type. A layout that lacks any of these ids makes the constructor fail. unbind clears the target
 * and all five fields, and it throws IllegalStateException if it is called again.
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

public class SearchNewsAdapter$GridVideoViewHolder_ViewBinding implements Unbinder {
  private SearchNewsAdapter.GridVideoViewHolder target;

  @UiThread
  public SearchNewsAdapter$GridVideoViewHolder_ViewBinding(
      SearchNewsAdapter.GridVideoViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_video, "field 'ivCover'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_video, "field 'tvContent'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_video, "field 'tvLike'", IconFontTextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_video, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_video, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewsAdapter.GridVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvContent = null;
    target.tvLike = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
