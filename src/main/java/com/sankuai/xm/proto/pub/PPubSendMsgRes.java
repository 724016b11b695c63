/*
 * Holds the server's reply to a pub message send: a result code, the message UUID, a message id, a
 * cts value and a device type, packed into and read back from a byte form through the ProtoPacket
 * push and pop helpers. marshall writes the fields in a fixed order and unmarshall reads them back
 * in that same order, so the two must change together. Most methods first ask PatchProxy whether
 * to hand the call to accessDispatch, and skip their own body when it does.
 */
package com.sankuai.xm.proto.pub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPubSendMsgRes extends ProtoPacket {

    /**
     * Static, so every instance shares it; each PatchProxy.isSupport check below is passed this
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int rescode;
    private String msgUuid;
    private long msgId;
    private long cts;
    private byte deviceType;

    public PPubSendMsgRes() {
        // When isSupport is true the call goes to accessDispatch; otherwise the constructor does
        // nothing, leaving every field at its Java default (0 or null).
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a5250ddf48c6e71700d09cf65aa4b4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a5250ddf48c6e71700d09cf65aa4b4a", new Class[0], Void.TYPE);
        }
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        // The field is assigned only in the else branch, so when dispatch applies msgId is left as
        // it was.
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "44fad63cd6dddd62418fea42dbd5b8f6", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "44fad63cd6dddd62418fea42dbd5b8f6", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "5938e7ecccca7abbc26454fca6908788", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "5938e7ecccca7abbc26454fca6908788", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public int getRescode() {
        return this.rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public byte[] marshall() {
        // A dispatched call returns its own array directly, so no URI is set and no field is
        // pushed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3839e3a5707a27d051a5f3ccff31066e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3839e3a5707a27d051a5f3ccff31066e", new Class[0], byte[].class);
        }
        // The URI goes in before any field; then rescode, msgUuid, msgId, cts and deviceType are
        // pushed in that order, which unmarshall must mirror.
        setUri(26869762);
        pushInt(this.rescode);
        pushString16(this.msgUuid);
        pushInt64(this.msgId);
        pushInt64(this.cts);
        pushByte(this.deviceType);
        // Runs after all the pushes so that the returned bytes hold the URI and all five fields.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "963ed37f065e460d86c09aa37613d818", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "963ed37f065e460d86c09aa37613d818", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class reads the bytes first; each pop then matches one push in marshall, and
        // reordering either side would shift every later field.
        super.unmarshall(bytes);
        this.rescode = popInt();
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.deviceType = popByte();
    }

    @Override // java.lang.Object
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d521a021d79433fbe30ac25ef48019b4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d521a021d79433fbe30ac25ef48019b4", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PPubSendMsgU2SRes{");
        sb.append("rescode=").append(this.rescode);
        sb.append(", msgUuid='").append(this.msgUuid).append('\'');
        sb.append(", msgId=").append(this.msgId);
        sb.append(", cts=").append(this.cts);
        // The byte is appended as its signed number, so a stored 0xFF prints as -1.
        sb.append(", deviceType=").append((int) this.deviceType);
        sb.append('}');
        return sb.toString();
    }
}
