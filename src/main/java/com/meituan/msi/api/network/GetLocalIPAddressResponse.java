package com.meituan.msi.api.network;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The device's IPv4 address on the local network, and its netmask.
 */
@MsiSupport
public class GetLocalIPAddressResponse {
    public String localip;
    public String netmask;
}
