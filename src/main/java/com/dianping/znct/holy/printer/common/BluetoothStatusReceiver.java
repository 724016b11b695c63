/*
 * Reconnects or disconnects the printer when the system broadcasts a Bluetooth adapter state
 * change. onReceive keeps only ACTION_STATE_CHANGED intents and passes the new state to
 * bluetoothStateChanged. When the adapter turns on, it reconnects to the last stored printer
 * address through the PrinterStateManager singleton. When it turns off, it disconnects only if
 * PrinterManager reports a connected Bluetooth device.
 */
package com.dianping.znct.holy.printer.common;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.znct.holy.printer.common.listener.PrinterListener;
import com.dianping.znct.holy.printer.common.utils.BluetoothDeviceUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BluetoothStatusReceiver extends BroadcastReceiver {

    static {
        com.meituan.android.paladin.b.a("6612d1d56f6c525764e47aaccfedb5fd");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a replacement for this method is registered through changeQuickRedirect, the call
        // goes there and the body below is skipped; each method here starts with this same check.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "cd2528527435b2580c6a10efb7a0b882", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "cd2528527435b2580c6a10efb7a0b882");
            return;
        }
        // A null intent or action is ignored, so the equals call below never runs on null.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing extra yields BluetoothAdapter.ERROR, which matches neither case in the
            // switch, so nothing happens.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            bluetoothStateChanged(context, state);
        }
    }

    public void bluetoothStateChanged(Context context, int state) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(state)}, this, changeQuickRedirect, false, "9953b2445c751a2c8d9aec8aed644c8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(state)}, this, changeQuickRedirect, false, "9953b2445c751a2c8d9aec8aed644c8c");
            return;
        }
        // Transitional states such as turning on or off fall through the switch untouched.
        switch (state) {
            case BluetoothAdapter.STATE_ON: {
                String address = BluetoothDeviceUtils.getLastAddress(context.getApplicationContext());
                // An empty stored address means there is nothing to reconnect to; the singleton is
                // checked because getInstance may return null here.
                if (!address.isEmpty() && PrinterStateManager.getInstance() != null) {
                    PrinterStateManager.getInstance().connect(address, null, true);
                }
                break;
            }
            case BluetoothAdapter.STATE_OFF:
                if (PrinterStateManager.getInstance() != null && PrinterManager.hasConnectedBluetoothDevice()) {
                    PrinterStateManager.getInstance().disconnect((PrinterListener) null);
                }
                break;
        }
    }
}
