/*
 * Requests entry to a chat room for one user on one device type, sending uid, device type and room
 * id under URI 0x00030012. marshall stamps the URI and writes the three fields in that order.
 * unmarshall lets the base class read its part first, then pops them in the same order.
 */
package com.sankuai.xm.proto.login;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * uri=0x00030012
 * 进入聊天室时，用户向IM Server请求进入聊天室。
 */
public class PEnterChatRoom extends ProtoPacket {
    private long uid;
    private short deviceType;
    private long crId;

    public PEnterChatRoom() {
    }

    public long getCrId() {
        return crId;
    }

    public void setCrId(long crId) {
        this.crId = crId;
    }

    public short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public byte[] marshall() {
        // The URI is a literal here, and 0x00030012 is not listed in LoginUris, so a new id added
        // there must not reuse this value.
        setUri(0x00030012);
        pushInt64(uid);
        pushShort(deviceType);
        pushInt64(crId);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        uid = popInt64();
        deviceType = popShort();
        crId = popInt64();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PEnterChatRoom{");
        sb.append(", uid=").append(uid);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", crId=").append(crId);
        sb.append('}');
        return sb.toString();
    }
}
