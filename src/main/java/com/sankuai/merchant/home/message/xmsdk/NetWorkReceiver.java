/*
 * Turns each connectivity-change broadcast into a network code and passes it to
 * XmSdkManager.setNetworkType; NetworkStateService registers it for that action. The code is read
 * from the networkInfo extra: wifi, a slow mobile subtype or any other mobile subtype, or 0 when
 * the extra is missing or not connected. Any exception, including one from a broadcast with no
 * action, is swallowed, and then no code is sent.
 */
package com.sankuai.merchant.home.message.xmsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetWorkReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 7030, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 7030, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        try {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // 0 = not connected, 1 = wifi, 2 = GPRS/EDGE/CDMA subtype, 3 = any other mobile subtype
                int netType = 0;
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Type 1 is ConnectivityManager.TYPE_WIFI; every other connected type falls to
                    // the subtype check.
                    if (networkInfo.getType() == 1 && networkInfo.isConnected()) {
                        netType = 1;
                    } else {
                        int subtype = networkInfo.getSubtype();
                        // Example: subtype 2 gives 2, and subtype 13 gives 3.
                        netType = subtype != 4 && subtype != 2 && subtype != 1 ? 3 : 2;
                    }
                }
                XmSdkManager.getInstance().setNetworkType(netType);
            }
        } catch (Exception e) {
        }
    }
}
