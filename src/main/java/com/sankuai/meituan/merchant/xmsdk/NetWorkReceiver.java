/*
 * Turns Android connectivity broadcasts into a network code and reports it to the SDKManager
 * singleton. The codes are 0 for no network, 1 for Wi-Fi, 2 for the three listed slow mobile
 * subtypes and 3 for any other connected network. Broadcasts with other actions are ignored.
 */
package com.sankuai.meituan.merchant.xmsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // 0: 无网络, 1: wifi, 2: CDMA/EDGE/GPRS, 3: 其他移动网络
            int netWorkType = 0;
            if (info == null) {
                netWorkType = 0;
            } else if (!info.isConnected()) {
                netWorkType = 0;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                netWorkType = 1;
            } else {
                // Any connected network that is not Wi-Fi lands here, so its subtype decides the
                // code; for example, an LTE subtype matches none of the three and gives 3.
                int subType = info.getSubtype();
                if (subType == TelephonyManager.NETWORK_TYPE_CDMA ||
                        subType == TelephonyManager.NETWORK_TYPE_EDGE ||
                        subType == TelephonyManager.NETWORK_TYPE_GPRS) {
                    netWorkType = 2;
                } else {
                    netWorkType = 3;
                }
            }
            SDKManager.getInstance().notifyNetworkChange(netWorkType);
        }
    }
}
