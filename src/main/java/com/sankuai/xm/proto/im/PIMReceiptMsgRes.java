/*
 * Response packet with the same five-field layout as PIMReceiptGroupMsgRes, but with its own URI
 * constant set in marshall. marshall pushes msgUuid, msgId, cts, deviceType and fromUid in that
 * order, and unmarshall restores them with matching pops once super.unmarshall has taken the
 * bytes. The constructor, marshall, unmarshall, toString and the long setters each check
 * PatchProxy first, and a redirect found there replaces the rest of the method.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PIMReceiptMsgRes extends ProtoPacket {

    /**
     * Static and passed to every PatchProxy check here, so whatever it holds applies to all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String msgUuid;
    private long msgId;
    private long cts;
    private byte deviceType;
    private long fromUid;

    public PIMReceiptMsgRes() {
        // Nothing runs after this check, so an unredirected packet starts with a null msgUuid and
        // zeroed numbers.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c549b65c75522bbcaa59689f4224fe79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c549b65c75522bbcaa59689f4224fe79", new Class[0], Void.TYPE);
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
        // When a redirect runs, the assignment in the else branch does not happen.
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "2b2a58bfcfd0f8b77e563b5434431c40", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "2b2a58bfcfd0f8b77e563b5434431c40", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "755320071072694230bd4e8e4382be9c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "755320071072694230bd4e8e4382be9c", new Class[]{Long.TYPE}, Void.TYPE);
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
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "1a7ec7e13b8d9c248fa42aeab7ef6597", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "1a7ec7e13b8d9c248fa42aeab7ef6597", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cedbca3a9360059267d5f4bcc93ca03", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cedbca3a9360059267d5f4bcc93ca03", new Class[0], byte[].class);
        }
        // The URI is set and the fields pushed before super.marshall produces the returned bytes.
        setUri(26279969);
        // Field order must match the pops in unmarshall exactly; swapping two pushes of the same
        // width would still decode, but the values would be silently exchanged.
        pushString16(msgUuid);
        pushInt64(msgId);
        pushInt64(cts);
        pushByte(deviceType);
        pushInt64(fromUid);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "f2245a62a33a4ecd456f384f488aac33", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "f2245a62a33a4ecd456f384f488aac33", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Runs before the pops so that they read this message; fields come out msgUuid first,
        // fromUid last.
        super.unmarshall(msg);
        msgUuid = popString16();
        msgId = popInt64();
        cts = popInt64();
        deviceType = popByte();
        fromUid = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bee3420717d3934d4d109121ce2d4838", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bee3420717d3934d4d109121ce2d4838", new Class[0], String.class);
        }
        // With msgUuid "x", msgId 2, cts 3, deviceType 1 and fromUid 4, this gives
        // PIMReceiptMsgRes{msgUuid='x', msgId=2, cts=3, deviceType=1, fromUid=4}.
        final StringBuilder sb = new StringBuilder("PIMReceiptMsgRes{");
        sb.append("msgUuid='").append(msgUuid).append('\'');
        sb.append(", msgId=").append(msgId);
        sb.append(", cts=").append(cts);
        // The byte is shown signed, so 0x80 prints as -128.
        sb.append(", deviceType=").append(deviceType);
        sb.append(", fromUid=").append(fromUid);
        sb.append('}');
        return sb.toString();
    }
}
