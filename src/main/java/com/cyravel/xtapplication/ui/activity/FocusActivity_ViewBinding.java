/*
 * Connects FocusActivity's four view fields to views under a root view and clears them on unbind.
 * Without an explicit root, the window's decor view is used. Each lookup throws if its id is
 * missing or the view has an unexpected type, so the layout has to contain all four.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class FocusActivity_ViewBinding implements Unbinder {
    private FocusActivity target;

    @UiThread
    public FocusActivity_ViewBinding(FocusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FocusActivity_ViewBinding(FocusActivity target, View source) {
        // The target is saved so that unbind can null the fields it set.
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.focus_tab_layout, "field 'tabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.focus_viewpager, "field 'viewPager'", ViewPager.class);
        target.focus_return = Utils.findRequiredViewAsType(source, R.id.focus_return, "field 'focus_return'", ImageView.class);
        target.text_focus_user_name = Utils.findRequiredViewAsType(source, R.id.text_focus_user_name, "field 'text_focus_user_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusActivity target = this.target;
        // A second call to unbind throws, because the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a repeat call fails at the
        // check above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.focus_return = null;
        target.text_focus_user_name = null;
    }
}
