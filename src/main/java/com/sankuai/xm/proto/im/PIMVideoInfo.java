package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a video message.
 * marshall and unmarshall keep the same field order.
 */
public class PIMVideoInfo extends ProtoPacket {
    public String videoUrl;
    public String screenshotUrl;
    public int duration;
    public int size;
    public short width;
    public short height;
    public long timestamp;
    public String token;

    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_VIDEO_INFO);
        pushString16(videoUrl);
        pushString16(screenshotUrl);
        pushInt(duration);
        pushInt(size);
        pushShort(width);
        pushShort(height);
        pushInt64(timestamp);
        pushString16(token);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.videoUrl = popString16();
        this.screenshotUrl = popString16();
        this.duration = popInt();
        this.size = popInt();
        this.width = popShort();
        this.height = popShort();
        this.timestamp = popInt64();
        this.token = popString16();
    }
}
