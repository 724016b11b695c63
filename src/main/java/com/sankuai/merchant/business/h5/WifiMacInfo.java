package com.sankuai.merchant.business.h5;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The connected Wi-Fi network as a page sees it: its BSSID (access point MAC) and SSID.
 */
@Keep
public class WifiMacInfo implements Serializable {
    private String bssid;
    private String ssid;

    public WifiMacInfo(String bssid, String ssid) {
        this.bssid = bssid;
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }
}
