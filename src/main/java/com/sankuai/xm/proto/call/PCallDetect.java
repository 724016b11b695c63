/*
 * Serializes a detect packet under URI_CALL_DETECT, carrying a sid string and one device type
 * byte. marshall and unmarshall walk the two fields in the same order around the base-class call.
 */
package com.sankuai.xm.proto.call;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 侦测
 */
public class PCallDetect extends ProtoPacket {

    private String sid;
    private byte deviceType;

    public PCallDetect() {
    }

    @Override
    public byte[] marshall() {
        // The layout is sid as a string16 followed by a single deviceType byte.
        setUri(CallUris.URI_CALL_DETECT);
        pushString16(getSid());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        // The base class takes the data first; sid is then read before deviceType, matching
        // marshall.
        super.unmarshall(data);
        setSid(popString16());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PCallDetect{");
        builder.append("sid=").append(getSid());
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
}
