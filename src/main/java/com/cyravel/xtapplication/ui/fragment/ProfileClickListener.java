/*
 * Opens MyHomePageActivity for the clicked row. The user's id is read from the updater's bean, so
 * position must index that bean's data list; the position and a fixed type of 1 are passed in the
 * extras too.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.base.BaseRvAdapter;

public class ProfileClickListener implements BaseRvAdapter.OnItemClickListener {

    public final FansListUpdater updater;

    public ProfileClickListener(FansListUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent(updater.fragment.getContext(), MyHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("userId", updater.bean.getData().get(position).getUserId());

        bundle.putInt("position", position);

        bundle.putInt("type", 1);
        intent.putExtras(bundle);

        // Started through the fragment rather than through its context.
        updater.fragment.startActivity(intent);
    }

}
