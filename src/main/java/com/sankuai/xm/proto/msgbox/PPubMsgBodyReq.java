/*
 * Holds a message body as msgId, deviceType, fromUid, raw message bytes, cts, toAppId and svid,
 * and converts it to and from ProtoPacket bytes. marshall stamps URI 13238295 and pushes these
 * seven fields in order. unmarshall gives the data to ProtoPacket and then pops them back in that
 * same order. The layout is the insert request's with toUid and peerUid left out after fromUid and
 * nothing after svid. The constructor, the msgId, fromUid and cts setters, marshall, unmarshall
 * and toString are guarded by PatchProxy through the shared changeQuickRedirect.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PPubMsgBodyReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long msgId;
    private byte deviceType;
    private long fromUid;
    /**
     * Null until setMessage or unmarshall assigns it; it is written as one pushBytes entry between
     * fromUid and cts.
     */
    private byte[] message;
    private long cts;
    private short toAppId;
    private int svid;

    public PPubMsgBodyReq() {
        // Whether or not a patch runs, no field is assigned here, so all numeric fields start at 0
        // and message at null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b55e302d9512213493cc268fa1a62b05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b55e302d9512213493cc268fa1a62b05", new Class[0], Void.TYPE);
        }
    }

    public long getMsgId() {
        return this.msgId;
    }

    /**
     * The field changes only on the else path; a dispatched patch skips the assignment.
     */
    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "09c277b53d4c8d476245877bddff27d5", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "09c277b53d4c8d476245877bddff27d5", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public void setFromUid(long fromUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "5176e22c4b99f1dc3d67ce899ac10d2d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "5176e22c4b99f1dc3d67ce899ac10d2d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    public byte[] getMessage() {
        return this.message;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so marshall pushes, and getMessage
     * returns, whatever that array holds at that time.
     */
    public void setMessage(byte[] message) {
        this.message = message;
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "0a0d3d2002356b971cb8975bcba525b3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "0a0d3d2002356b971cb8975bcba525b3", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public short getToAppId() {
        return this.toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public int getSvid() {
        return this.svid;
    }

    public void setSvid(int svid) {
        this.svid = svid;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        // When a patch supplies the result, nothing below runs, so neither the URI nor any field
        // is written.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efa943354684a3e87b34a45b37a4734e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efa943354684a3e87b34a45b37a4734e", new Class[0], byte[].class);
        }
        // The URI is set before the pushes; the seven pushes that follow define the wire layout
        // that unmarshall reads back.
        setUri(13238295);
        pushInt64(this.msgId);
        pushByte(this.deviceType);
        pushInt64(this.fromUid);
        pushBytes(this.message);
        pushInt64(this.cts);
        // toAppId is pushed as a short and svid as an int, matching popShort and popInt in
        // unmarshall.
        pushShort(this.toAppId);
        pushInt(this.svid);
        // The returned bytes come from ProtoPacket's marshall, called once the URI and all seven
        // pushes are in place.
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2bcda9f517f42267d93bc221fe534b76", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2bcda9f517f42267d93bc221fe534b76", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // super.unmarshall(data) runs before any pop. The pops must keep marshall's order, because
        // msgId, fromUid and cts share popInt64, and reordering them would swap values without any
        // error.
        super.unmarshall(data);
        this.msgId = popInt64();
        this.deviceType = popByte();
        this.fromUid = popInt64();
        // The payload comes back as a single popBytes entry, in the slot pushBytes used.
        this.message = popBytes();
        this.cts = popInt64();
        this.toAppId = popShort();
        this.svid = popInt();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b8fe911d515d921786f88118a6ef775", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b8fe911d515d921786f88118a6ef775", new Class[0], String.class);
        }
        // Dumps the seven fields in wire order under the class name.
        StringBuilder sb = new StringBuilder("PPubMsgBodyReq{");
        sb.append("msgId=").append(this.msgId);
        sb.append(", deviceType=").append(this.deviceType);
        sb.append(", fromUid=").append(this.fromUid);
        // Arrays.toString renders the payload as a bracketed list of byte values, for example [1,
        // 2], or as null when no message was set.
        sb.append(", message=").append(Arrays.toString(this.message));
        sb.append(", cts=").append(this.cts);
        sb.append(", toAppId=").append(this.toAppId);
        sb.append(", svid=").append(this.svid);
        sb.append('}');
        return sb.toString();
    }
}
