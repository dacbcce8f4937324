/*
 * Fluent interface for a count badge: every setter returns the Badge so calls chain, and a drag
 * listener is told of drag results through onDragStateChanged with the badge and its target view.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.View;

/** A number badge drawn over a target view (see QBadgeView). */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeGravity(int gravity);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener l);

    interface OnDragStateChangedListener {
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
