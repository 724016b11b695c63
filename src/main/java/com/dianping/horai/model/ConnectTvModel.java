/*
 * Plain holder that pairs a JSON payload string with an IP address string, both public fields set
 * by the constructor.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ConnectTvModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String jsonString;
    public String ipAddr;

    public ConnectTvModel(String jsonString, String ipAddr) {
        this.jsonString = jsonString;
        this.ipAddr = ipAddr;
    }
}
