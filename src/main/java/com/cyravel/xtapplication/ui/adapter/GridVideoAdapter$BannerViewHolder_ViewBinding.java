/*
 * Finds the banner view by id in an inflated banner cell and stores it in the holder's mBanner
 * field. unbind clears that field and the holder reference, and throws if it is called a second
 * time.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;
import com.youth.banner.Banner;

import butterknife.internal.Utils;

public class GridVideoAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private GridVideoAdapter.BannerViewHolder target;

  @UiThread
  public GridVideoAdapter$BannerViewHolder_ViewBinding(GridVideoAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Banner.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridVideoAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
