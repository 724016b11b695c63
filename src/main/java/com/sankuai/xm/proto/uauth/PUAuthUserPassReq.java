/*
 * Login request holding username, password, device type, token, OS, current-device data and a
 * uuid. marshall sets a fixed URI and pushes the fields as 16-bit-length strings and shorts in
 * declaration order. unmarshall lets the base class parse, then pops them in the same order.
 * toString prints every field but hides the password value.
 */
package com.sankuai.xm.proto.uauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PUAuthUserPassReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PUAuthUserPassReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0d5fd60ac9e92dd73a184eb480cc079", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0d5fd60ac9e92dd73a184eb480cc079", new Class[0], Void.TYPE);
        }
    }

    /**
     * Public fields set directly by callers; the string fields are written with pushString16, so
     * what happens with null or very long strings depends on that helper.
     */
    public String username;
    public String password;
    public short deviceType;
    public String token;
    public short os;
    public String currDeviceData;
    public String uuid;

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3a73b5c1ec6e5ac3c4a07a0bebce4b6", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3a73b5c1ec6e5ac3c4a07a0bebce4b6", new Class[0], byte[].class);
        }
        // The URI is set on every marshall, so the request always carries this value regardless of
        // earlier setUri calls.
        this.setUri(6488065);

        // Wire order is string, string, short, string, short, string, string; unmarshall relies on
        // exactly this sequence, so reordering or adding a field here means changing the pops too.
        pushString16(username);
        pushString16(password);
        pushShort(deviceType);
        pushString16(token);
        pushShort(os);
        pushString16(currDeviceData);
        pushString16(uuid);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "fee1df7065fbfda36dbc9b4a7b81e232", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "fee1df7065fbfda36dbc9b4a7b81e232", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class parses first so the pops read the body in the order marshall pushed it.
        super.unmarshall(bytes);

        // Each pop matches its push in type and position; a mismatch would shift every later
        // field.
        username = popString16();
        password = popString16();
        deviceType = popShort();
        token = popString16();
        os = popShort();
        currDeviceData = popString16();
        uuid = popString16();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad384c4671ba2a5da2445986e7a2c936", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad384c4671ba2a5da2445986e7a2c936", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PUAuthUserPassReq{");
        sb.append("username=").append(username);
        // the password is masked so it never ends up in logs
        sb.append(", password=").append(password == null ? null : "******");
        sb.append(", deviceType=").append(deviceType);
        sb.append(", token=").append(token);
        sb.append(", os=").append(os);
        sb.append(", currDeviceData=").append(currDeviceData);
        sb.append(", uuid=").append(uuid);
        sb.append('}');
        return sb.toString();
    }
}
