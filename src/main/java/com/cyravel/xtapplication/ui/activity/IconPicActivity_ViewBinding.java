/*
 * Connects IconPicActivity's five view fields to views under a root view and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup
 * throws if its id is absent or the view has the wrong type.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class IconPicActivity_ViewBinding implements Unbinder {
    private IconPicActivity target;

    @UiThread
    public IconPicActivity_ViewBinding(IconPicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IconPicActivity_ViewBinding(IconPicActivity target, View source) {
        // The target is kept so that unbind can later null the same fields.
        this.target = target;

        target.icon_return = Utils.findRequiredViewAsType(source, R.id.icon_return, "field 'icon_return'", ImageView.class);
        target.icon_title = Utils.findRequiredViewAsType(source, R.id.icon_title, "field 'icon_title'", TextView.class);
        target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", ImageView.class);
        target.icon_pic = Utils.findRequiredViewAsType(source, R.id.icon_pic, "field 'icon_pic'", ImageView.class);
        target.icon_upload = Utils.findRequiredViewAsType(source, R.id.icon_upload, "field 'icon_upload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IconPicActivity target = this.target;
        // unbind works only once; the second call finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so the guard above catches any repeat call.
        this.target = null;

        target.icon_return = null;
        target.icon_title = null;
        target.icon_share = null;
        target.icon_pic = null;
        target.icon_upload = null;
    }
}
