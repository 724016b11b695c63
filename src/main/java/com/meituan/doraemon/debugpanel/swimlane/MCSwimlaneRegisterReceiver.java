/*
 * Receives the broadcast from MCSwimlaneHelper.sendRegisterBroadcast and stores its swimlane
 * string through MCDebug.setAppSwimlane.
 */
package com.meituan.doraemon.debugpanel.swimlane;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCSwimlaneRegisterReceiver extends BroadcastReceiver {

    public static final String MC_REGISTER_RECEIVER_ACTION =
            "com.meituan.doraemon.debug.mcswimlaneregisterreceiver";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(3403640627517292157L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 13306546)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 13306546);
            return;
        }

        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        // Intents with any other action are ignored. A matching intent without the extra gives
        // null from getStringExtra, and that null is passed to MCDebug unchanged.
        if (MC_REGISTER_RECEIVER_ACTION.equals(action)) {
            String swimlane = intent.getStringExtra(MCSwimlaneHelper.STORAGE_KEY);
            MCDebug.setAppSwimlane(swimlane);
        }
    }
}
