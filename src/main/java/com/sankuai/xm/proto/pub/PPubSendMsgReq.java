package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * A message between a user and a public account; the body is a marshalled PPub*Info packet.
 * fromUid is the sender, toUid the public account (or the user, when the account sends).
 * marshall and unmarshall keep the same field order.
 */
public class PPubSendMsgReq extends ProtoPacket {
    private byte deviceType;
    private String msgUuid;
    private long fromUid;
    private long toUid;
    private int type;
    private byte[] message;
    private String fromName;
    private long cts;
    private long msgId;
    private byte direction;
    private String extension;
    /** How often the message was sent again; the last field on the wire. */
    private byte retries;
    /** The app id of the receiver, after retries on the wire. */
    private short toAppId;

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

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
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
        this.cts = cts;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public byte getDirection() {
        return direction;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public byte getRetries() {
        return retries;
    }

    public void setRetries(byte retries) {
        this.retries = retries;
    }

    public short getToAppId() {
        return toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_SEND_MSG_REQ);
        pushByte(deviceType);
        pushString16(msgUuid);
        pushInt64(fromUid);
        pushInt64(toUid);
        pushInt(type);
        pushBytes(message);
        pushString16(fromName);
        pushInt64(cts);
        pushInt64(msgId);
        pushByte(direction);
        pushString16(extension);
        pushByte(retries);
        pushShort(toAppId);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.deviceType = popByte();
        this.msgUuid = popString16();
        this.fromUid = popInt64();
        this.toUid = popInt64();
        this.type = popInt();
        this.message = popBytes();
        this.fromName = popString16();
        this.cts = popInt64();
        this.msgId = popInt64();
        this.direction = popByte();
        this.extension = popString16();
        // A packet without the field reads 0.
        this.retries = popByte();
        this.toAppId = popShort();
    }
}
