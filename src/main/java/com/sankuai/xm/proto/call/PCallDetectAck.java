/*
 * Serializes the reply to a detect packet under URI_CALL_DETECT_ACK: a sid, an int result code and
 * a device type byte. Both directions use the same field order.
 */
package com.sankuai.xm.proto.call;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 侦测回执
 */
public class PCallDetectAck extends ProtoPacket {

    private String sid;
    private int rescode;
    private byte deviceType;


    public PCallDetectAck() {
    }

    @Override
    public byte[] marshall() {
        // Here sid precedes rescode, unlike PCallCreateAck, where rescode leads. The two layouts
        // are not interchangeable.
        setUri(CallUris.URI_CALL_DETECT_ACK);
        pushString16(getSid());
        pushInt(getRescode());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        // Reading rescode before sid here would misread the data, because marshall wrote sid
        // first.
        super.unmarshall(data);
        setSid(popString16());
        setRescode(popInt());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PCallDetectAck{");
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
