/*
 * Runs on the UI thread with one fetched reply. If the reply has users, it hides the empty state,
 * shows the list, and installs a new FansAdapter over that data with profile and follow listeners.
 * Otherwise it shows the empty-state layout and hides the list.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cyravel.xtapplication.logic.bean.FocusBean;
import com.cyravel.xtapplication.ui.adapter.FansAdapter;

import com.blankj.utilcode.util.LogUtils;

public class FansListUpdater implements Runnable {

    public final FansFragment fragment;
    public final FocusBean bean;

    public FansListUpdater(FansFragment fragment, FocusBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (!bean.getData().isEmpty() && bean.getData().size() != 0) {
            fragment.rl_nor.setVisibility(View.GONE);

            fragment.smartRefreshLayout.setVisibility(View.VISIBLE);

            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));

            ((SimpleItemAnimator) fragment.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // A new adapter replaces the old one, so positions from clicks index this bean's data
            // list.
            FansFragment.setAdapter(fragment, new FansAdapter(fragment.getContext(), bean.getData()));

            // Both listeners hold this updater, and through it the same bean the adapter shows, so
            // a click position finds the right user.
            FansFragment.getAdapter(fragment).setOnItemClickListener(new ProfileClickListener(this));

            FansFragment.getAdapter(fragment).setFollowListener(new FollowClickListener(this));

            LogUtils.d("size: " + bean.getData().size());

            fragment.recyclerView.setAdapter(FansFragment.getAdapter(fragment));
        } else {
            // Reached when the data list is empty; rl_nor holds the "还没有…" text set in init.
            fragment.rl_nor.setVisibility(View.VISIBLE);
            fragment.smartRefreshLayout.setVisibility(View.GONE);
        }
    }

}
