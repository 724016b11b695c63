package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a pub-channel file message.
 * marshall and unmarshall keep the same field order.
 */
public class PPubFileInfo extends ProtoPacket {
    public String id;
    public String url;
    public String name;
    public String format;
    public int size;
    public String token;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_FILE_INFO);
        pushString16(id);
        pushString16(url);
        pushString16(name);
        pushString16(format);
        pushInt(size);
        pushString16(token);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.id = popString16();
        this.url = popString16();
        this.name = popString16();
        this.format = popString16();
        this.size = popInt();
        this.token = popString16();
    }
}
