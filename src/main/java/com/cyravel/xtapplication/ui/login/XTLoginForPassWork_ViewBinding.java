/*
 * Assigns each view field of XTLoginForPassWork from the view with the matching id and clears
 * those fields again in unbind, holding the target between the two calls.
 */
package com.cyravel.xtapplication.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class XTLoginForPassWork_ViewBinding implements Unbinder {
  private XTLoginForPassWork target;

  @UiThread
  public XTLoginForPassWork_ViewBinding(XTLoginForPassWork target) {
    // Uses the activity's decor view as the search root, so the content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XTLoginForPassWork_ViewBinding(XTLoginForPassWork target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name goes into the message; fields assigned before a failing lookup stay assigned.
    target.layout = Utils.findRequiredView(source, R.id.login_input_pass_work_layout, "field 'layout'");
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editText_Person_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editText_Password, "field 'editPassword'", EditText.class);
    target.textVerificationCodeLogin = Utils.findRequiredViewAsType(source, R.id.verification_code_login_text, "field 'textVerificationCodeLogin'", TextView.class);
    target.textForgetThePassword = Utils.findRequiredViewAsType(source, R.id.forget_the_password_text, "field 'textForgetThePassword'", TextView.class);
    target.buttonEnterInto = Utils.findRequiredViewAsType(source, R.id.enter_into_pass_work_text_button, "field 'buttonEnterInto'", Button.class);
    target.imageButtonWXLogin = Utils.findRequiredViewAsType(source, R.id.wx_login_pass_work_image_button, "field 'imageButtonWXLogin'", ImageButton.class);
    target.imageButtonQQLogin = Utils.findRequiredViewAsType(source, R.id.qq_login_pass_work_image_button, "field 'imageButtonQQLogin'", ImageButton.class);
    target.imageButtonWeiBoLogin = Utils.findRequiredViewAsType(source, R.id.wei_bo_login_pass_work_image_button, "field 'imageButtonWeiBoLogin'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws IllegalStateException instead of
    // touching the activity again; @CallSuper requires any override to call this.
    XTLoginForPassWork target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the activity's references to its views.
    target.layout = null;
    target.editPhoneNumber = null;
    target.editPassword = null;
    target.textVerificationCodeLogin = null;
    target.textForgetThePassword = null;
    target.buttonEnterInto = null;
    target.imageButtonWXLogin = null;
    target.imageButtonQQLogin = null;
    target.imageButtonWeiBoLogin = null;
  }
}
