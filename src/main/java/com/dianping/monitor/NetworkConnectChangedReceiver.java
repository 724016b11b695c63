/*
 * A broadcast receiver that sets the static DeviceIdGenerator.networkInfoValid flag to false when
 * it gets a connectivity-change intent; any other action changes nothing.
 */
package com.dianping.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DeviceIdGenerator;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2981703070427687850L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method through changeQuickRedirect,
        // accessDispatch runs in place of the local body, so the flag is not reset on that path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5597623)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5597623);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // Connectivity changed: mark the cached network state as stale
            DeviceIdGenerator.networkInfoValid = false;
        }
    }
}
