/*
 * Fills the four view fields of a MessageFansAdapter.FansViewHolder from an item view by resource
 * id when constructed, and sets them back to null in unbind, which throws if it is called a second
 * time.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

public class MessageFansAdapter$FansViewHolder_ViewBinding implements Unbinder {
  private MessageFansAdapter.FansViewHolder target;

  @UiThread
  public MessageFansAdapter$FansViewHolder_ViewBinding(MessageFansAdapter.FansViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // tvFocus is looked up by the tv_focus id as a TextView, and the lookup throws if the item
    // layout lacks that id.
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFansAdapter.FansViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to its views once the binding is
    // released.
    target.ivHead = null;
    target.tvNickname = null;
    target.tv_time = null;
    target.tvFocus = null;
  }
}
