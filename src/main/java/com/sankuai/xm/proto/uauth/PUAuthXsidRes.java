/*
 * Represents the reply to the xsid refresh request, sent with URI 6488068
 * (UAuthUris.URI_UAUTH_XSID_RES). On the wire it carries rescode, xsid, uid, newXsid, deviceType,
 * preDeviceData and alToken in that order. Its first three fields follow the visitor reply's
 * layout, and the rest are extra. marshall and unmarshall must list the fields identically, and
 * toString prints them in the same order for logging. Like its siblings, every method returns a
 * PatchProxy result instead of its own when a patch is supported.
 */
package com.sankuai.xm.proto.uauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PUAuthXsidRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int rescode;
    public String xsid;
    public long uid;
    /**
     * Kept apart from xsid, so one reply carries two xsid strings; this class never compares or
     * merges them.
     */
    public String newXsid;
    public short deviceType;
    public String preDeviceData;
    public String alToken;

    public PUAuthXsidRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa2bb75fc198c29415dd834cfa9ad216", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa2bb75fc198c29415dd834cfa9ad216", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16d05db7927c60c24237e19677a90c48", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16d05db7927c60c24237e19677a90c48", new Class[0], byte[].class);
        }
        // The URI is set before any push, as in the sibling packets, and rescode is the first
        // value pushed.
        setUri(6488068);
        pushInt(this.rescode);
        pushString16(this.xsid);
        pushInt64(this.uid);
        pushString16(this.newXsid);
        pushShort(this.deviceType);
        pushString16(this.preDeviceData);
        pushString16(this.alToken);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ca167c82e33d32d9a6dd6936e1be91e5", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ca167c82e33d32d9a6dd6936e1be91e5", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Reads back in push order, by type: int, string, long, string, short, string, string.
        super.unmarshall(data);
        this.rescode = popInt();
        this.xsid = popString16();
        this.uid = popInt64();
        this.newXsid = popString16();
        this.deviceType = popShort();
        this.preDeviceData = popString16();
        this.alToken = popString16();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a551333cf42081389def007159d24df2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a551333cf42081389def007159d24df2", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder("PUAuthXsidRes{");
        sb.append("rescode=").append(this.rescode);
        sb.append(", xsid=").append(this.xsid);
        sb.append(", uid=").append(this.uid);
        sb.append(", newXsid=").append(this.newXsid);
        sb.append(", deviceType=").append(this.deviceType);
        sb.append(", preDeviceData=").append(this.preDeviceData);
        sb.append(", alToken=").append(this.alToken);
        sb.append('}');
        return sb.toString();
    }
}
