/*
 * Turns system Bluetooth broadcasts into DeviceScanner state and listener calls: a found device
 * marks the scanner as having results and goes to onDeviceFound, the end of discovery is reported
 * as status 2 or 1, and adapter power changes are forwarded to onAdapterStateChanged. The scanner
 * field must be set before broadcasts arrive, since the branches that act on it read it without a
 * null check.
 */
package com.dianping.edmobile.bluetoothserver.utils;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.edmobile.bluetoothserver.BluetoothDeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceScanner$1 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scanner whose flag and listener this receiver updates; this class never assigns it.
     */
    public DeviceScanner scanner;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8166731fe9e20fbf8ddc295e4f6f35de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8166731fe9e20fbf8ddc295e4f6f35de");
        } else if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("android.bluetooth.device.action.FOUND")) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                BluetoothDeviceInfo bluetoothDeviceInfo = new BluetoothDeviceInfo(bluetoothDevice);
                // A found broadcast with no device extra is ignored and leaves the discovering
                // flag unchanged.
                if (bluetoothDevice != null) {
                    // Here the flag means at least one device has turned up since restartDiscovery
                    // cleared it; the finish branch below reads it.
                    DeviceScanner.setDiscovering(this.scanner, true);
                    PrinterLogger.print("ACTION_FOUND");
                    if (DeviceScanner.getListener(this.scanner) != null) {
                        DeviceScanner.getListener(this.scanner).onDeviceFound(bluetoothDeviceInfo);
                    }
                }
            } else if (intent.getAction().equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                PrinterLogger.print("ACTION_DISCOVERY_FINISHED");
                // 2 when at least one device was found during this scan, else 1
                DeviceScanner.notifyListenerState(this.scanner, DeviceScanner.isDiscovering(this.scanner) ? 2 : 1);
            } else if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // With Integer.MIN_VALUE as the default, a missing state extra falls into the
                // default case of onAdapterStateChanged and produces no callback.
                this.scanner.onAdapterStateChanged(intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE));
            }
        }
    }
}
