/*
 * Turns a follow-button click on a row into a call to FansFragment.followUser. It passes the row's
 * userId and position along with the whole bean, so the reply can update that row in place.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.view.View;

import com.cyravel.xtapplication.ui.adapter.FansAdapter;

public class FollowClickListener implements FansAdapter.OnFollowClickListener {

    public final FansListUpdater updater;

    public FollowClickListener(FansListUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onFollowClick(View view, int position) {
        FansFragment.followUser(updater.fragment, updater.bean.getData().get(position).getUserId(), position, updater.bean);
    }

}
