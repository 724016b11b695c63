/*
 * Listens for broadcasts about VPN state and records in a public static flag whether the VPN is
 * connected. Intents with a different action are ignored. For the rest, the "connection_state"
 * extra is read as text and logged. The flag becomes true only on CONNECTED and false on
 * CONNECTING, IDLE or DISCONNECTING; any other value leaves it unchanged.
 */
package com.meituan.mars.android.collector.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.mars.android.collector.utils.LogUtils;

import java.io.Serializable;

public class ConnectivityReceiver extends BroadcastReceiver {
    static {
        b.a("01ab7880d83bb135fc808b93974e3cc1");
    }

    /**
     * The flag is static, so all instances share it; it stays false until a CONNECTED broadcast
     * arrives.
     */
    public static boolean isVpnConnected = false;
    private static final String KEY_ACTION = "com.meituan.android.common.locate.provider.ConnectivityReceiver";
    private static final String TAG = "ConnectivityReceiver ";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action just returns instead of throwing.
        if (!KEY_ACTION.equals(intent.getAction())) {
            return;
        }

        Serializable extra = intent.getSerializableExtra("connection_state");
        // A missing extra becomes an empty string, so the equals checks below cannot throw; an
        // empty value matches no branch.
        String connectState = extra == null ? "" : extra.toString();

        LogUtils.d(TAG + connectState);

        if (connectState.equals("CONNECTING")) {
            LogUtils.d(TAG + "CONNECTING");

            isVpnConnected = false;

        } else if (connectState.equals("CONNECTED")) {
            LogUtils.d(TAG + "CONNECTED");

            isVpnConnected = true;

        } else if (connectState.equals("IDLE")) {
            // The err extra defaults to 0 when absent and is only logged.
            int errorCode = intent.getIntExtra("err", 0);
            LogUtils.d(TAG + "IDLE errorCode: " + errorCode);

            isVpnConnected = false;

        } else if (connectState.equals("DISCONNECTING")) {
            LogUtils.d(TAG + "DISCONNECTING");

            isVpnConnected = false;

        }

    }
}
