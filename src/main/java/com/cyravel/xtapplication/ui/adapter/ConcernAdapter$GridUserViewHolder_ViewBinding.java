/*
 * Connects the recommended-user row holder's six view fields to views found by id under a root
 * view, and clears them on unbind. All fields are assigned in the constructor. unbind() releases
 * the holder reference first, then each field, and throws if it is called again.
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

public class ConcernAdapter$GridUserViewHolder_ViewBinding implements Unbinder {
  private ConcernAdapter.GridUserViewHolder target;

  @UiThread
  public ConcernAdapter$GridUserViewHolder_ViewBinding(ConcernAdapter.GridUserViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_nickname, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_gender, "field 'ivGender'", ImageView.class);
    // The follow view's id is looked up and cast as an ImageView. The layout's view with that id
    // must therefore be an ImageView or a subclass, or construction throws.
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_follow, "field 'ivFollow'", ImageView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_fans_num, "field 'tvFansNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernAdapter.GridUserViewHolder target = this.target;
    // A released holder means unbind already ran, so a second call throws.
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
