/*
 * Builds and reads the visitor authentication request packet. The caller fills the three public
 * fields. marshall stamps URI 6488072, the value of UAuthUris.URI_UAUTH_VISITOR_REQ, then pushes
 * uid, xsid and deviceType in that order. unmarshall reads them back in the same order after the
 * base class has taken the bytes. Each method first asks PatchProxy whether a replacement is
 * supported, and if so uses its result instead of running its own body.
 */
package com.sankuai.xm.proto.uauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PUAuthVisitorReq extends ProtoPacket {
    /**
     * Hook passed to every PatchProxy check in this class; those checks decide from it whether a
     * method's own body is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;                   //用户uid
    public String xsid;                      //用户sid
    public short deviceType;        //设备类型

    public PUAuthVisitorReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b95548c52c514c2fee5ff33c5b201a37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b95548c52c514c2fee5ff33c5b201a37", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e524b7129378b528574445f20fcaf71", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e524b7129378b528574445f20fcaf71", new Class[0], byte[].class);
        }
        // The push order below is the wire layout, so a peer must read uid, then xsid, then
        // deviceType in exactly this sequence.
        setUri(6488072);
        pushInt64(this.uid);
        pushString16(this.xsid);
        pushShort(this.deviceType);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9025c94bf9a63b5abf273aefc0d0c421", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9025c94bf9a63b5abf273aefc0d0c421", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base unmarshall runs first so the pops read the fields in the order marshall pushed
        // them; popping xsid before uid would read the long from the string's bytes.
        super.unmarshall(data);
        this.uid = popInt64();
        this.xsid = popString16();
        this.deviceType = popShort();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69c28efc4a23eabf190a284c165f3fa8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69c28efc4a23eabf190a284c165f3fa8", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder("PUAuthVisitorReq{");
        sb.append("uid=").append(this.uid);
        sb.append(", xsid=").append(this.xsid);
        sb.append(", deviceType=").append(this.deviceType);
        sb.append('}');
        return sb.toString();
    }
}
