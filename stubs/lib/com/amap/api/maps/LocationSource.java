// Stand-in for AMap 3D map SDK's LocationSource: where the map's my-location layer takes its fixes from
// (the SDK's listener takes an android.location.Location, which its AMapLocation is).
package com.amap.api.maps;

import com.amap.api.location.AMapLocation;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(AMapLocation location);
    }
}
