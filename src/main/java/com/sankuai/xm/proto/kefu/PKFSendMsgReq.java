/*
 * Builds and parses a fourteen-field message packet. marshall stamps URI 27197441, pushes
 * deviceType through channel in a fixed order and returns the base class's bytes. unmarshall
 * passes bytes to the base class and pops the same fields back in the same order. The layout
 * resembles PKFSendMsgKFReq but has no bid or pushType and writes retries before direction. Code
 * moved between the two classes must follow each class's own order. Robust patch checks guard the
 * constructor, the overrides and every long setter.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

/**
 * 单条消息发送
 */
public class PKFSendMsgReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte deviceType;
    private String msgUuid;
    private long msgId;
    private long fromUid;
    private long toUid;
    private short toAppId;
    private int type;
    /**
     * Kept by reference: setMessage stores the caller's array and getMessage hands it back, so
     * edits made after setting change the marshalled payload.
     */
    private byte[] message;
    private long cts;
    private String fromName;
    private byte retries;
    private String extension;
    /**
     * Written after retries on the wire, which is the reverse of PKFSendMsgKFReq.
     */
    private byte direction;
    private short channel;

    public PKFSendMsgReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcc1fe247a40ce47843c1024841a3c7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcc1fe247a40ce47843c1024841a3c7e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5202b5c93bfbc71965dba888730dea3c", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5202b5c93bfbc71965dba888730dea3c", new Class[0], byte[].class);
        }
        // Distinct from the URIs of the other two classes, and never checked by unmarshall.
        setUri(27197441);
        // Start of the wire layout. Each push has a matching pop of the same width at the same
        // position in unmarshall, and reordering one side alone misreads every later field.
        pushByte(deviceType);
        pushString16(msgUuid);
        pushInt64(msgId);
        pushInt64(fromUid);
        pushInt64(toUid);
        pushShort(toAppId);
        pushInt(type);
        pushBytes(message);
        // fromName precedes cts here too, even though toString prints cts first.
        pushString16(fromName);
        pushInt64(cts);
        // retries, then direction, then extension; unmarshall pops them in this order.
        pushByte(retries);
        pushByte(direction);
        pushString16(extension);
        pushShort(channel);

        // The result comes from the base class after the URI and all fields have been pushed.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "add05814604a8646a9d437017e9a5a77", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            // A patched call returns early, leaving every field unchanged.
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "add05814604a8646a9d437017e9a5a77", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes the bytes before any pop. The pops below restore fields strictly in
        // marshall's push order.
        super.unmarshall(data);
        deviceType = popByte();
        msgUuid = popString16();
        msgId = popInt64();
        fromUid = popInt64();
        toUid = popInt64();
        toAppId = popShort();
        type = popInt();
        message = popBytes();
        fromName = popString16();
        cts = popInt64();
        retries = popByte();
        direction = popByte();
        extension = popString16();
        channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "902a2b695b0dab0680b25adf7c28490a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "902a2b695b0dab0680b25adf7c28490a", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFSendMsgReq{");
        sb.append("deviceType=").append(deviceType);
        sb.append(", msgUuid='").append(msgUuid).append('\'');
        sb.append(", msgId=").append(msgId);
        sb.append(", fromUid=").append(fromUid);
        sb.append(", toUid=").append(toUid);
        sb.append(", toAppId=").append(toAppId);
        sb.append(", type=").append(type);
        // Prints the payload bytes as a bracketed list, e.g. [5, 0]. A null array prints as null.
        sb.append(", message=").append(Arrays.toString(message));
        sb.append(", cts=").append(cts);
        sb.append(", fromName='").append(fromName).append('\'');
        // extension is printed without quotes, unlike msgUuid and fromName.
        sb.append(", extension=").append(extension);
        sb.append(", retries=").append(retries);
        sb.append(", direction=").append(direction);
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }

    //getters & setters

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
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

    /**
     * The patch hook can take over the call, in which case the else branch, and so the assignment,
     * is skipped.
     */
    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false, "7e2d40fccadcffbaeb2ead89cac162c3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false, "7e2d40fccadcffbaeb2ead89cac162c3", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        if (PatchProxy.isSupport(new Object[]{fromUid}, this, changeQuickRedirect, false, "fe1613e16c1d64107f8b148e2c6fb392", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fromUid}, this, changeQuickRedirect, false, "fe1613e16c1d64107f8b148e2c6fb392", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        if (PatchProxy.isSupport(new Object[]{toUid}, this, changeQuickRedirect, false, "5a4797de3a6e7dbedd71af47e0e11a96", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toUid}, this, changeQuickRedirect, false, "5a4797de3a6e7dbedd71af47e0e11a96", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toUid = toUid;
        }
    }

    public short getToAppId() {
        return toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getMessage() {
        return message;
    }

    /**
     * No copy is made; the stored array is the one marshall will push.
     */
    public void setMessage(byte[] message) {
        this.message = message;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "e9d3d8f4fe350e3809ea82461dec8861", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "e9d3d8f4fe350e3809ea82461dec8861", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public byte getRetries() {
        return retries;
    }

    public void setRetries(byte retries) {
        this.retries = retries;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public byte getDirection() {
        return direction;
    }

    /**
     * Direct assignment. Only the long setters in this class go through the patch check.
     */
    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public short getChannel() {
        return channel;
    }

    /**
     * channel is the final field pushed and popped, so it sits at the end of the packet body.
     */
    public void setChannel(short channel) {
        this.channel = channel;
    }
}
