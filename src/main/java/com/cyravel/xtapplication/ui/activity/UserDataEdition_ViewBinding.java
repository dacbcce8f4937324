/*
 * Looks up the profile-edit screen's views by id and stores them in thirteen fields of
 * UserDataEdition, then on unbind nulls those same fields so the views can be released. Lookups
 * throw if a required view is missing or of the wrong type, with the field name in the message.
 * One binding serves one target and unbinds once.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

public class UserDataEdition_ViewBinding implements Unbinder {
  private UserDataEdition target;

  @UiThread
  public UserDataEdition_ViewBinding(UserDataEdition target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDataEdition_ViewBinding(UserDataEdition target, View source) {
    this.target = target;

    target.returnImageButton = Utils.findRequiredViewAsType(source, R.id.user_data_edition_return_image_button, "field 'returnImageButton'", ImageButton.class);
    target.saveTextView = Utils.findRequiredViewAsType(source, R.id.user_data_edition_save_text, "field 'saveTextView'", TextView.class);
    // The photo control is bound as a CircleImageView, so the layout must declare that class for
    // this id.
    target.userPhotoImageButton = Utils.findRequiredViewAsType(source, R.id.user_data_edition_user_photo_imageButton, "field 'userPhotoImageButton'", CircleImageView.class);
    target.nickNameEditText = Utils.findRequiredViewAsType(source, R.id.user_data_edition_nickname_editText, "field 'nickNameEditText'", EditText.class);
    // The sex group and its two buttons are bound separately, so code can read the checked id from
    // the group or a button's own state.
    target.userSexRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_data_edition_user_sex_radio_group, "field 'userSexRadioGroup'", RadioGroup.class);
    target.maleRadioButton = Utils.findRequiredViewAsType(source, R.id.user_data_edition_user_male_radio_button, "field 'maleRadioButton'", RadioButton.class);
    target.femaleRadioButton = Utils.findRequiredViewAsType(source, R.id.user_data_edition_user_female_radio_button, "field 'femaleRadioButton'", RadioButton.class);
    target.userAgeTextView = Utils.findRequiredViewAsType(source, R.id.user_data_edition_user_age_TextView, "field 'userAgeTextView'", TextView.class);
    target.personalizedSignatureEditText = Utils.findRequiredViewAsType(source, R.id.user_data_edition_personalized_signature_editText, "field 'personalizedSignatureEditText'", EditText.class);
    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.user_data_edition_area_TextView, "field 'areaTextView'", TextView.class);
    target.aoId = Utils.findRequiredViewAsType(source, R.id.aoId, "field 'aoId'", TextView.class);
    target.professionEditText = Utils.findRequiredViewAsType(source, R.id.user_data_edition_profession_editText, "field 'professionEditText'", EditText.class);
    target.schoolEditText = Utils.findRequiredViewAsType(source, R.id.user_data_edition_school_editText, "field 'schoolEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataEdition target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this object no longer holds the activity.
    this.target = null;

    // Each field set in the constructor is nulled here; a view added there needs a matching line
    // here.
    target.returnImageButton = null;
    target.saveTextView = null;
    target.userPhotoImageButton = null;
    target.nickNameEditText = null;
    target.userSexRadioGroup = null;
    target.maleRadioButton = null;
    target.femaleRadioButton = null;
    target.userAgeTextView = null;
    target.personalizedSignatureEditText = null;
    target.areaTextView = null;
    target.aoId = null;
    target.professionEditText = null;
    target.schoolEditText = null;
  }
}
