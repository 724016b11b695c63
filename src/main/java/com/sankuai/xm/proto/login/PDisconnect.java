/*
 * Builds and parses a packet that disconnects one user on one device type, under
 * URI_LOGIN_DISCONNECT. It carries a short reason and a text extension. The fields are private and
 * set through setters. marshall stamps the URI and writes uid, device type, reason and extension
 * in that order. unmarshall lets the base class read first, then pops the same four fields in the
 * same order.
 */
package com.sankuai.xm.proto.login;

import com.sankuai.xm.protobase.ProtoPacket;

public class PDisconnect extends ProtoPacket {

    /**
     * 用户uid
     */
    private long uid;
    /**
     * 设备类型
     */
    private short deviceType;
    /**
     * 断开原因
     */
    private short reason;
    /**
     * 断开时的额外信息
     */
    private String extension;

    public PDisconnect() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public short getReason() {
        return reason;
    }

    public void setReason(short reason) {
        this.reason = reason;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public byte[] marshall() {
        setUri(LoginUris.URI_LOGIN_DISCONNECT);
        // Widths follow the Java types: 64 bits for uid and a short each for deviceType and
        // reason. The popInt64 and popShort calls in unmarshall must match them one for one.
        pushInt64(uid);
        pushShort(deviceType);
        pushShort(reason);
        pushString16(extension);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        uid = popInt64();
        deviceType = popShort();
        reason = popShort();
        extension = popString16();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PDisconnect={");
        sb.append("uid=").append(uid);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", reason=").append(reason);
        sb.append(",extension=").append(extension);
        sb.append('}');
        return sb.toString();
    }

}
