/*
 * Binds ShareAdapter's holder views by id: two TextViews for the icon and the label, and a plain
 * View for the background. unbind may run only once and clears the stored holder and all three
 * fields.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class ShareAdapter$ShareViewHolder_ViewBinding implements Unbinder {
    private ShareAdapter.ShareViewHolder target;

    @UiThread
    public ShareAdapter$ShareViewHolder_ViewBinding(ShareAdapter.ShareViewHolder target, View source) {
        this.target = target;

        target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        // findRequiredView only requires the id to exist, with no type check, because the field is
        // a plain View.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareAdapter.ShareViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIcon = null;
        target.tvText = null;
        target.viewBg = null;
    }
}
