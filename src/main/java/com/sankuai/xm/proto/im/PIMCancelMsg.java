package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Withdrawal of a one-to-one chat message.
 * marshall and unmarshall keep the same field order.
 */
public class PIMCancelMsg extends ProtoPacket {
    private String msgUuid;
    private long fromUid;
    private long toUid;
    private short toAppId;
    private long msgId;
    private long cts;
    private String fromName;
    private String extension;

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

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_CANCEL_MSG);
        pushString16(msgUuid);
        pushInt64(fromUid);
        pushInt64(toUid);
        pushShort(toAppId);
        pushInt64(msgId);
        pushInt64(cts);
        pushString16(fromName);
        pushString16(extension);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.msgUuid = popString16();
        this.fromUid = popInt64();
        this.toUid = popInt64();
        this.toAppId = popShort();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.fromName = popString16();
        this.extension = popString16();
    }
}
