/*
 * Binds the six views of SerachUserAdapter's recommended-user row into GridUserViewHolder by id:
 * round avatar, nickname, gender icon, follow icon, tappable layout and fan count text. Each
 * lookup requires the view to exist and to have the named type. unbind may run once; it drops the
 * stored holder and then nulls every field, so the holder no longer refers to the row's views.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

public class SerachUserAdapter$GridUserViewHolder_ViewBinding implements Unbinder {
    private SerachUserAdapter.GridUserViewHolder target;

    @UiThread
    public SerachUserAdapter$GridUserViewHolder_ViewBinding(SerachUserAdapter.GridUserViewHolder target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_nickname, "field 'tvName'", TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_gender, "field 'ivGender'", ImageView.class);
        // The follow view's id starts with tv_, but it is read as an ImageView, so the layout must
        // declare an ImageView under that id for the lookup to succeed.
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_follow, "field 'ivFollow'", ImageView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_fans_num, "field 'tvFansNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SerachUserAdapter.GridUserViewHolder target = this.target;
        // A second unbind throws here because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.ivGender = null;
        target.ivFollow = null;
        target.rlLayout = null;
        target.tvFansNum = null;
    }
}
