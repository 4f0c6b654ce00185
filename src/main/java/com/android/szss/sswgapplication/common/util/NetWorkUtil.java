/*
 * Reports whether the device has a usable network and whether it is Wi-Fi or mobile, by asking the
 * system ConnectivityManager for its active network. The Wi-Fi check instead asks WifiManager
 * whether Wi-Fi is switched on and has an address.
 */
package com.android.szss.sswgapplication.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkUtil {
	// 检测网络种类
	public final static int TYPE_NOT_CONNECTED = 0;
	/**
	 * Return codes of getNetworkStatus; TYPE_NOT_CONNECTED is also returned for any active type
	 * other than Wi-Fi and mobile.
	 */
	public final static int TYPE_WIFI = 1;
	public final static int TYPE_MOBILE = 2;

	public static boolean haveAvailableNetWork(Context mContext) {
		return isNetworkAvailable(mContext);
	}

	private static boolean isWiFiActive(final Context mContext) {
		WifiManager mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		// An IP address of 0 means none is assigned, so Wi-Fi that is enabled but has no address
		// counts as inactive.
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		return (mWifiManager.isWifiEnabled() && ipAddress != 0);
	}

	public static boolean isNetworkAvailable(final Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取网络状态，wifi,mobile,null
	 *
	 * @param context
	 * @return
	 */
	public static int getNetworkStatus(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (connectMgr != null) {
			info = connectMgr.getActiveNetworkInfo();
		} else {
			return TYPE_NOT_CONNECTED;
		}

		if (info != null && info.isAvailable()) {
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				return TYPE_MOBILE;
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				return TYPE_WIFI;
			}
		} else {
			return TYPE_NOT_CONNECTED;
		}
		// Active types other than mobile and Wi-Fi, such as Ethernet, fall through to here.
		return TYPE_NOT_CONNECTED;
	}
}
