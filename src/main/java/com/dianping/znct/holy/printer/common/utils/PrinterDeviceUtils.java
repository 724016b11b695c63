/*
 * Static lookups for the Bluetooth printer in use. The saved device address is read from the
 * preference store that PreferencesUtils manages. The device's display name is resolved through
 * BluetoothUtils. Both methods need only a Context and hold no state of their own.
 */
package com.dianping.znct.holy.printer.common.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dianping.znct.holy.printer.core.utils.PreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrinterDeviceUtils {

    /**
     * Preference key for the saved device address; an absent key makes getConnectDeviceAddress
     * return an empty string rather than null.
     */
    private static final String BLUETOOTH_SAVE_KEY = "com.dianping.luna.bluetooth_device_key";
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrinterDeviceUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e4ddff35a93dd4ea2a94e57b41e5c06", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e4ddff35a93dd4ea2a94e57b41e5c06", new Class[0], void.class);
        }
    }

    public static String getConnectDeviceAddress(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "00b7897cbfed750098282f5ec3c2470f", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "00b7897cbfed750098282f5ec3c2470f", new Class[]{Context.class}, String.class);
        }

        // The value comes from whichever file PreferencesUtils currently names, so an earlier
        // initSharedPreferenceName call changes where this reads from.
        return PreferencesUtils.getString(context, BLUETOOTH_SAVE_KEY, "");
    }

    public static String getDeviceName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "5be262b917c09bbc94c5fb47d94d2591", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "5be262b917c09bbc94c5fb47d94d2591", new Class[]{Context.class}, String.class);
        }

        // The name does not come from the saved address string; BluetoothUtils finds the device
        // from the Context, and its name lookup decides what a missing device yields.
        BluetoothDevice device = BluetoothUtils.getBluetoothDevice(context);
        return BluetoothUtils.getBluetoothDeviceName(device);
    }
}
