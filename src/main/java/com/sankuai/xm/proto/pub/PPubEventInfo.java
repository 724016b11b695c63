package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a pub-channel event message.
 * marshall and unmarshall keep the same field order.
 */
public class PPubEventInfo extends ProtoPacket {
    public String type;
    public String text;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_EVENT_INFO);
        pushString16(type);
        pushString16(text);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.type = popString16();
        this.text = popString16();
    }
}
