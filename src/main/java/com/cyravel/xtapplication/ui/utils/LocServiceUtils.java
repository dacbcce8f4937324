/*
 * Reports location as on when either the GPS or the network provider is enabled, as asked of the
 * system LocationManager.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.location.LocationManager;

/** Whether the system location service is switched on. */
public class LocServiceUtils {

    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
