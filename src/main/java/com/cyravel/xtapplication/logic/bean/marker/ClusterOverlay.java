package com.cyravel.xtapplication.logic.bean.marker;

/** Map marker cluster overlay; MapFragment only declares a field of it. */
public class ClusterOverlay {
}
