// Stand-in for AMap 3D map SDK's Marker: a marker kept on the map (AMap.addMarker).
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Object> overlays;

    public Marker(MarkerOptions options, List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public int getPeriod() {
        return options.period;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public BitmapDescriptor getIcon() {
        return options.getIcons().isEmpty() ? null : options.getIcons().get(0);
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    // A renderer would play the animation; here the marker is shown at its end state.
    public void setAnimation(Animation animation) {
    }

    public boolean startAnimation() {
        return true;
    }

    public void remove() {
        overlays.remove(this);
    }
}
