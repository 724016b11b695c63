package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * A transparent (TT) message between a user and a public account: the server passes the body on
 * without storing it. marshall and unmarshall keep the same field order.
 */
public class PPubSendTTReq extends ProtoPacket {
    private byte deviceType;
    private String msgUuid;
    private long fromUid;
    private long toUid;
    private short toAppId;
    private byte[] message;
    private long cts;
    private long msgId;
    /** How often the message was sent again; the last field on the wire. */
    private byte retries;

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

    public short getToAppId() {
        return toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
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

    public byte getRetries() {
        return retries;
    }

    public void setRetries(byte retries) {
        this.retries = retries;
    }

    @Override
    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_SEND_TT_REQ);
        pushByte(deviceType);
        pushString16(msgUuid);
        pushInt64(fromUid);
        pushInt64(toUid);
        pushShort(toAppId);
        pushBytes(message);
        pushInt64(cts);
        pushInt64(msgId);
        pushByte(retries);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.deviceType = popByte();
        this.msgUuid = popString16();
        this.fromUid = popInt64();
        this.toUid = popInt64();
        this.toAppId = popShort();
        this.message = popBytes();
        this.cts = popInt64();
        this.msgId = popInt64();
        this.retries = popByte();
    }
}
