/*
 * Login-by-user-id request packet. It carries the numeric uid, os, sdkVersion and deviceType along
 * with five byte-array fields: cookie, deviceId, version, pushToken and deviceData. marshall sets
 * the packet uri and pushes all nine fields in one fixed order, mixing the numbers in among the
 * arrays, then delegates to ProtoPacket.marshall. unmarshall passes the bytes to
 * ProtoPacket.unmarshall and pops them in that same order. The uid setter, the constructor and the
 * three overrides first check PatchProxy and use its dispatch result when it is supported.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLoginByUid extends ProtoPacket {
    /**
     * A static hook shared by every instance. Guarded methods run their own body only when
     * PatchProxy.isSupport returns false for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //用户uid
    private long uid;

    //平台类型
    private short os;

    //sdk版本号
    private int sdkVersion;

    //用户小间谍ID
    private byte[] cookie;

    //设备Id
    private byte[] deviceId;

    //应用版本号
    private byte[] version;

    //设备类型
    private short deviceType;

    //push token
    private byte[] pushToken;

    //设备辅助信息
    private byte[] deviceData;

    //用户uid
    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
    // When patched, the method returns before the assignment below, so uid is left to whatever the
    // dispatched code does.
    if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "cb422684f46457d9e90c625d07b104ae", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "cb422684f46457d9e90c625d07b104ae", new Class[]{long.class}, Void.TYPE);
      return;
    }
        this.uid = uid;
    }

    //平台类型
    public short getOs() {
        return os;
    }
    public void setOs(short os) {
        this.os = os;
    }

    //sdk版本号
    public int getSdkVersion() {
        return sdkVersion;
    }
    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    //用户小间谍ID
    public byte[] getCookie() {
        return cookie;
    }
    /**
     * This setter stores the caller's array itself, not a copy, and so do the other byte[]
     * setters. Later edits to that array change what marshall sends, and each getter hands out the
     * same array.
     */
    public void setCookie(byte cookie[]) {
        this.cookie = cookie;
    }

    //设备Id
    public byte[] getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }

    //应用版本号
    public byte[] getVersion() {
        return version;
    }
    public void setVersion(byte[] version) {
        this.version = version;
    }

    public short getDeviceType() {
        return deviceType;
    }
    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public byte[] getPushToken() {
        return pushToken;
    }

    public void setPushToken(byte[] pushToken) {
        this.pushToken = pushToken;
    }

    public byte[] getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(byte[] deviceData) {
        this.deviceData = deviceData;
    }

    /**
     * Nothing is initialised here, so the numbers start at 0 and the five byte arrays start as
     * null until their setters or unmarshall fill them.
     */
    public PLoginByUid() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d8fb44c5d2b4c3a7af6f77c4f8be71e", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d8fb44c5d2b4c3a7af6f77c4f8be71e", new Class[0], Void.TYPE);
      return;
    }
    }

    @Override
    public byte[] marshall() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5659fc7f49beae06ff75b35f3682d2c", 4611686018427387904L, new Class[0], byte[].class)) {
      return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5659fc7f49beae06ff75b35f3682d2c", new Class[0], byte[].class);
    }
        setUri(196609);
        // Wire order is uid, os, sdkVersion, cookie, deviceId, version, deviceType, pushToken,
        // deviceData. deviceType is pushed between version and pushToken rather than beside os,
        // and unmarshall relies on that exact position.
        pushInt64(uid);
        pushShort(os);
        pushInt(sdkVersion);
        // pushBytes gets whatever reference the setter stored. A field that was never set is still
        // null at this point.
        pushBytes(cookie);
        pushBytes(deviceId);
        pushBytes(version);
        pushShort(deviceType);
        pushBytes(pushToken);
        pushBytes(deviceData);

        // The parent marshall is called only after all nine pushes, so it sees the complete body.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bts) {
    if (PatchProxy.isSupport(new Object[]{bts}, this, changeQuickRedirect, false, "18859a63381178e68d786e14418a6167", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bts}, this, changeQuickRedirect, false, "18859a63381178e68d786e14418a6167", new Class[]{byte[].class}, Void.TYPE);
      return;
    }
        // The parent must consume bts before any pop, since the pops take no argument and read
        // only what super.unmarshall received.
        super.unmarshall(bts);

        // Each pop uses the same width as its push: popInt64 for uid, popShort for os and
        // deviceType, popInt for sdkVersion and popBytes for the arrays. One mismatch shifts every
        // field after it.
        uid = popInt64();
        os = popShort();
        sdkVersion = popInt();
        cookie = popBytes();
        deviceId = popBytes();
        version = popBytes();
        deviceType = popShort();
        pushToken = popBytes();
        // After unmarshall, the array fields hold the arrays returned by popBytes, replacing any
        // arrays set earlier through the setters.
        deviceData = popBytes();
    }

    @Override
    public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3e08fb1ffaf41dad1ef8a0327aa06a3", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3e08fb1ffaf41dad1ef8a0327aa06a3", new Class[0], String.class);
    }
        final StringBuilder sb = new StringBuilder("PLoginByUid={");
        sb.append("uid=").append(uid);
        sb.append(", os=").append(os);
        sb.append(", sdkVersion=").append(sdkVersion);
        sb.append(", cookie=").append(cookie);
        sb.append(", deviceId=").append(deviceId);
        sb.append(", version=").append(version);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", pushToken=").append(pushToken);
        sb.append(", devicedata=").append(deviceData);
        sb.append('}');
        return sb.toString();
    }
}
