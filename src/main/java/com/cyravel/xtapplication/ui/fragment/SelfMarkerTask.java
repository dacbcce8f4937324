/*
 * Runnable that asks MapFragment.loadAvatarMarker to prepare an avatar view from myselfProfile. It
 * hands over a SelfMarkerCallback that later places the marker using the options held here.
 */
package com.cyravel.xtapplication.ui.fragment;

import com.amap.api.maps.model.MarkerOptions;

public class SelfMarkerTask implements Runnable {

    public final MapFragment fragment;

    /**
     * The callback sets the icon on this same object before adding the marker.
     */
    public final MarkerOptions options;

    public SelfMarkerTask(MapFragment fragment, MarkerOptions options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void run() {
        MapFragment.loadAvatarMarker(fragment, fragment.myselfProfile, new SelfMarkerCallback(this));
    }

}
