/*
 * Value holder for one login's device and network details, filled once by its only constructor.
 */
package com.meituan.ssologin.entity;

import com.meituan.android.paladin.b;

/**
 * 用户登录终端信息
 */
public class RiskRuleLoginContext {
    static {
        b.a("354b6db0145d05ca2a7ad5c060489a22");
    }

    /**
     * 终端缓存ID
     */
    public String deviceId;

    /**
     * 终端名称
     */
    public String deviceName;

    /**
     * 终端WIFI名称
     */
    public String wifiname;

    /**
     * 终端WIFI物理地址
     */
    public String wifimac;

    /**
     * 终端网络类型
     */
    public int networkType;

    /**
     * 终端App版本
     */
    public String version;

    /**
     * 终端类型
     */
    public String deviceType;

    /**
     * Arguments are stored in declaration order without checks, so null strings stay null and any
     * int is accepted for networkType. The adjacent Wi-Fi strings share a type, so their argument
     * order is not checked.
     */
    public RiskRuleLoginContext(String deviceId, String deviceName, String wifiname, String wifimac, int networkType, String version, String deviceType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.wifiname = wifiname;
        this.wifimac = wifimac;
        this.networkType = networkType;
        this.version = version;
        this.deviceType = deviceType;
    }
}
