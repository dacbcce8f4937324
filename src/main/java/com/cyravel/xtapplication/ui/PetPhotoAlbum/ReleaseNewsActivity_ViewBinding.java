/*
 * Butter Knife binding for ReleaseNewsActivity: the constructor looks up twelve views by id in a
 * source view and stores each in a field of the activity, and unbind clears those fields again.
 * findRequiredViewAsType throws when a view is missing or of another type, and the quoted field
 * name goes into that message. The one-argument constructor uses the window's decor view as the
 * source, so the activity's content view must already be set.
 */
package com.cyravel.xtapplication.ui.PetPhotoAlbum;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyravel.xtapplication.R;

import butterknife.internal.Utils;

public class ReleaseNewsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks that unbind has already run.
   */
  private ReleaseNewsActivity target;

  @UiThread
  public ReleaseNewsActivity_ViewBinding(ReleaseNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseNewsActivity_ViewBinding(ReleaseNewsActivity target, View source) {
    this.target = target;

    // These fields must not be private in ReleaseNewsActivity, since this class assigns them
    // directly from the same package.
    target.tvDeleteText = Utils.findRequiredViewAsType(source, R.id.release_news_tv_delete_text, "field 'tvDeleteText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_news_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.left_back = Utils.findRequiredViewAsType(source, R.id.release_news_return, "field 'left_back'", ImageView.class);
    target.add_news_help = Utils.findRequiredViewAsType(source, R.id.add_news_help, "field 'add_news_help'", ImageView.class);
    target.add_news_edit_title = Utils.findRequiredViewAsType(source, R.id.add_news_edit_title, "field 'add_news_edit_title'", EditText.class);
    target.add_news_edit_text = Utils.findRequiredViewAsType(source, R.id.add_news_edit_text, "field 'add_news_edit_text'", EditText.class);
    target.add_news_add_area = Utils.findRequiredViewAsType(source, R.id.add_news_add_area, "field 'add_news_add_area'", TextView.class);
    target.add_news_we_chat = Utils.findRequiredViewAsType(source, R.id.add_news_we_chat, "field 'add_news_we_chat'", ImageView.class);
    target.add_news_we_chat_moments = Utils.findRequiredViewAsType(source, R.id.add_news_we_chat_moments, "field 'add_news_we_chat_moments'", ImageView.class);
    target.add_news_qq = Utils.findRequiredViewAsType(source, R.id.add_news_qq, "field 'add_news_qq'", ImageView.class);
    target.add_news_checkBox = Utils.findRequiredViewAsType(source, R.id.add_news_checkBox, "field 'add_news_checkBox'", CheckBox.class);
    target.add_news_release = Utils.findRequiredViewAsType(source, R.id.add_news_release, "field 'add_news_release'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseNewsActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds these views; its code must
    // not touch these fields after unbind.
    target.tvDeleteText = null;
    target.mRecyclerView = null;
    target.left_back = null;
    target.add_news_help = null;
    target.add_news_edit_title = null;
    target.add_news_edit_text = null;
    target.add_news_add_area = null;
    target.add_news_we_chat = null;
    target.add_news_we_chat_moments = null;
    target.add_news_qq = null;
    target.add_news_checkBox = null;
    target.add_news_release = null;
  }
}
