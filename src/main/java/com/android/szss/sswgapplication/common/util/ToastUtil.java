/*
 * Shows short or long toasts. The generic helpers take the caller's context and text, while the
 * two fixed-message helpers resolve a string resource through the application's base context, so
 * callers pass no context.
 */
package com.android.szss.sswgapplication.common.util;

import android.content.Context;
import android.widget.Toast;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.SswgApplication;

public class ToastUtil {


	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showNetworkErrorToast(){
		// Both the toast and its resource lookup use the application's base context rather than an
		// activity.
		showShortToast(SswgApplication.getInstance().getBaseContext(),
				SswgApplication.getInstance().getBaseContext().getString(R.string.tip_network_failed));
	}

	public static void showMobilePasswordErrorToast(){
		showShortToast(SswgApplication.getInstance().getBaseContext(),SswgApplication
				.getInstance().getBaseContext().getString(R.string.tip_mobile_password));
	}


}
