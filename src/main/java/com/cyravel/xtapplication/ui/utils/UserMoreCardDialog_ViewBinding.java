/*
 * ButterKnife binding for UserMoreCardDialog. The constructor finds four required TextViews in the
 * inflated view and stores them in the dialog's public fields. unbind clears them and can run only
 * once.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class UserMoreCardDialog_ViewBinding implements Unbinder {
  private UserMoreCardDialog target;

  @UiThread
  public UserMoreCardDialog_ViewBinding(UserMoreCardDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The quoted
    // text names the field in that error.
    target.user_more_ao_Id = Utils.findRequiredViewAsType(source, R.id.user_more_ao_Id, "field 'user_more_ao_Id'", TextView.class);
    target.black_report = Utils.findRequiredViewAsType(source, R.id.black_report, "field 'black_report'", TextView.class);
    target.pull_black = Utils.findRequiredViewAsType(source, R.id.pull_black, "field 'pull_black'", TextView.class);
    target.esc = Utils.findRequiredViewAsType(source, R.id.esc, "field 'esc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMoreCardDialog target = this.target;
    // target is cleared before the fields are nulled, so a second unbind fails this check instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_more_ao_Id = null;
    target.black_report = null;
    target.pull_black = null;
    target.esc = null;
  }
}
