package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Reply to PIMSendMsg: the message's uuid, the id and stamp the server gave it, the result code
 * (0 sent) and the device type, then its sequence id. marshall and unmarshall keep the same order.
 */
public class PIMSendMsgRes extends ProtoPacket {
    private String msgUuid;
    private long msgId;
    private long cts;
    private int rescode;
    private byte deviceType;
    private long seqId;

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

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    @Override
    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_SEND_MSG_RES);
        pushString16(msgUuid);
        pushInt64(msgId);
        pushInt64(cts);
        pushInt(rescode);
        pushByte(deviceType);
        pushInt64(seqId);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.rescode = popInt();
        this.deviceType = popByte();
        this.seqId = popInt64();
    }
}
