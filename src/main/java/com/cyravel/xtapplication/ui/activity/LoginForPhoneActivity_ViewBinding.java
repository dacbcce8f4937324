/*
 * Binds LoginForPhoneActivity's public view fields to views found by id, either in the window's
 * decor view or in a given root view, and clears them again on unbind. A second unbind throws
 * instead of clearing twice.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class LoginForPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set on construction and nulled by unbind; a null here is how a repeat unbind is detected.
   */
  private LoginForPhoneActivity target;

  @UiThread
  public LoginForPhoneActivity_ViewBinding(LoginForPhoneActivity target) {
    // Searches the whole window, so the activity's layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginForPhoneActivity_ViewBinding(LoginForPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name labels that error.
    target.returnImage = Utils.findRequiredViewAsType(source, R.id.login_phone_return, "field 'returnImage'", ImageView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.login_phone_edit, "field 'phoneEdit'", EditText.class);
    target.enterText = Utils.findRequiredViewAsType(source, R.id.login_enter_code, "field 'enterText'", TextView.class);
    target.login_phone_text_hint = Utils.findRequiredViewAsType(source, R.id.login_phone_text_hint, "field 'login_phone_text_hint'", TextView.class);
    target.serviceText = Utils.findRequiredViewAsType(source, R.id.login_service_text, "field 'serviceText'", TextView.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.login_privacy_text, "field 'privacyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginForPhoneActivity target = this.target;
    // Throws on a second call rather than clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnImage = null;
    target.phoneEdit = null;
    target.enterText = null;
    target.login_phone_text_hint = null;
    target.serviceText = null;
    target.privacyText = null;
  }
}
