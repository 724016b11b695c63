/*
 * Serializes and parses a voice-message body: url, codec, duration, time stamp and token. marshall
 * sets a fixed URI and pushes them as string16, short, short, int64, string16; unmarshall lets
 * ProtoPacket take the bytes and pops the same types in the same order, which both sides must keep
 * in step.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFAudioInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fields are public with no accessors, so callers fill them directly before marshall and
     * read them after unmarshall.
     */
    public String url;//语音url
    /**
     * Both shorts hold only -32768 to 32767; a wider int must be narrowed before it is assigned
     * here.
     */
    public short codec;//编码格式
    public short duration;//语音长度
    public long stamp;//时间戳
    public String token;
    
    public PKFAudioInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "706bb5897f8a4f8568f1f44de75d2053", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "706bb5897f8a4f8568f1f44de75d2053", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31957c57e5da3f7d584a2d61073297ff", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31957c57e5da3f7d584a2d61073297ff", new Class[0], byte[].class);
        }
        setUri(27197462);
        pushString16(url);
        pushShort(codec);
        pushShort(duration);
        pushInt64(stamp);
        pushString16(token);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "07565fc2c562ca1a347e82b749d554c7", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "07565fc2c562ca1a347e82b749d554c7", new Class[]{byte[].class}, Void.TYPE);
            // Returning here keeps a second, local parse of the same bytes from following the
            // dispatched call.
            return;
        }
        super.unmarshall(data);
        url = popString16();//语音url
        codec = popShort();//编码格式
        duration = popShort();//语音长度
        stamp = popInt64();//时间戳
        token = popString16();//token
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73c1b91be40c5e7485b01aa181b406c4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73c1b91be40c5e7485b01aa181b406c4", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFAudioInfo{");
        sb.append("url=").append(url);
        // The short codec is printed inside quotes, e.g. codec='3', while duration and stamp are
        // printed bare.
        sb.append(", codec='").append(codec).append('\'');
        sb.append(", duration=").append(duration);
        sb.append(", stamp=").append(stamp);
        sb.append(", token=").append(token);
        sb.append('}');
        return sb.toString();
    }
}
