// Stand-in for AMap location SDK's AMapLocationClient (its positioning needs AMap's servers): started clients report,
// on the main thread, the device fix that a test hands to supply(..) or that the setting -Damap.fix=lat,lng gives.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final List<AMapLocationClient> STARTED = new ArrayList<>();
    private static Context app;
    private static AMapLocation fix = fromSetting(System.getProperty("amap.fix"));
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        // A new app process: the clients of the one before it are gone.
        if (context.getApplicationContext() != app) {
            STARTED.clear();
            app = context.getApplicationContext();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!STARTED.contains(this)) STARTED.add(this);
        if (fix != null) report(this, fix);
    }

    public void stopLocation() {
        STARTED.remove(this);
    }

    public void onDestroy() {
        stopLocation();
    }

    /** The device's new fix: every started client reports it. */
    public static void supply(AMapLocation location) {
        fix = location;
        for (AMapLocationClient client : new ArrayList<>(STARTED)) report(client, location);
    }

    private static void report(AMapLocationClient client, AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!STARTED.contains(client) || client.listener == null) return;
            if (client.option.isOnceLocation()) client.stopLocation();
            client.listener.onLocationChanged(location);
        });
    }

    private static AMapLocation fromSetting(String latLng) {
        if (latLng == null || !latLng.contains(",")) return null;
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(Double.parseDouble(latLng.split(",")[0].trim()));
        location.setLongitude(Double.parseDouble(latLng.split(",")[1].trim()));
        return location;
    }
}
