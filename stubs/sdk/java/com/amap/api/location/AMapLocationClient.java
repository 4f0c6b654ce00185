/*
 * Stand-in for AMap location's client com.amap.api.location.AMapLocationClient (the AMap location
 * SDK is served; it stands in because the fix comes from a device). Written from HomeFragment's calls. There is no location device
 * here: each startLocation() reads one fix from Java system properties and hands it to the
 * listener on the main looper.
 *
 * Settings (read at every startLocation()):
 *   amap.fix.latitude / amap.fix.longitude  the fix, in degrees; an unset one is 0
 *   amap.fix.error                          a non-zero error code delivers a failed fix (0, 0)
 * A value that does not parse makes startLocation() throw IllegalStateException.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AMapLocationClient {

    private static final String PROPERTY_LATITUDE = "amap.fix.latitude";
    private static final String PROPERTY_LONGITUDE = "amap.fix.longitude";
    private static final String PROPERTY_ERROR = "amap.fix.error";

    private static final String TAG = "AMapLocationClient";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private Runnable mPending;
    private AMapLocation mLastGoodFix;
    private boolean mDestroyed;

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * Takes one fix and posts it to the listener on the main looper. A start while a fix is
     * still waiting replaces that fix. Does nothing after onDestroy().
     */
    public void startLocation() {
        if (mDestroyed) {
            return;
        }
        final AMapLocation fix = (mOption.mLocationCacheEnable && mLastGoodFix != null)
                ? mLastGoodFix : readFix();
        if (fix.mErrorCode == 0) {
            mLastGoodFix = fix;
        } else {
            Log.w(TAG, "location failed, error " + fix.mErrorCode);
        }
        stopLocation();
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                if (mListener != null) {
                    mListener.onLocationChanged(fix);
                }
            }
        };
        mMainHandler.post(mPending);
    }

    /**
     * Drops a fix that has not been delivered yet.
     */
    public void stopLocation() {
        if (mPending != null) {
            mMainHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }

    /**
     * Stops the client for good and forgets its listener.
     */
    public void onDestroy() {
        stopLocation();
        mListener = null;
        mDestroyed = true;
    }

    private static AMapLocation readFix() {
        int error = (int) readNumber(PROPERTY_ERROR, true);
        if (error != 0) {
            return new AMapLocation(0, 0, error);
        }
        return new AMapLocation(readNumber(PROPERTY_LATITUDE, false),
                readNumber(PROPERTY_LONGITUDE, false), 0);
    }

    private static double readNumber(String property, boolean integer) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return integer ? Integer.parseInt(value.trim()) : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("bad value for " + property + ": " + value, e);
        }
    }
}
