package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * A public-account message relayed by a customer-service (KF) agent: pubUid is the account,
 * senderUid and receiverUid the two ends; the body is a marshalled PPub*Info packet.
 * marshall and unmarshall keep the same field order.
 */
public class PPubSendMsgKFReq extends ProtoPacket {
    private byte deviceType;
    private String msgUuid;
    private long pubUid;
    private long senderUid;
    private long receiverUid;
    private int type;
    private byte[] message;
    private String fromName;
    private long cts;
    private long msgId;
    private byte direction;
    private String extension;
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

    public long getPubUid() {
        return pubUid;
    }

    public void setPubUid(long pubUid) {
        this.pubUid = pubUid;
    }

    public long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public long getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(long receiverUid) {
        this.receiverUid = receiverUid;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_SEND_MSG_KF_REQ);
        pushByte(deviceType);
        pushString16(msgUuid);
        pushInt64(pubUid);
        pushInt64(senderUid);
        pushInt64(receiverUid);
        pushInt(type);
        pushBytes(message);
        pushString16(fromName);
        pushInt64(cts);
        pushInt64(msgId);
        pushByte(direction);
        pushString16(extension);
        pushByte(retries);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.deviceType = popByte();
        this.msgUuid = popString16();
        this.pubUid = popInt64();
        this.senderUid = popInt64();
        this.receiverUid = popInt64();
        this.type = popInt();
        this.message = popBytes();
        this.fromName = popString16();
        this.cts = popInt64();
        this.msgId = popInt64();
        this.direction = popByte();
        this.extension = popString16();
        // A packet without the field reads 0.
        this.retries = popByte();
    }
}
