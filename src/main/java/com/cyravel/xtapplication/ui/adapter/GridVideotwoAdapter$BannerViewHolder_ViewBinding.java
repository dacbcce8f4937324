/*
 * Fills a banner row holder from its inflated view and empties it again: the constructor copies
 * the Banner with id R.id.banner from source into mBanner, and unbind() undoes that.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;
import com.youth.banner.Banner;

import butterknife.internal.Utils;

public class GridVideotwoAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private GridVideotwoAdapter.BannerViewHolder target;

  @UiThread
  public GridVideotwoAdapter$BannerViewHolder_ViewBinding(
      GridVideotwoAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridVideotwoAdapter.BannerViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
