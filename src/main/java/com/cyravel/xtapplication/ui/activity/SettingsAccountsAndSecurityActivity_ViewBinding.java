/*
 * Assigns the four view fields of SettingsAccountsAndSecurityActivity by looking up their IDs in a
 * source view. unbind clears them again. After the first unbind, the target is dropped, so a
 * second call throws.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class SettingsAccountsAndSecurityActivity_ViewBinding implements Unbinder {
    private SettingsAccountsAndSecurityActivity target;

    @UiThread
    public SettingsAccountsAndSecurityActivity_ViewBinding(SettingsAccountsAndSecurityActivity target) {
        // Without an explicit source, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsAccountsAndSecurityActivity_ViewBinding(SettingsAccountsAndSecurityActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // has another type.
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.settings_accounts_and_security_SFZ_number_text, "field 'phoneNum'", TextView.class);
        target.weChatName = Utils.findRequiredViewAsType(source, R.id.settings_accounts_and_security_WeChat_message_text, "field 'weChatName'", TextView.class);
        target.qqName = Utils.findRequiredViewAsType(source, R.id.settings_accounts_and_security_QQ_message_text, "field 'qqName'", TextView.class);
        target.settings_accounts_and_security_return = Utils.findRequiredViewAsType(source, R.id.settings_accounts_and_security_return, "field 'settings_accounts_and_security_return'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsAccountsAndSecurityActivity target = this.target;
        // The target reference is the only record of the binding, so a second unbind is refused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before the fields are cleared makes this binder unusable from here
        // on.
        this.target = null;

        target.phoneNum = null;
        target.weChatName = null;
        target.qqName = null;
        target.settings_accounts_and_security_return = null;
    }
}
