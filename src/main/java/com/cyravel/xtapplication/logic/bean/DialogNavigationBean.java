/*
 * Immutable navigation event. The one-argument constructor is for types that need no place and
 * leaves lon and lat at 0.0, while the three-argument one also carries the destination
 * coordinates.
 */
package com.cyravel.xtapplication.logic.bean;

/** RxBus event of MapNavigationCardDialog: type 0 opened, 1 Gaode, 2 Baidu, 3 closed. */
public class DialogNavigationBean {

    private int type;
    private double lon;
    private double lat;

    public DialogNavigationBean(int type) {
        this.type = type;
    }

    public DialogNavigationBean(int type, double lon, double lat) {
        this.type = type;
        this.lon = lon;
        this.lat = lat;
    }

    public int getType() {
        return type;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}
