package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a pub-channel text message.
 * marshall and unmarshall keep the same field order.
 */
public class PPubTextInfo extends ProtoPacket {
    public String text;
    public String font_name;
    public int font_size;
    public boolean bold;
    public short cipher_type;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_TEXT_INFO);
        pushString16(text);
        pushString16(font_name);
        pushInt(font_size);
        pushBool(bold);
        pushShort(cipher_type);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.text = popString16();
        this.font_name = popString16();
        this.font_size = popInt();
        this.bold = popBool();
        this.cipher_type = popShort();
    }
}
