/*
 * Works like the picture-cell binding, but for video cells: six views looked up by their video ids
 * are stored in GridVideoViewHolder's fields, and unbind sets them back to null. The holder
 * reference is cleared before the fields, so any later unbind throws.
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

public class GridVideoAdapter$GridVideoViewHolder_ViewBinding implements Unbinder {
  private GridVideoAdapter.GridVideoViewHolder target;

  @UiThread
  public GridVideoAdapter$GridVideoViewHolder_ViewBinding(GridVideoAdapter.GridVideoViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another class.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_video, "field 'ivCover'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_video, "field 'tvContent'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_video, "field 'tvLike'", IconFontTextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like_video, "field 'ivLike'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_video, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_video, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridVideoAdapter.GridVideoViewHolder target = this.target;
    // Guards against unbinding twice; the state only moves one way, from bound to cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvContent = null;
    target.tvLike = null;
    target.ivLike = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
