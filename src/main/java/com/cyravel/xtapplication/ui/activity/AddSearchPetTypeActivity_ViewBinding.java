/*
 * Butter Knife binding for AddSearchPetTypeActivity: it fills the five bound fields from the given
 * source view, by default the window's decor view, throwing if an id is missing or has the wrong
 * view type, and unbind sets them back to null.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class AddSearchPetTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to reject a second call.
   */
  private AddSearchPetTypeActivity target;

  @UiThread
  public AddSearchPetTypeActivity_ViewBinding(AddSearchPetTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSearchPetTypeActivity_ViewBinding(AddSearchPetTypeActivity target, View source) {
    this.target = target;

    // The activity's init reads et_search, search_delete, tv_back and recyclerview, so these must
    // be assigned before init runs.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.search_delete = Utils.findRequiredViewAsType(source, R.id.search_delete, "field 'search_delete'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rl_nor = Utils.findRequiredViewAsType(source, R.id.rl_nor, "field 'rl_nor'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSearchPetTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.search_delete = null;
    target.tv_back = null;
    target.recyclerview = null;
    target.rl_nor = null;
  }
}
