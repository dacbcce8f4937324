/*
 * Binds the grid video holder the same way, but from the ids ending in _video. The constructor
 * casts each found view to its field's type, with ivCover as CircleImageView and tvDistance as
 * IconFontTextView, and throws IllegalStateException when a view is absent or of another class.
 * unbind() releases the five view references so the holder no longer refers to them.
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

public class GridVideotwoAdapter$GridVideoViewHolder_ViewBinding implements Unbinder {
  private GridVideotwoAdapter.GridVideoViewHolder target;

  @UiThread
  public GridVideotwoAdapter$GridVideoViewHolder_ViewBinding(
      GridVideotwoAdapter.GridVideoViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_video, "field 'ivCover'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_video, "field 'tvContent'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance_video, "field 'tvDistance'", IconFontTextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_video, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_video, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridVideotwoAdapter.GridVideoViewHolder target = this.target;
    // Guard against a second call: the first call sets target to null on the next line, so any
    // later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvContent = null;
    target.tvDistance = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
