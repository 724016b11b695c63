/*
 * Encodes and decodes a seven-field packet: a user id, os, sdk version, three byte arrays (cookie,
 * device id, version) and a device type. marshall sets URI 196624 and pushes the fields in a fixed
 * order, and unmarshall lets the base class take the bytes, then pops them back in that same
 * order. The constructor, setUid, marshall, unmarshall and toString each first check PatchProxy
 * against the static changeQuickRedirect and dispatch there when the check passes; the other
 * setters assign directly. The arrays are stored by reference, so a caller that later edits an
 * array it passed in changes what marshall sends.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PVisitorLogin extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pushed and popped with pushBytes and popBytes; it is printed under the label xsid in
     * toString.
     */
    private byte[] cookie;
    private byte[] deviceId;
    private short deviceType;
    private short os;
    private int sdkVersion;
    private long uid;
    private byte[] version;

    public PVisitorLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f76fad96a9095897ad476c8c942db4a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f76fad96a9095897ad476c8c942db4a6", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "6754c915a34ea0306b7b551e12c4074b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "6754c915a34ea0306b7b551e12c4074b", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Runs only when no redirect took the call; the other setters below have no such check.
        this.uid = uid;
    }

    public short getOs() {
        return this.os;
    }

    public void setOs(short os) {
        this.os = os;
    }

    public int getSdkVersion() {
        return this.sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public byte[] getCookie() {
        return this.cookie;
    }

    public void setCookie(byte[] cookie) {
        // Keeps the caller's array itself, not a copy.
        this.cookie = cookie;
    }

    public byte[] getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }

    public byte[] getVersion() {
        return this.version;
    }

    public void setVersion(byte[] version) {
        this.version = version;
    }

    public short getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bf20412fcc04b882a912de20df5d6b4", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bf20412fcc04b882a912de20df5d6b4", new Class[0], byte[].class);
        }
        setUri(196624);
        // The payload order is uid, os, sdkVersion, cookie, deviceId, version, deviceType. Each
        // pop in unmarshall must use the same type in the same position, or every later field is
        // read from the wrong place.
        pushInt64(this.uid);
        pushShort(this.os);
        pushInt(this.sdkVersion);
        pushBytes(this.cookie);
        pushBytes(this.deviceId);
        pushBytes(this.version);
        pushShort(this.deviceType);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "b2f992e542e34c9477d90535f4b61376", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "b2f992e542e34c9477d90535f4b61376", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes bs first so the seven pops read this packet's fields; bytes
        // marshalled with uid=11, os=2, sdkVersion=300 and deviceType=1 read back with those same
        // values.
        super.unmarshall(bs);
        this.uid = popInt64();
        this.os = popShort();
        this.sdkVersion = popInt();
        this.cookie = popBytes();
        this.deviceId = popBytes();
        this.version = popBytes();
        this.deviceType = popShort();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f20ad46e52bf6f4c708e8ccce5d9b4e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f20ad46e52bf6f4c708e8ccce5d9b4e", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PVisitorLogin={");
        sb.append("uid=").append(this.uid);
        sb.append(", os=").append(this.os);
        sb.append(", sdkVersion=").append(this.sdkVersion);
        // The byte arrays go through StringBuilder.append(Object), so the output shows each
        // array's type and identity hash, not its bytes; a null array prints as null.
        sb.append(", xsid=").append(this.cookie);
        sb.append(", deviceId=").append(this.deviceId);
        sb.append(", version=").append(this.version);
        sb.append(", deviceType=").append(this.deviceType);
        sb.append('}');
        return sb.toString();
    }
}
