package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of an event message.
 * marshall and unmarshall keep the same field order.
 */
public class PIMEventInfo extends ProtoPacket {
    public String type;
    public String text;

    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_EVENT_INFO);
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
