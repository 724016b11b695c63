/*
 * Holds two process-wide static settings, a DeviceData object and an int, which other code reads
 * and writes through static getters and setters. Each accessor, and the constructor, first asks
 * PatchProxy whether a loaded patch should handle the call, and touches its field only when the
 * patch declines. The values start as null and 0 until a setter runs.
 */
package com.dianping.horai.utils.broadcast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServerConfig {
    // Set by the Robust hot-patch framework when a patch for this class is loaded
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setDeviceData stores a value.
     */
    private static DeviceData deviceData;
    /**
     * Defaults to 0 until setFunc runs.
     */
    private static int func;

    public ServerConfig() {
        // The constructor does no work of its own; a loaded patch may run in its place.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9a6435128e86f4da354a902c30ba7f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9a6435128e86f4da354a902c30ba7f7", new Class[0], Void.TYPE);
        }
    }

    public static int getFunc() {
        // When a patch handles the call, its boxed Integer result is unboxed and returned instead
        // of the field.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a22df249db093a51fe83b01f86980bc1", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a22df249db093a51fe83b01f86980bc1", new Class[0], Integer.TYPE)).intValue() : func;
    }

    public static void setFunc(int func) {
        // The argument is boxed into an Object array so the dispatcher can pass it on; if
        // dispatched, the field stays unchanged.
        if (PatchProxy.isSupport(new Object[]{new Integer(func)}, null, changeQuickRedirect, true, "d0bf937e019051de1d31d262caaccfd2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(func)}, null, changeQuickRedirect, true, "d0bf937e019051de1d31d262caaccfd2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            ServerConfig.func = func;
        }
    }

    public static DeviceData getDeviceData() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "63aa6ad8136f06cd9192d19194d50ff0", 4611686018427387904L, new Class[0], DeviceData.class) ? (DeviceData) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "63aa6ad8136f06cd9192d19194d50ff0", new Class[0], DeviceData.class) : deviceData;
    }

    public static void setDeviceData(DeviceData deviceData) {
        // When the patch handles the call, the stored DeviceData is left as it was.
        if (PatchProxy.isSupport(new Object[]{deviceData}, null, changeQuickRedirect, true, "2ad4e835a8521a38e74061246f49095d", 4611686018427387904L, new Class[]{DeviceData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceData}, null, changeQuickRedirect, true, "2ad4e835a8521a38e74061246f49095d", new Class[]{DeviceData.class}, Void.TYPE);
        } else {
            ServerConfig.deviceData = deviceData;
        }
    }
}
