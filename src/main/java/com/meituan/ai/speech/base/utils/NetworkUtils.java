/*
 * Maps the active network to a small integer code. It returns 0 when there is no connectivity
 * service, no active network or an unlisted type. Wi-Fi gives 1 and Ethernet gives 5. Mobile data
 * gives 2 to 4 depending on the radio subtype.
 */
package com.meituan.ai.speech.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Keep;
import android.telephony.TelephonyManager;

@Keep
public class NetworkUtils {
    @Keep
    public static int getAPNType(Context context) {
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectionManager == null) {
            return 0;
        }

        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return 0;
        }

        int type = networkInfo.getType();

        if (type == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {

            int subType = networkInfo.getSubtype();

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // LTE gives 4 only when the telephony service exists and is not roaming. Roaming LTE
            // matches none of the later branches and falls through to 2.
            if (subType == TelephonyManager.NETWORK_TYPE_LTE && telephonyManager != null && !telephonyManager.isNetworkRoaming()) {

                return 4;

            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS

                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA

                    || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && telephonyManager != null && !telephonyManager.isNetworkRoaming())) {

                // UMTS and HSDPA give 3 whether or not the device is roaming. EVDO_0 gives 3 only
                // with a non-roaming telephony service and otherwise ends at 2.
                return 3;

            } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                return 2;
            } else if (subType == TelephonyManager.NETWORK_TYPE_CDMA && telephonyManager != null) {
                boolean isNetworkRoaming = telephonyManager.isNetworkRoaming();

                return 2;
            }
            // Every other mobile subtype, including GPRS, EDGE and CDMA, yields 2.
            return 2;
        } else if (type == ConnectivityManager.TYPE_ETHERNET) {
            return 5;
        }
        return 0;
    }
}
