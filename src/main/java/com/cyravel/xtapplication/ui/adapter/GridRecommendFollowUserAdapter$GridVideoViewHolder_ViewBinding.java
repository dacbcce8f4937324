/*
 * Copies six views, found by id in an inflated recommended-user cell, into the matching fields of
 * its view holder, and clears them again on unbind. The constructor does all the lookups at once.
 * unbind drops the holder reference before nulling the fields, so a binding can be cleared only
 * once.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

import butterknife.internal.Utils;

public class GridRecommendFollowUserAdapter$GridVideoViewHolder_ViewBinding implements Unbinder {
  private GridRecommendFollowUserAdapter.GridVideoViewHolder target;

  @UiThread
  public GridRecommendFollowUserAdapter$GridVideoViewHolder_ViewBinding(
      GridRecommendFollowUserAdapter.GridVideoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_nickname, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_gender, "field 'ivGender'", ImageView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_follow, "field 'ivFollow'", ImageView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_fans_num, "field 'tvFansNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridRecommendFollowUserAdapter.GridVideoViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.ivGender = null;
    target.ivFollow = null;
    target.rlLayout = null;
    target.tvFansNum = null;
  }
}
