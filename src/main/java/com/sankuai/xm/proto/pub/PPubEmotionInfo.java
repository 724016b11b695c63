package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a pub-channel emotion (sticker) message.
 * marshall and unmarshall keep the same field order.
 */
public class PPubEmotionInfo extends ProtoPacket {
    public String category;
    public String type;
    public String name;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_EMOTION_INFO);
        pushString16(category);
        pushString16(type);
        pushString16(name);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.category = popString16();
        this.type = popString16();
        this.name = popString16();
    }
}
