package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Withdrawal of a group chat message.
 * marshall and unmarshall keep the same field order.
 */
public class PIMCancelGroupMsg extends ProtoPacket {
    private String msgUuid;
    private long fromUid;
    private long toGuid;
    private short toAppId;
    private long msgId;
    private long cts;
    private String fromName;
    private String groupName;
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

    public long getToGuid() {
        return toGuid;
    }

    public void setToGuid(long toGuid) {
        this.toGuid = toGuid;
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_CANCEL_GROUP_MSG);
        pushString16(msgUuid);
        pushInt64(fromUid);
        pushInt64(toGuid);
        pushShort(toAppId);
        pushInt64(msgId);
        pushInt64(cts);
        pushString16(fromName);
        pushString16(groupName);
        pushString16(extension);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.msgUuid = popString16();
        this.fromUid = popInt64();
        this.toGuid = popInt64();
        this.toAppId = popShort();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.fromName = popString16();
        this.groupName = popString16();
        this.extension = popString16();
    }
}
