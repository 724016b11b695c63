/*
 * Encodes and decodes the xsid refresh request, whose URI 6488067 equals
 * UAuthUris.URI_UAUTH_XSID_REQ. It starts with the visitor request's layout of uid, xsid and
 * deviceType, then adds token, os, currDeviceData and uuid. marshall and unmarshall walk these
 * seven fields in one fixed sequence, so a new field must go in at the same position in both. Each
 * method first checks PatchProxy and returns the patched result when one is supported.
 */
package com.sankuai.xm.proto.uauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PUAuthXsidReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;
    public String xsid;
    public short deviceType;
    public String token;
    /**
     * Second short on the wire, after token; because it has the same width as deviceType, swapping
     * the two would still parse but silently exchange their values.
     */
    public short os;
    public String currDeviceData;
    public String uuid;

    public PUAuthXsidReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a33a33b2db7b3ca62bfe5e26c7973d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a33a33b2db7b3ca62bfe5e26c7973d7", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55857f85513f569a98ea055f1e091c14", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55857f85513f569a98ea055f1e091c14", new Class[0], byte[].class);
        }
        setUri(6488067);
        pushInt64(this.uid);
        pushString16(this.xsid);
        pushShort(this.deviceType);
        pushString16(this.token);
        pushShort(this.os);
        pushString16(this.currDeviceData);
        // uuid is the last field pushed and the last popped; the base marshall call after it
        // produces the returned array.
        pushString16(this.uuid);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c8c75bfdc32786186db9ca773caa0b9c", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c8c75bfdc32786186db9ca773caa0b9c", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Pops mirror the pushes. With four strings between fixed-size fields, one misplaced pop
        // shifts every later read.
        super.unmarshall(data);
        this.uid = popInt64();
        this.xsid = popString16();
        this.deviceType = popShort();
        this.token = popString16();
        this.os = popShort();
        this.currDeviceData = popString16();
        this.uuid = popString16();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cb100c7ccb39e78f423d3e267c1e6f2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cb100c7ccb39e78f423d3e267c1e6f2", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder("PUAuthXsidReq{");
        sb.append("uid=").append(this.uid);
        sb.append(", xsid=").append(this.xsid);
        sb.append(", deviceType=").append(this.deviceType);
        sb.append(", token=").append(this.token);
        sb.append(", os=").append(this.os);
        sb.append(", currDeviceData=").append(this.currDeviceData);
        sb.append(", uuid=").append(this.uuid);
        sb.append('}');
        return sb.toString();
    }
}
