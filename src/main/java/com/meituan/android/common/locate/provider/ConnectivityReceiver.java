/*
 * Listens for a broadcast whose action is this receiver's own fully qualified class name, and
 * turns its "connection_state" extra into the shared static flag isVpnConnected. Only "CONNECTED"
 * sets the flag. "CONNECTING", "IDLE" and "DISCONNECTING" clear it, and any other value, including
 * a missing extra, leaves it as it was.
 */
package com.meituan.android.common.locate.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectivityReceiver ";
    /**
     * Action to match; a broadcast with any other action is ignored entirely.
     */
    private static final String KEY_ACTION = ConnectivityReceiver.class.getName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false and stays false until a CONNECTED state arrives.
     */
    public static boolean isVpnConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a patch is registered in changeQuickRedirect, PatchProxy runs it instead and the
        // handling below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 14042,
                new Class[]{Context.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 14042,
                    new Class[]{Context.class, Intent.class}, void.class);
            return;
        }
        if (KEY_ACTION.equals(intent.getAction())) {
            Serializable conState = intent.getSerializableExtra("connection_state");

            String conTempState = "";
            // A missing extra becomes the empty string, which matches no state below, so the flag
            // is left unchanged and the equals calls never see null.
            if (conState == null) {
                conTempState = "";
            } else {
                conTempState = conState.toString();
            }
            LogUtils.d(TAG + conTempState.toString());
            if (conTempState.equals("CONNECTING")) {
                LogUtils.d(TAG + "CONNECTING");
                isVpnConnected = false;
            } else if (conTempState.equals("CONNECTED")) {
                LogUtils.d(TAG + "CONNECTED");
                isVpnConnected = true;
            } else if (conTempState.equals("IDLE")) {
                // The error code defaults to 0 when absent; it is only logged and does not change
                // the flag.
                int errorCode = intent.getIntExtra("err", 0);
                LogUtils.d(TAG + "IDLE errorCode: " + errorCode);
                isVpnConnected = false;
            } else if (conTempState.equals("DISCONNECTING")) {
                LogUtils.d(TAG + "DISCONNECTING");
                isVpnConnected = false;
            }
        }

    }

}
