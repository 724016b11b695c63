/*
 * Turns connectivity-change broadcasts into a network type code and passes it to XmSdkManager. The
 * code is 0 for none or not connected, 1 for Wi-Fi, 2 for CDMA, EDGE or GPRS mobile subtypes, and
 * 3 for any other connected network. Other broadcast actions are ignored.
 */
package com.sankuai.merchant.platform.base.message.xmsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;

public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception, such as a broadcast with a null action, is caught and logged so the
        // receiver never crashes the process.
        try {

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                int xNetType = 0;
                if (info == null) {
                    xNetType = 0;
                } else if (!info.isConnected()) {
                    xNetType = 0;
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()){
                    xNetType = 1;
                } else {
                    // Only non-Wi-Fi connected networks reach here. A subtype such as LTE falls to
                    // the default and gives 3, while GPRS gives 2.
                    int subType = info.getSubtype();
                    switch (subType) {

                        case TelephonyManager.NETWORK_TYPE_CDMA:

                        case TelephonyManager.NETWORK_TYPE_EDGE:

                        case TelephonyManager.NETWORK_TYPE_GPRS: {
                            xNetType = 2;
                            break;
                        }
                        default:{
                            xNetType = 3;
                            break;
                        }
                    }
                }
                XmSdkManager.getInstance().setNetworkType(xNetType);
            }
        }
        catch (Exception ex) {
            Log.e("NetWorkReceiver", "explored Receiver ,maybe being attacked");
        }

    }

}
