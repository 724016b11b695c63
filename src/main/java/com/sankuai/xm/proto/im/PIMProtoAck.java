/*
 * Wraps a single string key in a ProtoPacket. marshall stamps the URI and pushes only the key.
 * unmarshall passes the bytes to the base class and pops the key back, and toString prints it in
 * quotes.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PIMProtoAck extends ProtoPacket {
    /**
     * When PatchProxy reports a redirect through this field, the guarded constructor, marshall,
     * unmarshall or toString runs the dispatched call instead of its body. getKey and setKey have
     * no guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;     // 消息的Key，用来识别该消息

    public PIMProtoAck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f13991a3e4373b222e9e7fbbe783ee1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f13991a3e4373b222e9e7fbbe783ee1", new Class[0], Void.TYPE);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5afa217fbcdc7a774910e33f08fdf09f", 4611686018427387904L, new Class[]{}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5afa217fbcdc7a774910e33f08fdf09f", new Class[]{}, byte[].class);
        }
        // The URI is set again on every marshall call. The key is the only payload, written with
        // pushString16 so that popString16 can read it back.
        setUri(26280136);
        pushString16(key);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buf) {
        if (PatchProxy.isSupport(new Object[]{buf}, this, changeQuickRedirect, false, "c01691b18875511fdf0d3a5dcca616f9", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buf}, this, changeQuickRedirect, false, "c01691b18875511fdf0d3a5dcca616f9", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Base-class unmarshall must run first, since popString16 takes no buffer and reads from
        // what that call prepares.
        super.unmarshall(buf);
        key = popString16();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58cea9be65260f3992e46855959d8c6a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58cea9be65260f3992e46855959d8c6a", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PIMProtoAck{");
        sb.append("key='").append(key).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
