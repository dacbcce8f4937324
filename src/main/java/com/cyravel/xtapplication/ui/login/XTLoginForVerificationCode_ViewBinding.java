/*
 * Assigns each view field of XTLoginForVerificationCode from the view with the matching id and
 * clears them again in unbind, keeping the target between the two calls.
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

public class XTLoginForVerificationCode_ViewBinding implements Unbinder {
  private XTLoginForVerificationCode target;

  @UiThread
  public XTLoginForVerificationCode_ViewBinding(XTLoginForVerificationCode target) {
    // Searches from the activity's decor view, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XTLoginForVerificationCode_ViewBinding(XTLoginForVerificationCode target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw with the quoted field name; earlier
    // fields stay set.
    target.editPersonNumber = Utils.findRequiredViewAsType(source, R.id.editText_Person_number, "field 'editPersonNumber'", EditText.class);
    target.editVerification = Utils.findRequiredViewAsType(source, R.id.editText_verification, "field 'editVerification'", EditText.class);
    target.buttonVerificationCodeLogin = Utils.findRequiredViewAsType(source, R.id.get_verification_code_login_button, "field 'buttonVerificationCodeLogin'", Button.class);
    target.textPasswordToLogin = Utils.findRequiredViewAsType(source, R.id.password_to_login_text, "field 'textPasswordToLogin'", TextView.class);
    target.buttonEnterIntoIndex = Utils.findRequiredViewAsType(source, R.id.enter_into_index_button, "field 'buttonEnterIntoIndex'", Button.class);
    target.imageButtonWXLogin = Utils.findRequiredViewAsType(source, R.id.wx_login_image_button, "field 'imageButtonWXLogin'", ImageButton.class);
    target.imageButtonQQLogin = Utils.findRequiredViewAsType(source, R.id.qq_login_image_button, "field 'imageButtonQQLogin'", ImageButton.class);
    target.imageButtonWeiBoLogin = Utils.findRequiredViewAsType(source, R.id.wei_bo_login_image_button, "field 'imageButtonWeiBoLogin'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XTLoginForVerificationCode target = this.target;
    // A second unbind throws IllegalStateException, because the target has already been cleared;
    // overrides must call this, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the bound views.
    target.editPersonNumber = null;
    target.editVerification = null;
    target.buttonVerificationCodeLogin = null;
    target.textPasswordToLogin = null;
    target.buttonEnterIntoIndex = null;
    target.imageButtonWXLogin = null;
    target.imageButtonQQLogin = null;
    target.imageButtonWeiBoLogin = null;
  }
}
