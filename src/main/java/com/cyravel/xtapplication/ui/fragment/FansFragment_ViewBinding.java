/*
 * Butterknife-style binder for FansFragment: its constructor looks up the four annotated views in
 * the inflated layout and assigns them to the fragment's public fields. unbind sets them back to
 * null.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class FansFragment_ViewBinding implements Unbinder {
    private FansFragment target;

    @UiThread
    public FansFragment_ViewBinding(FansFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, using
        // the quoted field name in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_fans_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rl_nor = Utils.findRequiredViewAsType(source, R.id.rl_nor, "field 'rl_nor'", RelativeLayout.class);
        target.tv_nor = Utils.findRequiredViewAsType(source, R.id.tv_nor, "field 'tv_nor'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansFragment target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so unbind cannot run twice.
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.rl_nor = null;
        target.tv_nor = null;
    }
}
