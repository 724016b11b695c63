/*
 * Represents one group notice packet: a target id, a notice type, an array of user ids, a cts
 * value and a channel. Before marshall, callers fill these through the setters; marshall sets the
 * packet URI and pushes the fields into the ProtoPacket buffer. For received bytes, callers run
 * unmarshall and then read the getters, since it pops the fields back in the same order. Most
 * methods first ask PatchProxy whether a replacement is registered and, if so, use what
 * PatchProxy.accessDispatch returns instead of their own body; among the setters only the
 * long-typed ones do this.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

/**
 * Desc: 群通知消息格式
 */
public class PMsgGroupNotice extends ProtoPacket {
    /**
     * Static hook handed to every PatchProxy call in this class; nothing in this class ever
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long toGuid;       // 目的 id
    private int type;          // 通知类型
    private long[] uids;
    private long cts;
    private short channel; //渠道号

    public PMsgGroupNotice() {
        // Arguments travel as an Object[] with a matching Class[] of parameter types and Void.TYPE
        // as the result type; no return follows, so construction goes on whether or not a dispatch
        // happens.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df3a49270ec0436e923eabbc7c413f7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df3a49270ec0436e923eabbc7c413f7e", new Class[0], Void.TYPE);
        }
    }

    public long getToGuid() {
        return toGuid;
    }

    public void setToGuid(long toGuid) {
        // The long is boxed into the Object[] next to Long.TYPE so the dispatcher can receive it;
        // on dispatch the return skips the assignment, leaving toGuid as it was unless the
        // dispatched code sets it.
        if (PatchProxy.isSupport(new Object[]{new Long(toGuid)}, this, changeQuickRedirect, false, "dfeb36500c8090598644b6baf95d2584", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(toGuid)}, this, changeQuickRedirect, false, "dfeb36500c8090598644b6baf95d2584", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.toGuid = toGuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored array itself, not a copy, so edits made through it change what the next
     * marshall writes.
     */
    public long[] getUids() {
        return uids;
    }

    public void setUids(long[] uids) {
        this.uids = uids;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "4a6816a4f39f715bc592537f9f1fae28", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "4a6816a4f39f715bc592537f9f1fae28", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.cts = cts;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1b6cde1841cd6376c92fdc2360b739b", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1b6cde1841cd6376c92fdc2360b739b", new Class[0], byte[].class);
        }
        // The URI is set before any field so it is in place when super.marshall assembles the
        // bytes; each packet class in this document sets a different value.
        setUri(13238316);
        this.pushInt64(toGuid);
        this.pushInt(type);
        // uids sits between type and cts, and unmarshall pops it at that same spot; moving it on
        // one side only would shift every later field.
        this.pushInt64Array(uids);
        this.pushInt64(this.cts);
        this.pushShort(channel);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "09dba25810b3b38756814f05e1a6c0c3", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "09dba25810b3b38756814f05e1a6c0c3", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes the buffer before any pop, so the pops below read this packet's
        // fields.
        super.unmarshall(buffer);
        toGuid = popInt64();
        type = popInt();
        uids = popInt64Array();
        this.cts = popInt64();
        channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "241cb078b5449b26a75b2b7b80a7f8cd", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "241cb078b5449b26a75b2b7b80a7f8cd", new Class[0], String.class);
        }

        final StringBuilder sb = new StringBuilder("PMsgGroupNotice{");
        sb.append("toGuid=").append(toGuid);
        sb.append(", type=").append(type);
        // Arrays.toString renders a null array as "null" and, for example, {5, 7} as "[5, 7]".
        sb.append(", uids=").append(Arrays.toString(uids));
        sb.append(", cts=").append(cts);
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }
}
