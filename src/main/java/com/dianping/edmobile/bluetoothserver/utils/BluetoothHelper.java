/*
 * Static checks and actions on the default BluetoothAdapter: each method fetches the adapter
 * afresh, returns false when the device has none, and reports through a boolean whether it acted.
 * startDiscovery builds on isBluetoothSupported and isBluetoothEnabled, and
 * DeviceScanner.restartDiscovery calls cancelDiscovery and then startDiscovery in that order.
 * Every method first asks PatchProxy whether a replacement is registered and, if so, returns that
 * result instead.
 */
package com.dianping.edmobile.bluetoothserver.utils;

import android.bluetooth.BluetoothAdapter;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BluetoothHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6b3e64a271206b2c37d0fd3dd6afb37c");
    }

    public static boolean cancelDiscovery() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6f57a716e26d81e5a86daa14bdcb5091", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6f57a716e26d81e5a86daa14bdcb5091")).booleanValue();
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            return false;
        }
        // Returns true only when a scan was in progress and a cancel was issued; an idle or
        // missing adapter gives false, so false does not mean the call failed.
        if (defaultAdapter.isDiscovering()) {
            defaultAdapter.cancelDiscovery();
            return true;
        }
        return false;
    }

    public static boolean isBluetoothEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "dc6dd3365bf34d463a163fcc63d6f575", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "dc6dd3365bf34d463a163fcc63d6f575")).booleanValue();
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // False both when there is no adapter and when one exists but is switched off.
        if (defaultAdapter != null && defaultAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    public static boolean isBluetoothSupported() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "54f72fd18b1ab0a3716e50cba1a42b6d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "54f72fd18b1ab0a3716e50cba1a42b6d")).booleanValue();
        }
        // A null default adapter means the hardware has no Bluetooth; whether it is turned on is
        // not checked here.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            z = true;
        }
        return z;
    }

    public static boolean startDiscovery() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "47041035dba4a3554e105c4ee49229d6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "47041035dba4a3554e105c4ee49229d6")).booleanValue();
        } else if (!isBluetoothSupported()) {
            return false;
        } else {
            if (!isBluetoothEnabled()) {
                return false;
            }
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // A scan that is already running is left alone and true is still returned, so true
            // means only that the adapter was present and on, not what the adapter's own
            // startDiscovery call returned.
            if (!defaultAdapter.isDiscovering()) {
                defaultAdapter.startDiscovery();
            }
            return true;
        }
    }
}
