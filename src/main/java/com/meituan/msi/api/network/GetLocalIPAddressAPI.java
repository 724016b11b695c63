/*
 * Reports the device's IPv4 address and netmask on the wlan0 interface to the caller of the
 * getLocalIPAddress API. It walks the system network interfaces and stops at the first wlan0 that
 * is up. It then converts that interface's prefix length to a dotted netmask with
 * prefixLengthToNetmask. Any exception during the walk is reported as error 500 instead of a
 * success.
 */
package com.meituan.msi.api.network;

import android.support.annotation.VisibleForTesting;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ErrorDetail;
import com.meituan.msi.api.IMsiApi;
import unnamed.MsiContext;
import unnamed.MsiLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class GetLocalIPAddressAPI implements IMsiApi {
    // set by the Robust hot-patch framework
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1411009177462525349L);
    }

    /**
     * Succeeds even when no up wlan0 interface exists or it has no IPv4 address; the response then
     * carries whatever its fields default to.
     */
    @MsiApiMethod(name = "getLocalIPAddress", response = GetLocalIPAddressResponse.class)
    public void getLocalIPAddress(MsiContext callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5677128)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5677128);
            return;
        }
        GetLocalIPAddressResponse response = new GetLocalIPAddressResponse();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                while (en.hasMoreElements()) {
                    NetworkInterface ni = en.nextElement();
                    if (ni == null || !ni.isUp() || !"wlan0".equals(ni.getName())) {
                        continue;
                    }
                    // If wlan0 has several IPv4 addresses, each overwrites the previous one, so
                    // the last one listed wins; IPv6 entries are only logged.
                    for (InterfaceAddress ia: ni.getInterfaceAddresses()) {
                        InetAddress addr = ia.getAddress();
                        if (addr instanceof Inet4Address) { // IPv4
                            response.localip = addr.getHostAddress();
                            response.netmask = prefixLengthToNetmask(ia.getNetworkPrefixLength());
                        } else {
                            MsiLogger.log("getLocalIPAddress not v4: " + addr.getHostAddress());
                        }
                    }
                    // Only the first wlan0 that is up is examined, even if the enumeration lists
                    // more.
                    break;
                }
            }
            callback.onSuccess(response);
        } catch (Exception e) {
            MsiLogger.log("getLocalIPAddress error: " + MsiLogger.getStackTraceString(e));
            callback.onError(500, e.getMessage(), new ErrorDetail(2, 1));
        }
    }

    @VisibleForTesting
    public String prefixLengthToNetmask(int prefixLength) {
        Object[] args = {prefixLength};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11791478)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11791478);
        }
        // Lengths outside 0..32 are logged and answered with an all-ones mask.
        if (prefixLength < 0 || prefixLength > 32) {
            MsiLogger.log("getLocalIPAddress invalid prefix length: " + prefixLength);
            return "255.255.255.255";
        }
        int netmask = (prefixLength == 0) ? 0 : (-1 << (32 - prefixLength));
        return ((netmask >> 24) & 0xff) + "." + ((netmask >> 16) & 0xff) + "." + ((netmask >> 8) & 0xff) + "." + (netmask & 0xff);
    }
}
