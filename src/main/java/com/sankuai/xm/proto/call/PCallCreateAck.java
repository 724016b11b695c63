/*
 * Serializes the answer to a create packet under URI_CALL_CREATE_ACK: an int result code, a call
 * UUID and a sid. marshall pushes them in that order before calling the base class. unmarshall
 * pops them in the same order after the base class has taken the data.
 */
package com.sankuai.xm.proto.call;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 创建会议返回
 */
public class PCallCreateAck extends ProtoPacket {
    private int rescode;
    private String callUuid;
    private String sid;

    public PCallCreateAck() {
    }

    @Override
    public byte[] marshall() {
        // rescode comes first here as a 4-byte int, then callUuid, then sid, both as string16.
        setUri(CallUris.URI_CALL_CREATE_ACK);
        pushInt(getRescode());
        pushString16(getCallUuid());
        pushString16(getSid());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        // Pops mirror the push order in marshall; a mismatch would shift every later field.
        super.unmarshall(data);
        setRescode(popInt());
        setCallUuid(popString16());
        setSid(popString16());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PCallCreateAck{");
        builder.append("rescode=").append(getRescode());
        builder.append(", callUuid=").append(getCallUuid());
        builder.append(", sid=").append(getSid());
        builder.append('}');
        return builder.toString();
    }

    public String getCallUuid() {
        return callUuid;
    }

    public void setCallUuid(String callUuid) {
        this.callUuid = callUuid;
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
