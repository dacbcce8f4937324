/*
 * Runs once MapFragment has the avatar view ready for the user's own marker. It gives the task's
 * options the self icon, adds a marker built from them to the map, and stores it as MapFragment's
 * location marker. It then grows the marker from zero size to full over 500 ms.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.view.View;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;

import com.blankj.utilcode.util.LogUtils;

public class SelfMarkerCallback implements MapFragment.ViewReadyCallback {

    public final SelfMarkerTask task;

    public SelfMarkerCallback(SelfMarkerTask task) {
        this.task = task;
    }

    @Override
    public void onViewReady(View view) {
        // The icon goes on the options before addMarker, so the new marker is created with it.
        task.options.icon(MapFragment.getSelfIcon(task.fragment));

        // Stored through the static setter, so the animation lines below and other MapFragment
        // code reach the same marker.
        MapFragment.setMyLocationMarker(task.fragment, MapFragment.getAMap(task.fragment).addMarker(task.options));

        //设置缩放动画
        Animation zoomAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
        zoomAnimation.setDuration(500);
        MapFragment.getMyLocationMarker(task.fragment).setAnimation(zoomAnimation);
        MapFragment.getMyLocationMarker(task.fragment).startAnimation();

        LogUtils.d("绘制了selfMarker");
    }

}
