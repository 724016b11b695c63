package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a location message; coordinates are degrees times 1,000,000.
 * marshall and unmarshall keep the same field order.
 */
public class PIMGPSInfo extends ProtoPacket {
    public int latitude;
    public int longitude;
    public String name;

    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_GPS_INFO);
        pushInt(latitude);
        pushInt(longitude);
        pushString16(name);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.latitude = popInt();
        this.longitude = popInt();
        this.name = popString16();
    }
}
