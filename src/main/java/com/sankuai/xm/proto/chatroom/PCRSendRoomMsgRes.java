/*
 * Holds five fields of a chat-room send result (msgUuid, msgId, cts, rescode, deviceType) and
 * converts them to and from the packet's byte form. marshall stamps the URI that ProtoCRIds names
 * URI_CR_SEND_MSG_RES, pushes the five fields and returns the superclass's byte array. unmarshall
 * lets the superclass take the raw bytes, then pops the same five fields in the same order. The
 * constructor, setCts, setMsgId, marshall, unmarshall and toString each first ask PatchProxy
 * whether a redirect is registered; if so, the call goes to accessDispatch instead of the method's
 * own body.
 */
package com.sankuai.xm.proto.chatroom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PCRSendRoomMsgRes extends ProtoPacket{

    /**
     * Static and shared by all instances; every PatchProxy check in this class passes it to decide
     * whether that call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msgUuid;
    private long msgId;
    private long cts;
    private int rescode;
    private byte deviceType;

    public PCRSendRoomMsgRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "305e7fc459df69a3c5640cdf2b68374a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "305e7fc459df69a3c5640cdf2b68374a", new Class[0], Void.TYPE);
        }
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        // When a redirect is present the setter returns without assigning, so cts keeps its
        // previous value unless the dispatched code sets it.
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "d6bb747a58b1166db9927ab2cca831c0", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "d6bb747a58b1166db9927ab2cca831c0", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.cts = cts;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        // Same redirect rule as setCts: a redirected call leaves msgId untouched here.
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "008be836477e6a0a49752ce38c73d746", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "008be836477e6a0a49752ce38c73d746", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.msgId = msgId;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public int getRescode() {
        return this.rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c8fdf8625aae28f8b9f31b2e6b4b29e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c8fdf8625aae28f8b9f31b2e6b4b29e", new Class[0], byte[].class);
        }
        // 27525122 equals ProtoCRIds.URI_CR_SEND_MSG_RES, and it is set before any field is
        // pushed.
        setUri(27525122);
        // The push order is the byte layout: a string via pushString16, two 64-bit longs, an int,
        // then a byte. unmarshall pops in exactly this order, so any field added, removed or
        // reordered here must change there too.
        pushString16(this.msgUuid);
        pushInt64(this.msgId);
        pushInt64(this.cts);
        pushInt(this.rescode);
        pushByte(this.deviceType);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "bbbd3c9161441fb3fdfaa71808dcf7af", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "bbbd3c9161441fb3fdfaa71808dcf7af", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The superclass takes the input first; the pops after it read the fields one after
        // another in marshall's order.
        super.unmarshall(data);
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.rescode = popInt();
        this.deviceType = popByte();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b3b4eb5e5f9d66835f72e55eb9cc937", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b3b4eb5e5f9d66835f72e55eb9cc937", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PCRSendRoomMsgRes{");
        sb.append("msgUuid='").append(this.msgUuid).append('\'');
        sb.append(", msgId=").append(this.msgId);
        sb.append(", cts=").append(this.cts);
        sb.append(", rescode=").append(this.rescode);
        // The cast makes the byte print as a number, so deviceType 3 appears as deviceType=3.
        sb.append(", deviceType=").append((int) this.deviceType);
        sb.append('}');
        return sb.toString();
    }
}
