/*
 * Holds a message's msgUuid and msgId, the fromUid, toGuid and toUid ids, a cts long, the peer
 * device type and a channel number, and converts them to and from a ProtoPacket byte stream.
 * Setters fill the fields before marshall, which stamps the URI and pushes all eight in a fixed
 * order. unmarshall hands the bytes to the base class, then pops them back in that same order. The
 * five long setters go through PatchProxy guards; the uuid, device-type and channel setters assign
 * directly.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PIMReceiptGroupMsg extends ProtoPacket {
    /**
     * This is the shared redirect hook. For the constructor, the five long setters, marshall,
     * unmarshall and toString, PatchProxy may route the call through it and skip the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msgUuid;
    private long fromUid;
    private long toGuid;
    private long toUid;
    private long msgId;     // MsgId
    private long cts;
    private byte deviceType;        // 对方设备类型
    private short channel;          // 渠道号

    public PIMReceiptGroupMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6dd6ae1af1516e0ce4d37d90144c130", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6dd6ae1af1516e0ce4d37d90144c130", new Class[0], Void.TYPE);
        }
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
        // When a redirect is present, the field is left to the dispatched call, and the plain
        // assignment in the else branch runs only when no redirect applies. The other long setters
        // follow the same shape.
        if (PatchProxy.isSupport(new Object[]{fromUid}, this, changeQuickRedirect, false, "96b76f3bb6b9d81bb6cf2178b17c3852", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fromUid}, this, changeQuickRedirect, false, "96b76f3bb6b9d81bb6cf2178b17c3852", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    public long getToGuid() {
        return toGuid;
    }

    public void setToGuid(long toGuid) {
        if (PatchProxy.isSupport(new Object[]{toGuid}, this, changeQuickRedirect, false, "79cd9573dcf424be4dc437604534f3e3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toGuid}, this, changeQuickRedirect, false, "79cd9573dcf424be4dc437604534f3e3", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toGuid = toGuid;
        }
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        if (PatchProxy.isSupport(new Object[]{toUid}, this, changeQuickRedirect, false, "5e77c4c8dedfb90829a1e22fcede5cf3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toUid}, this, changeQuickRedirect, false, "5e77c4c8dedfb90829a1e22fcede5cf3", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toUid = toUid;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false, "10e9de24e96ced797fcbaf0e2f5777c2", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false, "10e9de24e96ced797fcbaf0e2f5777c2", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "e7b760d6834cbe579bfba796f25eb347", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "e7b760d6834cbe579bfba796f25eb347", new Class[]{Long.TYPE}, Void.TYPE);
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

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e7198f756a80d15b9e760f8f43559445", 4611686018427387904L, new Class[]{}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e7198f756a80d15b9e760f8f43559445", new Class[]{}, byte[].class);
        }
        // Byte layout is string16 msgUuid, then five int64 fields (fromUid, toGuid, toUid, msgId,
        // cts), one byte for deviceType and one short for channel. Each push matches a pop in
        // unmarshall. Changing only one side, for example pushing cts with pushInt, would shift
        // deviceType and channel onto the wrong bytes.
        setUri(26279968);
        pushString16(msgUuid);
        pushInt64(fromUid);
        pushInt64(toGuid);
        pushInt64(toUid);
        pushInt64(msgId);
        pushInt64(cts);
        pushByte(deviceType);
        pushShort(channel);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buf) {
        if (PatchProxy.isSupport(new Object[]{buf}, this, changeQuickRedirect, false, "cb045fa56593fa4dbfceedd3b9cd9db2", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buf}, this, changeQuickRedirect, false, "cb045fa56593fa4dbfceedd3b9cd9db2", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes buf first. Each pop that follows reads the next field in push
        // order, starting with msgUuid.
        super.unmarshall(buf);
        msgUuid = popString16();
        fromUid = popInt64();
        toGuid = popInt64();
        toUid = popInt64();
        msgId = popInt64();
        cts = popInt64();
        deviceType = popByte();
        channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5566cb6eb915a8e89574733fba67f13f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5566cb6eb915a8e89574733fba67f13f", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PIMReceiptGroupMsg{");
        // Only msgUuid is quoted. The numeric fields, including the byte deviceType, print as
        // decimal numbers, so a negative deviceType shows with a minus sign.
        sb.append("msgUuid='").append(msgUuid).append('\'');
        sb.append(", fromUid=").append(fromUid);
        sb.append(", toGuid=").append(toGuid);
        sb.append(", toUid=").append(toUid);
        sb.append(", msgId=").append(msgId);
        sb.append(", cts=").append(cts);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }
}
