/*
 * Carries a video message's details as a packet under the customer-service video URI: video and
 * screenshot URLs, duration, size, width, height, timestamp and token. marshall sets the URI,
 * pushes the eight fields and lets the base class build the bytes. unmarshall hands the data to
 * the base class first and then pops the same fields in the identical order.
 */
package com.sankuai.xm.proto.kefu;

import com.sankuai.xm.protobase.ProtoPacket;

public class PKFVideoInfo extends ProtoPacket {
    public String videoUrl;//视频url
    public String screenshotUrl;//视频截图url
    public int duration;//时长
    public int size;//大小
    public short width;//视频宽
    public short height;//视频高
    public long timestamp;//时间戳
    public String token;//token字段

    @Override
    public byte[] marshall() {
        setUri(ProtoKfIds.URI_KF_VIDEO_INFO);
        pushString16(videoUrl);
        pushString16(screenshotUrl);
        pushInt(duration);
        pushInt(size);
        pushShort(width);
        pushShort(height);
        // The timestamp is pushed as 64 bits to match popInt64 in unmarshall. Adding or reordering
        // a field here without the same change there shifts every later read.
        pushInt64(timestamp);
        pushString16(token);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        videoUrl = popString16();
        screenshotUrl = popString16();
        duration = popInt();
        size = popInt();
        width = popShort();
        height = popShort();
        timestamp = popInt64();
        token = popString16();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PKFVideoInfo{");
        sb.append("videoUrl=").append(videoUrl);
        sb.append(", screenshotUrl=").append(screenshotUrl);
        sb.append(", duration=").append(duration);
        sb.append(", size=").append(size);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", token='").append(token).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
