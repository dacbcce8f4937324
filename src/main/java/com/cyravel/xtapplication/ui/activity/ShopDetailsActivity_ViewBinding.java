/*
 * Looks up each view field of ShopDetailsActivity by its resource id and assigns it. The
 * one-argument constructor searches the activity's window decor view; the two-argument one
 * searches any given root. Each lookup requires the id to exist with the expected view type.
 * unbind drops the activity reference and sets every bound field back to null, and a second call
 * throws IllegalStateException.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

import butterknife.internal.Utils;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, where null marks the bindings as already cleared.
   */
  private ShopDetailsActivity target;

  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target) {
    // The decor view is the window's root, so every id in the activity's inflated layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target, View source) {
    this.target = target;

    // Throws an exception whose message includes the quoted field description when the id is
    // missing or the view has the wrong type.
    target.iv_return = Utils.findRequiredViewAsType(source, R.id.shop_iv_return, "field 'iv_return'", ImageView.class);
    target.iv_returnBack = Utils.findRequiredViewAsType(source, R.id.shop_iv_return_back, "field 'iv_returnBack'", ImageView.class);
    target.iv_titleHead = Utils.findRequiredViewAsType(source, R.id.shop_iv_title_head, "field 'iv_titleHead'", CircleImageView.class);
    target.iv_titleGoto = Utils.findRequiredViewAsType(source, R.id.shop_iv_title_goto, "field 'iv_titleGoto'", ImageView.class);
    target.iv_titlePhone = Utils.findRequiredViewAsType(source, R.id.shop_iv_title_phone, "field 'iv_titlePhone'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.shop_tv_follow, "field 'tv_follow'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.shop_iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.shop_tv_name, "field 'tv_name'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.shop_tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_roadName = Utils.findRequiredViewAsType(source, R.id.shop_tv_road_name, "field 'tv_roadName'", TextView.class);
    target.tv_onlineConsultation = Utils.findRequiredViewAsType(source, R.id.shop_tv_online_consultation, "field 'tv_onlineConsultation'", TextView.class);
    target.tv_goto = Utils.findRequiredViewAsType(source, R.id.shop_tv_goto, "field 'tv_goto'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.shop_tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_aoWu = Utils.findRequiredViewAsType(source, R.id.shop_text_ao_wu, "field 'tv_aoWu'", TextView.class);
    target.tv_statement = Utils.findRequiredViewAsType(source, R.id.shop_tv_statement, "field 'tv_statement'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.shop_tv_time, "field 'tv_time'", TextView.class);
    target.shop_tv_address = Utils.findRequiredViewAsType(source, R.id.shop_tv_address, "field 'shop_tv_address'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.shop_banner, "field 'banner'", Banner.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.shop_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.shop_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsActivity target = this.target;
    // Guards against a second unbind; the fields have already been cleared by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, and the local copy is used to clear the fields.
    this.target = null;

    // Clears the same fields, in the same order, that the constructor assigned, so the activity
    // stops referencing its views after unbind.
    target.iv_return = null;
    target.iv_returnBack = null;
    target.iv_titleHead = null;
    target.iv_titleGoto = null;
    target.iv_titlePhone = null;
    target.toolbar = null;
    target.tv_follow = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_distance = null;
    target.tv_roadName = null;
    target.tv_onlineConsultation = null;
    target.tv_goto = null;
    target.tv_phone = null;
    target.tv_aoWu = null;
    target.tv_statement = null;
    target.tv_time = null;
    target.shop_tv_address = null;
    target.banner = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
