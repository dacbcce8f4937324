/*
 * Immutable event that wraps one AMap search PoiItem, set once in the constructor and passed on
 * unchanged.
 */
package com.cyravel.xtapplication.logic.bean.marker;

import com.amap.api.services.core.PoiItem;

/** RxBus event: the place picked for a post. */
public class DynamicAreaBean {

    private PoiItem poiItem;

    public DynamicAreaBean(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }
}
