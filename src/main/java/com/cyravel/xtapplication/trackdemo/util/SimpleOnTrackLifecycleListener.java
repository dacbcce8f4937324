/*
 * No-op adapter for the AMap track lifecycle listener. Every bind, gather and track callback
 * ignores its status and message, so a subclass overrides only the steps it reacts to.
 */
package com.cyravel.xtapplication.trackdemo.util;

import com.amap.api.track.OnTrackLifecycleListener;

/** OnTrackLifecycleListener with empty callbacks. */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {

    @Override
    public void onBindServiceCallback(int status, String msg) {
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }
}
