package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a pub-channel voice message.
 * marshall and unmarshall keep the same field order.
 */
public class PPubAudioInfo extends ProtoPacket {
    public String url;
    public short codec;
    public short duration;
    public long stamp;
    public String token;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_AUDIO_INFO);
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
