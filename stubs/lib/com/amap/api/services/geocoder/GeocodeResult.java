// Stand-in for AMap search SDK's GeocodeResult (the app searches no geocodes).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
