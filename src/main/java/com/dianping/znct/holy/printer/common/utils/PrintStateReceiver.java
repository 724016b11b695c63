/*
 * Listens for the app's own print-state-changed broadcast and forwards it to
 * BluetoothStateHelper.dispatch, which notifies the helper's listener without any state check. The
 * helper has to be assigned before such a broadcast arrives.
 */
package com.dianping.znct.holy.printer.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintStateReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BluetoothStateHelper helper;

    public PrintStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "930ec7da8c039c48bd1e6dc8c6111d04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "930ec7da8c039c48bd1e6dc8c6111d04");
            return;
        }
        // The action is compared ignoring case, so any capitalization of this name matches; all
        // other actions are ignored.
        if (intent.getAction().equalsIgnoreCase("com.dianping.luna.print.state.changed")) {
            BluetoothStateHelper.dispatch(helper);
        }
    }
}
