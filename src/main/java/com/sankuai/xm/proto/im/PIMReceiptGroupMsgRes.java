/*
 * Packet whose five fields travel through ProtoPacket: marshall sets a fixed URI and pushes
 * msgUuid, msgId, cts, deviceType and fromUid, and unmarshall pops them back in that order after
 * super.unmarshall. Its field layout is the same as PIMReceiptMsgRes; only the URI constant in
 * marshall differs. The constructor, marshall, unmarshall, toString and the long setters first ask
 * PatchProxy about a redirect and, if one is found, hand the call to accessDispatch instead of
 * running their own body.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PIMReceiptGroupMsgRes extends ProtoPacket {

    /**
     * Static, so it is shared by every instance, and it is passed to each PatchProxy check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String msgUuid;
    private long msgId;
    private long cts;
    private byte deviceType;
    private long fromUid;

    public PIMReceiptGroupMsgRes() {
        // The body is otherwise empty, so without a redirect a new packet has a null msgUuid and
        // zero numeric fields.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5369ffb88cae201d1506ce7aa381b6e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5369ffb88cae201d1506ce7aa381b6e2", new Class[0], Void.TYPE);
        }
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        // The value is boxed and described as Long.TYPE so the redirect can match this setter's
        // signature; when dispatch runs, the else branch is skipped and the field is left to the
        // redirect.
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "43e30e5683f5575ebb66b097a3e77b7e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "43e30e5683f5575ebb66b097a3e77b7e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "1173a19b7ee039cf32e141bb3aa3db07", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "1173a19b7ee039cf32e141bb3aa3db07", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "309137c657bdfb994bfc3e1950aec45e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "309137c657bdfb994bfc3e1950aec45e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c58e1583a238cabf45f9c32f9f6ce42", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c58e1583a238cabf45f9c32f9f6ce42", new Class[0], byte[].class);
        }
        setUri(26279970);
        // Push order is the wire layout that unmarshall mirrors; changing or adding a push here
        // without the matching pop misaligns every later field.
        pushString16(msgUuid);
        pushInt64(msgId);
        pushInt64(cts);
        pushByte(deviceType);
        pushInt64(fromUid);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "292c1f07a0d07f9288127c3bd7c93355", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "292c1f07a0d07f9288127c3bd7c93355", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes the buffer first, and the pops then read msgUuid first and fromUid
        // last.
        super.unmarshall(msg);
        msgUuid = popString16();
        msgId = popInt64();
        cts = popInt64();
        deviceType = popByte();
        fromUid = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c783b675b3b0b6fc3015f2f5378f1f2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c783b675b3b0b6fc3015f2f5378f1f2", new Class[0], String.class);
        }
        // For msgUuid "a", msgId 5, cts 0, deviceType 1 and fromUid 7, the result is
        // PIMReceiptGroupMsgRes{msgUuid='a', msgId=5, cts=0, deviceType=1, fromUid=7}; a null
        // msgUuid prints as 'null'.
        final StringBuilder sb = new StringBuilder("PIMReceiptGroupMsgRes{");
        sb.append("msgUuid='").append(msgUuid).append('\'');
        sb.append(", msgId=").append(msgId);
        sb.append(", cts=").append(cts);
        // The byte is printed signed, so a wire byte of 0xFF shows as -1.
        sb.append(", deviceType=").append(deviceType);
        sb.append(", fromUid=").append(fromUid);
        sb.append('}');
        return sb.toString();
    }
}
