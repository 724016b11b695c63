/*
 * Builds and reads the reply to the visitor authentication request. marshall stamps URI 6488073,
 * which is UAuthUris.URI_UAUTH_VISITOR_RES, and writes rescode, xsid, uid and deviceType.
 * unmarshall restores those fields in the same order. The layout differs from PUAuthVisitorReq,
 * which puts uid before xsid and has no rescode, so each packet must be decoded by its own class.
 * As in the request, each method defers to PatchProxy when it reports a replacement.
 */
package com.sankuai.xm.proto.uauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PUAuthVisitorRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result code, pushed first with pushInt; this class only carries the value and never
     * interprets it.
     */
    public int rescode;
    public String xsid;
    public long uid;                      //用户uid
    public short deviceType;

    public PUAuthVisitorRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06587103b099c2494e1a1246bc874b73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06587103b099c2494e1a1246bc874b73", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78e29eb891a5fe343bad980b5f739273", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78e29eb891a5fe343bad980b5f739273", new Class[0], byte[].class);
        }
        setUri(6488073);
        pushInt(this.rescode);
        pushString16(this.xsid);
        pushInt64(this.uid);
        pushShort(this.deviceType);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "7accf733bda499fb48655771f98d5ad4", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "7accf733bda499fb48655771f98d5ad4", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Fields are popped as rescode, xsid, uid, deviceType; using the request's uid-then-xsid
        // order here would misread every field after rescode.
        super.unmarshall(data);
        this.rescode = popInt();
        this.xsid = popString16();
        this.uid = popInt64();
        this.deviceType = popShort();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb43f83a8028a6644a847fae5f99e170", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb43f83a8028a6644a847fae5f99e170", new Class[0], String.class);
        }
        // Lists fields in wire order; a null xsid is appended by StringBuilder as the text null
        // rather than failing.
        StringBuilder sb = new StringBuilder("PUAuthVisitorRes{");
        sb.append("rescode=").append(this.rescode);
        sb.append(", xsid=").append(this.xsid);
        sb.append(", uid=").append(this.uid);
        sb.append(", deviceType=").append(this.deviceType);
        sb.append('}');
        return sb.toString();
    }
}
