/*
 * Tracks whether a VPN connection is up by listening for broadcasts with one fixed action and
 * reading their "connection_state" extra. The result is kept in the static isVpnConnected flag,
 * which every instance shares and other code can read without a receiver reference.
 */
package com.sankuai.meituan.location.collector.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Starts false, and only the CONNECTED state sets it true; CONNECTING, IDLE and DISCONNECTING
     * all reset it.
     */
    public static boolean isVpnConnected = false;
    private static final String KEY_ACTION = "com.meituan.android.common.locate.provider.ConnectivityReceiver";
    private static final String TAG = "ConnectivityReceiver ";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("a5fb5a8906a64ea636e149692ae53186");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] args = {context, intent};
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4802e933880a05222533fbedae54cabb", 4611686018427387904L)) {
            // Intents with any other action are ignored and leave the flag as it was.
            if (KEY_ACTION.equals(intent.getAction())) {
                Serializable connectionState = intent.getSerializableExtra("connection_state");
                String stateString;
                // A missing extra becomes an empty string, which matches no state below and so
                // leaves the flag unchanged; otherwise the extra's toString result is what gets
                // compared.
                if (connectionState == null) {
                    stateString = "";
                } else {
                    stateString = connectionState.toString();
                }
                LogUtils.d(TAG + stateString.toString());
                if (stateString.equals("CONNECTING")) {
                    LogUtils.d(TAG + "CONNECTING");
                    isVpnConnected = false;
                } else if (stateString.equals("CONNECTED")) {
                    LogUtils.d(TAG + "CONNECTED");
                    isVpnConnected = true;
                } else if (stateString.equals("IDLE")) {
                    // The "err" int extra is only logged, defaulting to 0 when absent; it does not
                    // affect the flag.
                    LogUtils.d(TAG + "IDLE errorCode: " + intent.getIntExtra("err", 0));
                    isVpnConnected = false;
                } else if (stateString.equals("DISCONNECTING")) {
                    LogUtils.d(TAG + "DISCONNECTING");
                    isVpnConnected = false;
                }
            }
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4802e933880a05222533fbedae54cabb");
        }
    }
}
