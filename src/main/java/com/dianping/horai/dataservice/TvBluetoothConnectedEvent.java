/*
 * Holds one Bluetooth address string, set only by the constructor and read through getAddress,
 * with no setter.
 */
package com.dianping.horai.dataservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * tv蓝牙连接事件
 */

public class TvBluetoothConnectedEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String address;

    public TvBluetoothConnectedEvent(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "4bdf83dca80027fbaf8b6b329f69e41f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "4bdf83dca80027fbaf8b6b329f69e41f", new Class[]{String.class}, Void.TYPE);
        } else {
            // This assignment runs only when PatchProxy.isSupport answers false; otherwise the
            // field is left to the dispatched call.
            this.address = address;
        }
    }

    public String getAddress() {
        return address;
    }
}
