/*
 * Packet with seven fields: marshall sets a fixed URI and pushes msgUuid, fromUid, toUid, msgId,
 * cts, deviceType and channel, and unmarshall pops them in that same order after super.unmarshall.
 * It adds toUid and a short channel to the fields of the two response packets, and places fromUid
 * second rather than last. The constructor, marshall, unmarshall, toString and the long setters
 * first offer the call to PatchProxy, which can run a redirect through accessDispatch instead. The
 * String, byte and short setters and all getters read or write fields directly.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PIMReceiptMsg extends ProtoPacket {

    /**
     * Static hook shared by all instances and passed to every PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String msgUuid;
    private long fromUid;
    private long toUid;
    private long msgId;
    private long cts;
    private byte deviceType;
    private short channel;

    public PIMReceiptMsg() {
        // A redirect only adds work here; otherwise fields keep their defaults, with msgUuid null
        // and the numbers zero.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44334b0efd14dbedf28f3b596b8e93b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44334b0efd14dbedf28f3b596b8e93b8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "154e101dc8c10934a5234420234f7ac5", 4611686018427387904L, new Class[0], byte[].class)) {
            // When a redirect answers, its bytes are returned and no URI is set and nothing is
            // pushed.
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "154e101dc8c10934a5234420234f7ac5", new Class[0], byte[].class);
        }
        setUri(26279967);
        // The seven pushes define the byte layout that unmarshall reads back; any change here
        // needs the same change in the pops, in the same position.
        pushString16(msgUuid);
        pushInt64(fromUid);
        pushInt64(toUid);
        pushInt64(msgId);
        pushInt64(cts);
        pushByte(deviceType);
        // Channel is the last field and is written as a short, so popShort must stay the final
        // read.
        pushShort(channel);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "47564aa182bb05f055fa2b12468e7d45", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "47564aa182bb05f055fa2b12468e7d45", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes the buffer before any pop; fromUid is read right after msgUuid,
        // unlike in the response packets, where it comes last.
        super.unmarshall(msg);
        msgUuid = popString16();
        fromUid = popInt64();
        toUid = popInt64();
        msgId = popInt64();
        cts = popInt64();
        deviceType = popByte();
        channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec29d3ee5b5044eaa38a02a5c53c4cd4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec29d3ee5b5044eaa38a02a5c53c4cd4", new Class[0], String.class);
        }
        // For msgUuid "u", fromUid 1, toUid 2, msgId 3, cts 4, deviceType 0 and channel 9, this
        // gives PIMReceiptMsg{msgUuid='u', fromUid=1, toUid=2, msgId=3, cts=4, deviceType=0,
        // channel=9}.
        final StringBuilder sb = new StringBuilder("PIMReceiptMsg{");
        sb.append("msgUuid='").append(msgUuid).append('\'');
        sb.append(", fromUid=").append(fromUid);
        sb.append(", toUid=").append(toUid);
        sb.append(", msgId=").append(msgId);
        sb.append(", cts=").append(cts);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        // The argument is boxed as Long with parameter type Long.TYPE for the redirect lookup; the
        // field is assigned only when no redirect handles the call.
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "976c75d736bb3df5596c74c93f30bada", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "976c75d736bb3df5596c74c93f30bada", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "ef90830a03a19ee1d28194ab3bbed360", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "ef90830a03a19ee1d28194ab3bbed360", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toUid = toUid;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "b772becf2652aeb910193f9f06566a3a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "b772becf2652aeb910193f9f06566a3a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "a7e4143d891719112136aa6017b1a4e5", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "a7e4143d891719112136aa6017b1a4e5", new Class[]{Long.TYPE}, Void.TYPE);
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

    public short getChannel() {
        return channel;
    }

    /**
     * This setter has no PatchProxy check, so it always assigns the value directly.
     */
    public void setChannel(short channel) {
        this.channel = channel;
    }
}
