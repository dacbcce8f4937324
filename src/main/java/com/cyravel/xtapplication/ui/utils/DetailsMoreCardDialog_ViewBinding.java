/*
 * Connects the six RelativeLayout fields of DetailsMoreCardDialog to views in an inflated layout,
 * and later clears them. The constructor finds each id in source and assigns the matching field;
 * unbind nulls those fields and marks the binding as used up.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class DetailsMoreCardDialog_ViewBinding implements Unbinder {
  private DetailsMoreCardDialog target;

  @UiThread
  public DetailsMoreCardDialog_ViewBinding(DetailsMoreCardDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout,
    // naming the quoted field in the message.
    target.report = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'report'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'delete'", RelativeLayout.class);
    target.rl_we_chat_moments = Utils.findRequiredViewAsType(source, R.id.rl_we_chat_moments, "field 'rl_we_chat_moments'", RelativeLayout.class);
    target.rl_we_chat = Utils.findRequiredViewAsType(source, R.id.rl_we_chat, "field 'rl_we_chat'", RelativeLayout.class);
    target.rl_qq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rl_qq'", RelativeLayout.class);
    target.rl_qq_zone = Utils.findRequiredViewAsType(source, R.id.rl_qq_zone, "field 'rl_qq_zone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsMoreCardDialog target = this.target;
    // Because target is nulled just below, a second unbind call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.report = null;
    target.delete = null;
    target.rl_we_chat_moments = null;
    target.rl_we_chat = null;
    target.rl_qq = null;
    target.rl_qq_zone = null;
  }
}
