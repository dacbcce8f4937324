/*
 * Connects FansActivity's five view fields to views found under a root view, and clears those
 * fields again on unbind. The one-argument constructor uses the activity window's decor view as
 * the root. findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a
 * layout without any of these five ids fails as soon as the binding is built.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class FansActivity_ViewBinding implements Unbinder {
    private FansActivity target;

    @UiThread
    public FansActivity_ViewBinding(FansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansActivity_ViewBinding(FansActivity target, View source) {
        // The target is kept so that unbind can later null out the same fields.
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_nor = Utils.findRequiredViewAsType(source, R.id.rl_nor, "field 'rl_nor'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared first, so any later call hits the check above.
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.iv_return = null;
        target.tv_title = null;
        target.rl_nor = null;
    }
}
