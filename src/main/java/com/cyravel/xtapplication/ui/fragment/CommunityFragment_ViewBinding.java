/*
 * Binds the three views of the community layout to the fragment's public fields by id and clears
 * them again. The constructor looks up each view in the given root and fails if one is missing or
 * has the wrong type. unbind sets the fields back to null and may run only once per binding.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyravel.xtapplication.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when this view is missing or has the
    // wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", XTabLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of silently doing nothing.
    this.target = null;

    target.viewPager = null;
    target.tabTitle = null;
    target.iv_search = null;
  }
}
