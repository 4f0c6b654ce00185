/*
 * Stand-in for AMap location's options com.amap.api.location.AMapLocationClientOption (the AMap
 * location SDK is served; it stands in because the fix comes from a device). Written from HomeFragment's calls. The client reads the
 * cache flag; the stand-in has no address lookup and gives one fix per start whatever the
 * once-flag says, so those two are only kept.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    boolean mOnceLocation;
    boolean mNeedAddress;
    boolean mLocationCacheEnable;

    /**
     * Whether the client should stop after one fix.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    /**
     * Whether a fix should carry an address (none here: the stand-in has no geocoder).
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    /**
     * Whether the client may hand back its last good fix instead of locating again.
     */
    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        mLocationCacheEnable = locationCacheEnable;
        return this;
    }
}
