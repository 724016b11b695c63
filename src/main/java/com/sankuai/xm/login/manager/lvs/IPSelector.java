package com.sankuai.xm.login.manager.lvs;

import android.text.TextUtils;

/**
 * Chooses the IP the long connection uses for a server address: its IPv4 address when it has
 * one, else its IPv6 address.
 */
public class IPSelector {

    /** Whether the connection to the address goes over IPv6 (an address with no IPv4 one). */
    public static boolean isIpv6Connect(Address address) {
        return address != null && address.getIp() == 0 && !TextUtils.isEmpty(address.getIpv6String());
    }

    /** The IP the connection to the address uses, as text; null for no address. */
    public static String getConnectIp(Address address) {
        if (address == null) {
            return null;
        }
        return isIpv6Connect(address) ? address.getIpv6String() : address.getIpString();
    }
}
