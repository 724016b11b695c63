/*
 * Holds a video's two URLs, four size and shape numbers, a timestamp and a token, and sends them
 * as a packet: marshall writes the fields one by one and unmarshall reads them back in the same
 * order. Both methods use one fixed field order, so adding or moving a field means changing both
 * in step. Each method first asks PatchProxy.isSupport, and when that reports true it passes the
 * call to accessDispatch and skips its own body.
 */
package com.sankuai.xm.proto.pub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * The fields are public, and callers read and write them directly. marshall reads them at call
 * time, so set all of them before calling it.
 */
public class PPubVideoInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String videoUrl;
    public String screenshotUrl;
    public int duration;
    public int size;
    public short width;
    public short height;
    public long timestamp;
    public String token;

    public PPubVideoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80a5efc4361cab2be56efcaea7b55f5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80a5efc4361cab2be56efcaea7b55f5b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        byte[] bs;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55612832c89e53128802ab64c44d2602", 4611686018427387904L, new Class[0], byte[].class)) {
            bs = (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55612832c89e53128802ab64c44d2602", new Class[0], byte[].class);
        } else {
            // The literal 26869783 has the same value as ProtoPubIds.URI_PUB_VIDEO_INFO.
            setUri(26869783);
            pushString16(this.videoUrl);
            pushString16(this.screenshotUrl);
            pushInt(this.duration);
            pushInt(this.size);
            // Width and height are pushed as shorts after the two ints, and unmarshall pops them
            // in this same order. If 1280 and 720 were pushed but popped in swapped order, width
            // would come back as 720.
            pushShort(this.width);
            pushShort(this.height);
            pushInt64(this.timestamp);
            pushString16(this.token);
            bs = super.marshall();
        }
        return bs;
    }

    @Override
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "9d654321fcc7093a9f531cace839ae79", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "9d654321fcc7093a9f531cace839ae79", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // super.unmarshall runs first with the whole buffer, and only then are the fields popped,
        // in the order marshall pushed them.
        super.unmarshall(bs);
        this.videoUrl = popString16();
        this.screenshotUrl = popString16();
        this.duration = popInt();
        this.size = popInt();
        this.width = popShort();
        this.height = popShort();
        this.timestamp = popInt64();
        this.token = popString16();
    }

    @Override
    public String toString() {
        String s;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b6232d67ae42a722fca3428623f82e1", 4611686018427387904L, new Class[0], String.class)) {
            s = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b6232d67ae42a722fca3428623f82e1", new Class[0], String.class);
        } else {
            StringBuilder builder = new StringBuilder("PPubVideoInfo{");
            builder.append("videoUrl=").append(this.videoUrl);
            builder.append(", screenshotUrl=").append(this.screenshotUrl);
            builder.append(", duration=").append(this.duration);
            builder.append(", size=").append(this.size);
            builder.append(", width=").append(this.width);
            builder.append(", height=").append(this.height);
            builder.append(", timestamp=").append(this.timestamp);
            // Only the token is wrapped in single quotes: a token "abc" prints as token='abc', and
            // a null token prints as token='null'.
            builder.append(", token='").append(this.token).append('\'');
            builder.append('}');
            s = builder.toString();
        }
        return s;
    }
}
