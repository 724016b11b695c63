/*
 * Credentials for a login by uid and cookie. The constructor fixes the type to AUTH_TYPE_UID, and
 * every field starts at 0 or null. The fields are public, so the setters and direct writes are
 * interchangeable.
 */
package com.sankuai.xm.login.beans;

public class AuthUid extends AuthContext {
    /**
     * Declared short, so ids above 32,767 cannot be stored, and int values need an explicit cast
     * before they are passed to setAppId.
     */
    public short appId;
    public long uid;
    public String cookie;
    public String deviceId;
    public String appVersion;
    public String pushToken;
    public String deviceData;

    public AuthUid() {
        super(AUTH_TYPE_UID);
        // Each value equals the field's Java default, so a fresh instance reads 0 for the ids and
        // null for every string until it is set.
        appId = 0;
        uid = 0;
        cookie = null;
        deviceId = null;
        appVersion = null;
        pushToken = null;
        deviceData = null;
    }

    public short getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCookie() {
        return cookie;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public long getUid() {
        return uid;
    }

    /**
     * 设置appId
     *
     * @param appId
     */
    public void setAppId(short appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * 设置uid
     */
    public void setUid(long uid) {
        this.uid = uid;
    }
}
