/*
 * Binds MyDynamicActivity's tab layout, pager, return button and user-name label to their layout
 * views, and clears those references on unbind. The one-argument form searches the window's decor
 * view, so the activity's content must already be set.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyravel.xtapplication.R;

public class MyDynamicActivity_ViewBinding implements Unbinder {
  private MyDynamicActivity target;

  @UiThread
  public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDynamicActivity_ViewBinding(MyDynamicActivity target, View source) {
    this.target = target;

    // All four views are required, and a missing id stops construction before the later fields are
    // set.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_dynamic__tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_dynamic__viewpager, "field 'viewPager'", ViewPager.class);
    target.focus_return = Utils.findRequiredViewAsType(source, R.id.my_dynamic_return, "field 'focus_return'", ImageView.class);
    target.my_dynamic__user_name = Utils.findRequiredViewAsType(source, R.id.my_dynamic__user_name, "field 'my_dynamic__user_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw, so the fields are
    // released exactly once.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.focus_return = null;
    target.my_dynamic__user_name = null;
  }
}
