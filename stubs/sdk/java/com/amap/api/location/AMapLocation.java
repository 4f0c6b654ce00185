/*
 * Stand-in for AMap location's fix com.amap.api.location.AMapLocation (the AMap location SDK is
 * served; it stands in because the fix comes from a device). Written from HomeFragment's use: a fix has a latitude and a longitude.
 * A failed fix has both at 0 and keeps the error code it failed with.
 */
package com.amap.api.location;

import java.util.Locale;

public class AMapLocation {

    private final double mLatitude;
    private final double mLongitude;
    /** 0 for a good fix, else the code the fix failed with. */
    final int mErrorCode;

    AMapLocation(double latitude, double longitude, int errorCode) {
        mLatitude = latitude;
        mLongitude = longitude;
        mErrorCode = errorCode;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "AMapLocation[lat=%f, lng=%f, errorCode=%d]",
                mLatitude, mLongitude, mErrorCode);
    }
}
