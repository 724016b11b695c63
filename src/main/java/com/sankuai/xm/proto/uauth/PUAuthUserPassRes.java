/*
 * Login response holding a result code, username, uid, xsid, device type, previous-device data and
 * an auto-login token. marshall sets a fixed URI and pushes int, string, int64, string, short,
 * string, string. unmarshall lets the base class parse and pops that same sequence. toString
 * prints every field but masks the token value.
 */
package com.sankuai.xm.proto.uauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PUAuthUserPassRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PUAuthUserPassRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8551ec97094ba2688996457c14a136d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8551ec97094ba2688996457c14a136d3", new Class[0], Void.TYPE);
        }
    }

    /**
     * Public fields filled in by unmarshall or set directly before marshall; nothing here checks
     * rescode or its range.
     */
    public int rescode;
    public String username;
    public long uid;
    public String xsid;
    public short deviceType;
    public String preDeviceData;
    public String alToken;

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be6e983c1be4052ac4ee394d9cd5e62e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be6e983c1be4052ac4ee394d9cd5e62e", new Class[0], byte[].class);
        }
        // The URI is set on every call, so each encoded response carries this value regardless of
        // earlier setUri calls.
        this.setUri(6488066);
        // Wire order is int, string, int64, string, short, string, string, mirrored field by field
        // in unmarshall.
        pushInt(rescode);
        pushString16(username);
        pushInt64(uid);
        pushString16(xsid);
        pushShort(deviceType);
        pushString16(preDeviceData);
        pushString16(alToken);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "e503deaefec195302cb033539c302348", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "e503deaefec195302cb033539c302348", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class parses first so the pops read the body in the order marshall pushed it.
        super.unmarshall(bytes);
        // rescode is read first because marshall pushes it first; a type mismatch at any pop would
        // misread every later field.
        rescode = popInt();
        username = popString16();
        uid = popInt64();
        xsid = popString16();
        deviceType = popShort();
        preDeviceData = popString16();
        alToken = popString16();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25d8c9eec536f1e377e9f5787c0494a5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25d8c9eec536f1e377e9f5787c0494a5", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PUAuthUserPassRes{");
        sb.append("rescode=").append(rescode);
        sb.append(", username=").append(username);
        sb.append(", uid=").append(uid);
        sb.append(", xsid=").append(xsid);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", preDeviceData=").append(preDeviceData);
        // the auto-login token is masked so it never ends up in logs
        sb.append(", alToken=").append(alToken == null ? null : "******");
        sb.append('}');

        return sb.toString();
    }
}
