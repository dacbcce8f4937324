package com.cyravel.xtapplication.logic.bean.marker;

/** Map marker cluster item; MapFragment only declares a list of them. */
public interface ClusterItem {
}
