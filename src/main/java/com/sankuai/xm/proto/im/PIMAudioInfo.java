package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a voice message.
 * marshall and unmarshall keep the same field order.
 */
public class PIMAudioInfo extends ProtoPacket {
    public String url;
    public short codec;
    public short duration;
    public long stamp;
    public String token;

    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_AUDIO_INFO);
        pushString16(url);
        pushShort(codec);
        pushShort(duration);
        pushInt64(stamp);
        pushString16(token);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.url = popString16();
        this.codec = popShort();
        this.duration = popShort();
        this.stamp = popInt64();
        this.token = popString16();
    }
}
