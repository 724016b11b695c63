/*
 * Serializes a create packet holding a uid, a call UUID and a device type byte under
 * URI_CALL_CREATE. marshall writes the three fields in order and hands off to the base class.
 * unmarshall lets the base class take the data, then reads the fields back in that same order.
 */
package com.sankuai.xm.proto.call;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 创建会议
 */
public class PCallCreate extends ProtoPacket {
    private long uid;
    private String callUuid;
    private byte deviceType;

    public PCallCreate() {
    }

    @Override
    public byte[] marshall() {
        // The wire layout is a 64-bit uid, then callUuid as a string16, then one deviceType byte.
        // Changing this order without changing unmarshall would misread every field.
        setUri(CallUris.URI_CALL_CREATE);
        pushInt64(getUid());
        pushString16(getCallUuid());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        // The base class goes first, and the pops below must follow marshall's push order exactly.
        super.unmarshall(data);
        setUid(popInt64());
        setCallUuid(popString16());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PCallCreate{");
        builder.append("uid=").append(getUid());
        builder.append(", callUuid=").append(getCallUuid());
        builder.append(", deviceType=").append(getDeviceType());
        builder.append('}');
        return builder.toString();
    }

    public String getCallUuid() {
        return callUuid;
    }

    public void setCallUuid(String callUuid) {
        this.callUuid = callUuid;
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
}
