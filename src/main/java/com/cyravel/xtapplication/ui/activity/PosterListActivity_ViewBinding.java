/*
 * ButterKnife binder for PosterListActivity: the constructor looks up seven views in a root view
 * and assigns them to the activity's fields, and unbind clears them again. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the content view is
 * set. Every lookup is required, so a missing id or a view of the wrong type throws at bind time
 * rather than later on first use.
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
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class PosterListActivity_ViewBinding implements Unbinder {
    private PosterListActivity target;

    @UiThread
    public PosterListActivity_ViewBinding(PosterListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosterListActivity_ViewBinding(PosterListActivity target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.loadview = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadview'", AVLoadingIndicatorView.class);
        // The field name and view id differ here: recyclerView is bound to rv_poster_list.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_poster_list, "field 'recyclerView'", RecyclerView.class);
        target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
        target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RelativeLayout.class);
        target.rl_nor = Utils.findRequiredViewAsType(source, R.id.rl_nor, "field 'rl_nor'", RelativeLayout.class);
        target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PosterListActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its activity reference before clearing the fields, so a kept binder no
        // longer holds the activity.
        this.target = null;

        target.smartRefreshLayout = null;
        target.loadview = null;
        target.recyclerView = null;
        target.iv_return = null;
        target.rl_list = null;
        target.rl_nor = null;
        target.tv_title_text = null;
    }
}
