/*
 * Binds PetTypeFragment's list and side-bar fields from its layout and clears them on unbind; a
 * missing or mistyped view makes the constructor throw, and so does a second unbind.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenliu.sidebar.SideBar;
import com.cyravel.xtapplication.R;

public class PetTypeFragment_ViewBinding implements Unbinder {
  private PetTypeFragment target;

  @UiThread
  public PetTypeFragment_ViewBinding(PetTypeFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.listView = null;
    target.sideBar = null;
  }
}
