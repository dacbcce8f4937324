/*
 * Binds and clears the view fields of a PersonFragmentTwo in the ButterKnife way. The constructor
 * looks up each view by ID under the given root and assigns it to the matching field of the
 * target. unbind sets each of those same fields back to null and drops the target. The constructor
 * must run on the UI thread after the layout is inflated, and unbind succeeds only once per
 * binding.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;

public class PersonFragmentTwo_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private PersonFragmentTwo target;

  @UiThread
  public PersonFragmentTwo_ViewBinding(PersonFragmentTwo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is absent under source or
    // the view is of another type; the quoted string only names the field in that message.
    target.textView_user_attention = Utils.findRequiredViewAsType(source, R.id.textView_user_attention, "field 'textView_user_attention'", TextView.class);
    target.textView_user_fans = Utils.findRequiredViewAsType(source, R.id.textView_user_fans, "field 'textView_user_fans'", TextView.class);
    target.textView_won_the_praise = Utils.findRequiredViewAsType(source, R.id.textView_won_the_praise, "field 'textView_won_the_praise'", TextView.class);
    target.textView_fans = Utils.findRequiredViewAsType(source, R.id.textView_fans, "field 'textView_fans'", TextView.class);
    target.textView_attention = Utils.findRequiredViewAsType(source, R.id.textView_attention, "field 'textView_attention'", TextView.class);
    target.textView_user_won_the_praise = Utils.findRequiredViewAsType(source, R.id.textView_user_won_the_praise, "field 'textView_user_won_the_praise'", TextView.class);
    // Field name and ID differ here: settingImageButton takes imageButton_login_setting, so
    // renaming either side means changing this line.
    target.settingImageButton = Utils.findRequiredViewAsType(source, R.id.imageButton_login_setting, "field 'settingImageButton'", ImageButton.class);
    target.userSignatureModificationImageButton = Utils.findRequiredViewAsType(source, R.id.imageButton_user_signature_modification, "field 'userSignatureModificationImageButton'", ImageButton.class);
    // Despite the field name this is looked up as an ImageView, so the view with this ID need only
    // be an ImageView.
    target.userPhotoImageButton = Utils.findRequiredViewAsType(source, R.id.imageButton_user_photo, "field 'userPhotoImageButton'", ImageView.class);
    target.ao_woo_logo = Utils.findRequiredViewAsType(source, R.id.ao_woo_logo, "field 'ao_woo_logo'", ImageView.class);
    target.person_my_dynamic = Utils.findRequiredViewAsType(source, R.id.person_my_dynamic, "field 'person_my_dynamic'", RelativeLayout.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.text_user_id, "field 'idText'", TextView.class);
    target.imageButton_icon1 = Utils.findRequiredViewAsType(source, R.id.imageButton_icon1, "field 'imageButton_icon1'", ImageButton.class);
    target.imageButton_icon2 = Utils.findRequiredViewAsType(source, R.id.imageButton_icon2, "field 'imageButton_icon2'", ImageButton.class);
    target.imageButton_icon3 = Utils.findRequiredViewAsType(source, R.id.imageButton_icon3, "field 'imageButton_icon3'", ImageButton.class);
    target.imageButton_icon4 = Utils.findRequiredViewAsType(source, R.id.imageButton_icon4, "field 'imageButton_icon4'", ImageButton.class);
    // rpImageButton is bound to imageButton_icon5, while the other icon fields keep their numbered
    // names.
    target.rpImageButton = Utils.findRequiredViewAsType(source, R.id.imageButton_icon5, "field 'rpImageButton'", ImageButton.class);
    target.imageButton_icon6 = Utils.findRequiredViewAsType(source, R.id.imageButton_icon6, "field 'imageButton_icon6'", ImageButton.class);
    // The RecyclerView is only looked up here; any adapter or layout manager has to be set on it
    // by the fragment after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pet_card_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.text_user_name = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'text_user_name'", TextView.class);
    target.text_user_area = Utils.findRequiredViewAsType(source, R.id.text_user_area, "field 'text_user_area'", TextView.class);
    target.text_user_age = Utils.findRequiredViewAsType(source, R.id.text_user_age, "field 'text_user_age'", TextView.class);
    target.textView_user_signature = Utils.findRequiredViewAsType(source, R.id.textView_user_signature, "field 'textView_user_signature'", TextView.class);
    target.imageView_user_sex = Utils.findRequiredViewAsType(source, R.id.imageView_user_sex, "field 'imageView_user_sex'", ImageView.class);
    target.my_dynamic_photo_one = Utils.findRequiredViewAsType(source, R.id.my_dynamic_photo_one, "field 'my_dynamic_photo_one'", ImageView.class);
    target.my_dynamic_photo_two = Utils.findRequiredViewAsType(source, R.id.my_dynamic_photo_two, "field 'my_dynamic_photo_two'", ImageView.class);
    target.my_dynamic_photo_three = Utils.findRequiredViewAsType(source, R.id.my_dynamic_photo_three, "field 'my_dynamic_photo_three'", ImageView.class);
    // Lookups run in order, so a view missing from the layout stops the constructor at that line,
    // with earlier fields already set and later ones left untouched.
    target.ll_dynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'll_dynamic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // repeated call fails at the check below instead of touching the fragment again.
    PersonFragmentTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view reference lets the old view hierarchy be collected while the fragment
    // object lives on; the fields stay null until a new binding is made.
    target.textView_user_attention = null;
    target.textView_user_fans = null;
    target.textView_won_the_praise = null;
    target.textView_fans = null;
    target.textView_attention = null;
    target.textView_user_won_the_praise = null;
    target.settingImageButton = null;
    target.userSignatureModificationImageButton = null;
    target.userPhotoImageButton = null;
    target.ao_woo_logo = null;
    target.person_my_dynamic = null;
    target.idText = null;
    target.imageButton_icon1 = null;
    target.imageButton_icon2 = null;
    target.imageButton_icon3 = null;
    target.imageButton_icon4 = null;
    target.rpImageButton = null;
    target.imageButton_icon6 = null;
    target.recyclerView = null;
    target.text_user_name = null;
    target.text_user_area = null;
    target.text_user_age = null;
    target.textView_user_signature = null;
    target.imageView_user_sex = null;
    target.my_dynamic_photo_one = null;
    target.my_dynamic_photo_two = null;
    target.my_dynamic_photo_three = null;
    target.ll_dynamic = null;
  }
}
