/*
 * Stand-in for AMap location's listener com.amap.api.location.AMapLocationListener (the AMap
 * location SDK is served; it stands in because the fix comes from a device). Written from HomeFragment's use.
 */
package com.amap.api.location;

/**
 * Receives the fixes of an {@link AMapLocationClient}, on the main thread.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
