/*
 * Connects a MapCallCardDialog to its three text views. The constructor looks up each view by id
 * in the given root view and stores it in the matching dialog field. unbind later sets those
 * fields back to null so the dialog stops holding the views.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class MapCallCardDialog_ViewBinding implements Unbinder {
  private MapCallCardDialog target;

  @UiThread
  public MapCallCardDialog_ViewBinding(MapCallCardDialog target, View source) {
    this.target = target;

    target.callAsk = Utils.findRequiredViewAsType(source, R.id.call_ask, "field 'callAsk'", TextView.class);
    target.callNumber = Utils.findRequiredViewAsType(source, R.id.call_number, "field 'callNumber'", TextView.class);
    target.escText = Utils.findRequiredViewAsType(source, R.id.call_esc, "field 'escText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapCallCardDialog target = this.target;
    // target is set to null after the first unbind, so a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callAsk = null;
    target.callNumber = null;
    target.escText = null;
  }
}
