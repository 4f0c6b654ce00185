/*
 * Reacts to connectivity broadcasts by showing a long toast for Wi-Fi, mobile data or no
 * connection, but only when the status differs from the one last seen. The last status is held in
 * a static field shared by all instances, so a new receiver object still remembers it within the
 * process.
 */
package com.android.szss.sswgapplication.common.recriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.NetWorkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Holds -1 before any broadcast, so the first status received differs from it unless
     * getNetworkStatus itself returns -1.
     */
    private static int connectCode = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        int connectStatusType = NetWorkUtil.getNetworkStatus(context);
        if(connectCode != connectStatusType) {
            if (connectStatusType == NetWorkUtil.TYPE_WIFI) {
                Toast.makeText(context, R.string.wifi_enable_txt, Toast.LENGTH_LONG).show();
            } else if (connectStatusType == NetWorkUtil.TYPE_MOBILE) {
                Toast.makeText(context, R.string.network_mobile_data_enabled_txt, Toast.LENGTH_LONG).show();
            }else if(connectStatusType == NetWorkUtil.TYPE_NOT_CONNECTED){
                Toast.makeText(context, R.string.network_no_connection_err, Toast.LENGTH_LONG).show();
            }
            // The status is stored even when no toast matched. For example, WIFI then an
            // unrecognised status then WIFI again shows the Wi-Fi toast twice.
            connectCode = connectStatusType;
        }
    }
}
