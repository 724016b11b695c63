package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a pub-channel picture message.
 * marshall and unmarshall keep the same field order.
 */
public class PPubImageInfo extends ProtoPacket {
    public String thumbnail;
    public String normal;
    public String original;
    public String type;
    public int originSize;
    public String token;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_IMAGE_INFO);
        pushString16(thumbnail);
        pushString16(normal);
        pushString16(original);
        pushString16(type);
        pushInt(originSize);
        pushString16(token);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.thumbnail = popString16();
        this.normal = popString16();
        this.original = popString16();
        this.type = popString16();
        this.originSize = popInt();
        this.token = popString16();
    }
}
