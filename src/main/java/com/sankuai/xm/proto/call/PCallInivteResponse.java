/*
 * Serializes an invite response under URI_CALL_INVITE_RESPONSE: a uid, a sid, an action byte and a
 * device type byte. marshall pushes them in that order before handing off to the base class.
 * unmarshall pops them in the same order after the base class has taken the data.
 */
package com.sankuai.xm.proto.call;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 呼叫回执
 */
public class PCallInivteResponse extends ProtoPacket {
    private String sid;
    private long uid;
    /**
     * One byte. The int CALL_ACTION_* constants in CallConsts, 1 to 3, fit only through a
     * narrowing cast.
     */
    private byte action;
    private byte deviceType;

    public PCallInivteResponse() {
    }

    @Override
    public byte[] marshall() {
        // The layout is a 64-bit uid, then sid as string16, then action, then deviceType. The two
        // trailing bytes must keep this order, since swapping them would still parse but would
        // exchange their values.
        setUri(CallUris.URI_CALL_INVITE_RESPONSE);
        pushInt64(getUid());
        pushString16(getSid());
        pushByte(getAction());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        // Pops follow the push order in marshall.
        super.unmarshall(data);
        setUid(popInt64());
        setSid(popString16());
        setAction(popByte());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PCallInivteResponse{");
        builder.append("uid=").append(getUid());
        builder.append(", sid=").append(getSid());
        builder.append(", action=").append(getAction());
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }
}
