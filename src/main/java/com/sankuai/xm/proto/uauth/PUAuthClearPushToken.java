/*
 * Packet holding a uid and a deviceType, encoded as int64 then short under a fixed URI. marshall
 * sets that URI, pushes both fields and returns the base class's bytes. unmarshall lets the base
 * class parse, then pops the two fields in the same order. The fields are public and carry no
 * checks, so callers set them directly before marshall.
 */
package com.sankuai.xm.proto.uauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PUAuthClearPushToken extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and unvalidated; a zero uid is encoded like any other value.
     */
    public long uid;
    public short deviceType;

    public PUAuthClearPushToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dd2e6676a6ee6e3707e85419bd47226", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dd2e6676a6ee6e3707e85419bd47226", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5809c3d0e62e7c920b6ac067e810b333", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5809c3d0e62e7c920b6ac067e810b333", new Class[0], byte[].class);
        }
        // The URI is set on every call, so the encoded packet always carries this literal whatever
        // setUri was given earlier.
        setUri(6488071);
        // Push order must match the pops in unmarshall, int64 first and short second.
        pushInt64(uid);
        pushShort(deviceType);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "88a7b59a4b91707062c22b7a9aa9da80", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "88a7b59a4b91707062c22b7a9aa9da80", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class parses first so the pops read the body in the order marshall pushed it.
        super.unmarshall(bytes);
        uid = popInt64();
        deviceType = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb1b81478c79c16b9aeaaae015bcff85", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb1b81478c79c16b9aeaaae015bcff85", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PUAuthClearPushToken{");
        // The uid is wrapped in single quotes, unlike the other numeric fields printed by these
        // packets.
        sb.append("uid='").append(uid).append('\'');
        sb.append(", deviceType=").append(deviceType);
        sb.append('}');
        return sb.toString();
    }
}
