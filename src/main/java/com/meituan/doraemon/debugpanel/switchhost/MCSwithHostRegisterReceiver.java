/*
 * Receives the host-switch broadcast registered by MCSwithHostHelper.init and passes its boolean
 * to MCDebug.swithHost.
 */
package com.meituan.doraemon.debugpanel.switchhost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCSwithHostRegisterReceiver extends BroadcastReceiver {
    static {
        b.a(6544466805125894931L);
    }
    public static final String MC_REGISTER_RECEIVER_ACTION = "com.meituan.doraemon.debug.mcswithhostregisterreceiver";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Patch guard: when a patch is present it handles the call and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 16494470)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 16494470);
            return;
        }
        // Intents with another action are ignored; a matching intent without the appSwithHost
        // extra still calls swithHost, with false.
        if (intent != null && MC_REGISTER_RECEIVER_ACTION.equals(intent.getAction())) {
            MCDebug.swithHost(intent.getBooleanExtra(MCSwithHostHelper.STORAGE_KEY, false));
        }
    }
}
