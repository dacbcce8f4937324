/*
 * Butter Knife binding for AddPetChooseTheTypeActivity: it assigns the four bound fields (back and
 * search icons, pager, tab layout) from the given source view, by default the window's decor view,
 * and unbind nulls them again.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class AddPetChooseTheTypeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  private AddPetChooseTheTypeActivity target;

  @UiThread
  public AddPetChooseTheTypeActivity_ViewBinding(AddPetChooseTheTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPetChooseTheTypeActivity_ViewBinding(AddPetChooseTheTypeActivity target, View source) {
    this.target = target;

    // The activity's init reads all four of these fields, so binding has to happen before init
    // runs.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.pet_type_viewpager = Utils.findRequiredViewAsType(source, R.id.pet_type_viewpager, "field 'pet_type_viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPetChooseTheTypeActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_search = null;
    target.pet_type_viewpager = null;
    target.tabLayout = null;
  }
}
