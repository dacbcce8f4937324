/*
 * Connects a MapNavigationCardDialog to the three text views used by its choices. The constructor
 * finds each required view by id under the root view and assigns it to the dialog field. unbind
 * clears the fields and the stored target so the views can be released.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class MapNavigationCardDialog_ViewBinding implements Unbinder {
  private MapNavigationCardDialog target;

  @UiThread
  public MapNavigationCardDialog_ViewBinding(MapNavigationCardDialog target, View source) {
    this.target = target;

    target.gaodeText = Utils.findRequiredViewAsType(source, R.id.map_GAODE, "field 'gaodeText'", TextView.class);
    target.baiduText = Utils.findRequiredViewAsType(source, R.id.map_BAIDU, "field 'baiduText'", TextView.class);
    target.escText = Utils.findRequiredViewAsType(source, R.id.map_esc, "field 'escText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapNavigationCardDialog target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gaodeText = null;
    target.baiduText = null;
    target.escText = null;
  }
}
