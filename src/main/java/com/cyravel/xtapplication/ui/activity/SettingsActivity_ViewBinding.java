/*
 * Assigns every @BindView field of SettingsActivity by looking up its id in a view tree, and sets
 * them back to null in unbind. The constructor must run before the fields are used, and unbind may
 * run only once per instance.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared.
   */
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted field name is used in that error message.
    target.settingReturnImageButton = Utils.findRequiredViewAsType(source, R.id.settings_return, "field 'settingReturnImageButton'", ImageButton.class);
    target.idTextView = Utils.findRequiredViewAsType(source, R.id.settings_Id_text, "field 'idTextView'", TextView.class);
    target.accountsAndSecurityTextView = Utils.findRequiredViewAsType(source, R.id.settings_accounts_and_security, "field 'accountsAndSecurityTextView'", TextView.class);
    target.privacySettingTextView = Utils.findRequiredViewAsType(source, R.id.settings_privacy_setting_text, "field 'privacySettingTextView'", TextView.class);
    target.informManagementTextView = Utils.findRequiredViewAsType(source, R.id.settings_Inform_management_text, "field 'informManagementTextView'", TextView.class);
    target.generalSettingsTextView = Utils.findRequiredViewAsType(source, R.id.settings_general_settings_text, "field 'generalSettingsTextView'", TextView.class);
    target.aboutUsTextView = Utils.findRequiredViewAsType(source, R.id.settings_about_us_text, "field 'aboutUsTextView'", TextView.class);
    target.settings_feedback_text = Utils.findRequiredViewAsType(source, R.id.settings_feedback_text, "field 'settings_feedback_text'", TextView.class);
    target.settings_blacklist_text = Utils.findRequiredViewAsType(source, R.id.settings_blacklist_text, "field 'settings_blacklist_text'", TextView.class);
    target.settings_invitation_code_text = Utils.findRequiredViewAsType(source, R.id.settings_invitation_code_text, "field 'settings_invitation_code_text'", TextView.class);
    target.loginOutButton = Utils.findRequiredViewAsType(source, R.id.settings_log_out_button, "field 'loginOutButton'", TextView.class);
    target.settings_shipping_address = Utils.findRequiredViewAsType(source, R.id.settings_shipping_address, "field 'settings_shipping_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulling each view field drops the activity's references to its views once unbound.
    target.settingReturnImageButton = null;
    target.idTextView = null;
    target.accountsAndSecurityTextView = null;
    target.privacySettingTextView = null;
    target.informManagementTextView = null;
    target.generalSettingsTextView = null;
    target.aboutUsTextView = null;
    target.settings_feedback_text = null;
    target.settings_blacklist_text = null;
    target.settings_invitation_code_text = null;
    target.loginOutButton = null;
    target.settings_shipping_address = null;
  }
}
