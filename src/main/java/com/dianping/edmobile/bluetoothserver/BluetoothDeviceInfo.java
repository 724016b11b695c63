/*
 * Wraps one Android BluetoothDevice so that a discovered device can be passed to
 * DiscoveryListener.onDeviceFound; the device is kept in a private field that nothing else in this
 * class reads.
 */
package com.dianping.edmobile.bluetoothserver;

import android.bluetooth.BluetoothDevice;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BluetoothDeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BluetoothDevice device;

    static {
        b.a("9a52517607723c18e95bd07227f6fb6b");
    }

    public BluetoothDeviceInfo(BluetoothDevice device) {
        Object[] objArr = {device};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a registered replacement for this constructor, the replacement
        // runs instead and the device field is left unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c53f328f78ea8546aacdb68ff38ad808", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c53f328f78ea8546aacdb68ff38ad808");
        } else {
            this.device = device;
        }
    }
}
