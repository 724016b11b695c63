/*
 * Packet holding a uid and a deviceType, written as int64 then short under a fixed URI by marshall
 * and read back in that order by unmarshall. It has the same layout as PUAuthClearPushToken and
 * differs only in its URI and its toString label. The fields are public and are set directly by
 * callers before marshalling.
 */
package com.sankuai.xm.proto.uauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PUAuthLogoutReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PUAuthLogoutReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ee9bc8bb443c95b8093c39fa90ed15e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ee9bc8bb443c95b8093c39fa90ed15e", new Class[0], Void.TYPE);
        }
    }
    /**
     * Declared after the constructor but initialised before its body runs, as Java does for all
     * instance fields.
     */
    public long uid;
    public short deviceType;

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "904aaf1eb3a3460e6d406587f232b355", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "904aaf1eb3a3460e6d406587f232b355", new Class[0], byte[].class);
        }
        // The URI is set on each call, so the packet keeps this value however often it is
        // marshalled.
        this.setUri(6488069);

        // Push order must match the pops in unmarshall, int64 first and short second.
        pushInt64(uid);
        pushShort(deviceType);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "836c3f808ba68fc6c3f188d197cc949e", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "836c3f808ba68fc6c3f188d197cc949e", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class parses first so the two pops read the body in the order marshall pushed
        // it.
        super.unmarshall(bytes);

        uid = popInt64();
        deviceType = popShort();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f56787fc89c44113f8f9377b34ccf610", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f56787fc89c44113f8f9377b34ccf610", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PUAuthLogoutReq{");
        sb.append("uid=").append(uid);
        sb.append(", deviceType=").append(deviceType);
        sb.append('}');
        return sb.toString();
    }
}
