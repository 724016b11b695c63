/*
 * Credentials for a visitor login. It has the same fields as AuthUid, with an xsid string in place
 * of cookie, and its constructor fixes the type to AUTH_TYPE_VISITOR. It extends AuthContext
 * directly rather than AuthUid, so an instanceof AuthUid check never matches a visitor.
 */
package com.sankuai.xm.login.beans;

public class AuthVisitor extends AuthContext {
    /**
     * Declared short, as in AuthUid, so the range stops at 32,767 and int values must be cast.
     */
    public short appId;
    public long uid;
    public String xsid;
    public String deviceId;
    public String appVersion;
    public String pushToken;
    public String deviceData;

    public AuthVisitor() {
        super(AUTH_TYPE_VISITOR);
        // As in AuthUid, each start value equals the Java default: 0 for appId and uid, and null
        // for every string.
        appId = 0;
        uid = 0;
        xsid = null;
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

    public String getXsid() {
        return xsid;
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

    /**
     * 设置xsid
     */
    public void setXsid(String xsid) {
        // Null is accepted, and it returns the field to its starting state.
        this.xsid = xsid;
    }
}
