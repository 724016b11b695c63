/*
 * Reads the device's Wi-Fi IPv4 address from a connection snapshot taken when the helper is
 * constructed.
 */
package com.dianping.base.util.web;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WifiIpHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;

    static {
        PaladinLoader.register("88e5f90177e924f6778a3dc12fa25544");
    }

    public WifiIpHelper(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WifiIpHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "77b61c9a0850b510ac53f0ca408a025f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "77b61c9a0850b510ac53f0ca408a025f");
            return;
        }
        this.wifiManager = (WifiManager) context.getSystemService("wifi");
        // Captured once; later network changes are not seen by getIpAddress, so a new helper is
        // needed to refresh the value.
        this.wifiInfo = this.wifiManager.getConnectionInfo();
    }

    public int getIpAddress() {
        ChangeQuickRedirect changeQuickRedirect = WifiIpHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd61311e785afd6a1a10b9732e6c35f6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd61311e785afd6a1a10b9732e6c35f6")).intValue();
        }
        return this.wifiInfo == null ? 0 : this.wifiInfo.getIpAddress();
    }
}
