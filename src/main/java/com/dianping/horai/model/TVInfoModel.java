/*
 * Mutable public record of one TV connection; only ipAddr is set at construction, the rest start
 * false, zero or null.
 */
package com.dianping.horai.model;

public class TVInfoModel {
    public boolean isConnected;
    public String tvName;
    public String ipAddr;
    public long lastUpdateCalled;
    public int errorTime;
    public boolean userDisconnect;

    public TVInfoModel(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public long lastSocketTime;
}
