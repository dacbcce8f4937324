/*
 * Binds CommunicationActivity's title and return-icon fields to views found by id, and clears them
 * on unbind. The one-argument constructor searches the window's decor view.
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

public class CommunicationActivity_ViewBinding implements Unbinder {
    private CommunicationActivity target;

    @UiThread
    public CommunicationActivity_ViewBinding(CommunicationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunicationActivity_ViewBinding(CommunicationActivity target, View source) {
        this.target = target;

        // The lookup throws, naming the quoted field, if the id is absent or the view has a
        // different type.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTextView'", TextView.class);
        target.returnImage = Utils.findRequiredViewAsType(source, R.id.communication_return, "field 'returnImage'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommunicationActivity target = this.target;
        // The first unbind clears target, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.returnImage = null;
    }

}
