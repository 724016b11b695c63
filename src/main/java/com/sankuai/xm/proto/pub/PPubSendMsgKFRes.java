package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * A customer-service (KF) send's answer: rescode (0 sent), the message's uuid, the id and stamp
 * the server gave it, and the device type. marshall and unmarshall keep the same field order.
 */
public class PPubSendMsgKFRes extends ProtoPacket {
    private int rescode;
    private String msgUuid;
    private long msgId;
    private long cts;
    private byte deviceType;

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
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
        this.msgId = msgId;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_SEND_MSG_KF_RES);
        pushInt(rescode);
        pushString16(msgUuid);
        pushInt64(msgId);
        pushInt64(cts);
        pushByte(deviceType);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.rescode = popInt();
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.deviceType = popByte();
    }
}
