/*
 * Binds BannerWebActivity's five view fields to views found by id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the source,
 * so the layout must already be set.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class BannerWebActivity_ViewBinding implements Unbinder {
    private BannerWebActivity target;

    @UiThread
    public BannerWebActivity_ViewBinding(BannerWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerWebActivity_ViewBinding(BannerWebActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the
        // view has a different type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.web_return = Utils.findRequiredViewAsType(source, R.id.web_return, "field 'web_return'", ImageView.class);
        target.web_share = Utils.findRequiredViewAsType(source, R.id.web_share, "field 'web_share'", ImageView.class);
        target.web_title = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'web_title'", TextView.class);
        target.loadview = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadview'", AVLoadingIndicatorView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BannerWebActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.webView = null;
        target.web_return = null;
        target.web_share = null;
        target.web_title = null;
        target.loadview = null;
    }

}
