/*
 * Assigns each view field of XTLoginRegister from the view with the matching id and clears the
 * fields in unbind, keeping the target between the two calls.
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

public class XTLoginRegister_ViewBinding implements Unbinder {
  private XTLoginRegister target;

  @UiThread
  public XTLoginRegister_ViewBinding(XTLoginRegister target) {
    // Searches from the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XTLoginRegister_ViewBinding(XTLoginRegister target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing or the
    // type is wrong; fields assigned before that stay set.
    target.editPhoneNumberRegister = Utils.findRequiredViewAsType(source, R.id.editText_Person_phone_number_register, "field 'editPhoneNumberRegister'", EditText.class);
    target.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.editText_Verification_code, "field 'editVerificationCode'", EditText.class);
    target.buttonGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.get_verification_code_button, "field 'buttonGetVerificationCode'", Button.class);
    target.textUsePasswordToLogin = Utils.findRequiredViewAsType(source, R.id.use_password_to_login_text, "field 'textUsePasswordToLogin'", TextView.class);
    target.buttonEnterRegister = Utils.findRequiredViewAsType(source, R.id.enter_register_button, "field 'buttonEnterRegister'", Button.class);
    target.imageButtonWXLogin = Utils.findRequiredViewAsType(source, R.id.wx_login_register_image_button, "field 'imageButtonWXLogin'", ImageButton.class);
    target.imageButtonQQLogin = Utils.findRequiredViewAsType(source, R.id.qq_login_register_image_button, "field 'imageButtonQQLogin'", ImageButton.class);
    target.imageButtonWeiBoLogin = Utils.findRequiredViewAsType(source, R.id.wei_bo_login_register_image_button, "field 'imageButtonWeiBoLogin'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XTLoginRegister target = this.target;
    // Clearing the target first makes a repeated unbind throw IllegalStateException; @CallSuper
    // requires overrides to call this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each bound field to null drops the activity's references to its views.
    target.editPhoneNumberRegister = null;
    target.editVerificationCode = null;
    target.buttonGetVerificationCode = null;
    target.textUsePasswordToLogin = null;
    target.buttonEnterRegister = null;
    target.imageButtonWXLogin = null;
    target.imageButtonQQLogin = null;
    target.imageButtonWeiBoLogin = null;
  }
}
