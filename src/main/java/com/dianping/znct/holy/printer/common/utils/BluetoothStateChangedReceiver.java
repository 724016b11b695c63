/*
 * Turns the system Bluetooth adapter state broadcast into a call on the shared
 * BluetoothStateHelper, which decides whether its listener hears about it. The helper field has to
 * be set before this receiver gets a broadcast.
 */
package com.dianping.znct.holy.printer.common.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BluetoothStateChangedReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BluetoothStateHelper helper;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "4cd297a91a043cc9e0356568bd4260b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "4cd297a91a043cc9e0356568bd4260b5");
            return;
        }
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // ERROR is the fallback when the extra is absent; the helper ignores it because it
            // matches none of the states it handles.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            helper.onStateChanged(state);
        }
    }
}
