/*
 * ButterKnife binding for UserMoreReportDialog. The constructor finds the required RecyclerView
 * and close TextView and stores them in the dialog's public fields. unbind clears them once.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class UserMoreReportDialog_ViewBinding implements Unbinder {
  private UserMoreReportDialog target;

  @UiThread
  public UserMoreReportDialog_ViewBinding(UserMoreReportDialog target, View source) {
    this.target = target;

    // This throws if rv_report is missing or is not a RecyclerView, so the layout must contain it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'recyclerView'", RecyclerView.class);
    target.esc = Utils.findRequiredViewAsType(source, R.id.esc, "field 'esc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMoreReportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.recyclerView = null;
    target.esc = null;
  }
}
