/*
 * Serializes the reply to an invite response under URI_CALL_INVITE_RESPONSE_ACK. Its fields are a
 * sid, an int result code and a device type byte, the same layout as PCallDetectAck, so only the
 * URI tells the two apart.
 */
package com.sankuai.xm.proto.call;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 呼叫回执
 */
public class PCallInivteResponseAck extends ProtoPacket {
    private String sid;
    private int rescode;
    private byte deviceType;

    public PCallInivteResponseAck() {
    }

    @Override
    public byte[] marshall() {
        // The layout is sid as string16, then rescode as int, then deviceType as one byte.
        setUri(CallUris.URI_CALL_INVITE_RESPONSE_ACK);
        pushString16(getSid());
        pushInt(getRescode());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        // The base class takes the data first, then the fields are popped in marshall's order.
        super.unmarshall(data);
        setSid(popString16());
        setRescode(popInt());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PCallInivteResponseAck{");
        builder.append("sid=").append(getSid());
        builder.append(", rescode=").append(getRescode());
        builder.append(", deviceType=").append(getDeviceType());
        builder.append('}');
        return builder.toString();
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }
}
