/*
 * Connects LoginSetCodeActivity's view fields to the views in its layout and later clears them.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root. Every lookup must find a view of the stated type. unbind() may run
 * only once, and it nulls every field.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CodeEditText;
import com.cyravel.xtapplication.ui.utils.PhoneEditText;

public class LoginSetCodeActivity_ViewBinding implements Unbinder {
  private LoginSetCodeActivity target;

  @UiThread
  public LoginSetCodeActivity_ViewBinding(LoginSetCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSetCodeActivity_ViewBinding(LoginSetCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // string names the field in that error.
    target.returnImage = Utils.findRequiredViewAsType(source, R.id.login_set_code_return, "field 'returnImage'", ImageView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.login_set_code_edit, "field 'phoneEdit'", PhoneEditText.class);
    target.enterText = Utils.findRequiredViewAsType(source, R.id.login_set_code_enter, "field 'enterText'", TextView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.login_set_code_get_code, "field 'getCode'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'mCodeEditText'", CodeEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSetCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnImage = null;
    target.phoneEdit = null;
    target.enterText = null;
    target.getCode = null;
    target.mCodeEditText = null;
  }
}
