/*
 * Fills the five view fields of a grid picture holder from its inflated item view and clears them
 * again. The constructor looks up each id ending in _picture in source;
 * Utils.findRequiredViewAsType throws IllegalStateException if an id is missing or its view is not
 * of the requested class, so the layout must contain all five. unbind() drops the holder first,
 * then nulls every field.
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

public class GridVideotwoAdapter$GridPictureViewHolder_ViewBinding implements Unbinder {
  private GridVideotwoAdapter.GridPictureViewHolder target;

  @UiThread
  public GridVideotwoAdapter$GridPictureViewHolder_ViewBinding(
      GridVideotwoAdapter.GridPictureViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_picture, "field 'ivCover'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_picture, "field 'tvContent'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance_picture, "field 'tvDistance'", IconFontTextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_picture, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_picture, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridVideotwoAdapter.GridPictureViewHolder target = this.target;
    // target is nulled before the fields are, so a repeated call fails here and never touches the
    // holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvContent = null;
    target.tvDistance = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
