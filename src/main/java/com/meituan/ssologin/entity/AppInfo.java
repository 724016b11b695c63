/*
 * Process-wide holder of client identity: a client id, a device id, a fallback device id and a
 * host app id, all reached through the eagerly built INSTANCE.
 */
package com.meituan.ssologin.entity;

import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.ssologin.utils.DeviceIdUtils;

/**
 * App信息单例类。
 */
public class AppInfo {
    static {
        b.a("e3f2881fca4cd3d58369fbe35fc4fd56");
    }

    private static final String CUR_CLIENT_ID = "xm-xai";
    public static AppInfo INSTANCE = new AppInfo();
    public String deviceId;
    public String defaultDeviceId;
    public String dxClientId;
    /**
     * Stays -1 until setHostAppId is called.
     */
    public int hostAppId = -1;

    public AppInfo() {
        this.dxClientId = CUR_CLIENT_ID;
        this.deviceId = "";
        // Read only once, here at construction. The field has no setter, so it keeps this value
        // for the life of the instance.
        this.defaultDeviceId = DeviceIdUtils.getDefaultDeviceId();
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getDxClientId() {
        return this.dxClientId;
    }

    public void setDxClientId(String dxClientId) {
        this.dxClientId = dxClientId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        // Null or empty input is ignored and the previous id is kept, so deviceId stays "" until a
        // non-empty value arrives.
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }

    }

    public String getDefaultDeviceId() {
        return this.defaultDeviceId;
    }

    public void setHostAppId(int hostAppId) {
        this.hostAppId = hostAppId;
    }

    public int getHostAppId() {
        return this.hostAppId;
    }

    public String getVersion() {
        return "Android " + "2.8.0.2";
    }
}
