package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a text message.
 * marshall and unmarshall keep the same field order.
 */
public class PIMTextInfo extends ProtoPacket {
    public String text;
    public String font_name;
    public int font_size;
    public boolean bold;
    public short cipher_type;

    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_TEXT_INFO);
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
