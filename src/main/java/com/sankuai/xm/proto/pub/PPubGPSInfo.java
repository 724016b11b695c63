package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a location message; coordinates are degrees times 1,000,000.
 * marshall and unmarshall keep the same field order.
 */
public class PPubGPSInfo extends ProtoPacket {
    public int latitude;
    public int longitude;
    public String name;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_GPS_INFO);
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
