/*
 * Serializes and parses a request that names one message to delete for a user, together with a
 * direction byte and a channel short. The setters fill the fields. marshall sets the URI 13238279
 * and pushes uid, msgId, direction and channel, then returns what super.marshall builds.
 * unmarshall pops the four values back in that same sequence. No URI is assigned at construction.
 * Guarded methods hand the call to PatchProxy.accessDispatch when PatchProxy.isSupport returns
 * true.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PMsgDeleteReq extends ProtoPacket {
    /**
     * Static patch handle shared by all instances, checked at the start of each guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private long msgId;
    private byte direction;
    private short channel;

    public PMsgDeleteReq() {
        // Even when no patch applies, the constructor sets no fields; the URI is assigned only in
        // marshall.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfcda92523adbd0b049bbec522edfb27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfcda92523adbd0b049bbec522edfb27", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // The assignment in the else branch runs only when PatchProxy reports no patch for this
        // setter.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "c011f067063c06e99b924e14e7860f29", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "c011f067063c06e99b924e14e7860f29", new Class[]{Long.TYPE}, Void.TYPE);
        } else
        {
            this.uid = uid;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        // Same guard as setUid: msgId changes only on the unpatched path.
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "237d0ea13dadc9292ee3d0ee8ef98728", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "237d0ea13dadc9292ee3d0ee8ef98728", new Class[]{Long.TYPE}, Void.TYPE);
        } else
        {
            this.msgId = msgId;
        }
    }

    public byte getDirection() {
        return direction;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac6a6e17dab64ff1c6d8e1a8a949bf0b", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac6a6e17dab64ff1c6d8e1a8a949bf0b", new Class[0], byte[].class);
        }
        // This URI is set only here, so a packet that is never marshalled does not get it from
        // this class.
        setUri(13238279);
        pushInt64(uid);
        pushInt64(msgId);
        pushByte(direction);
        // channel is the final field; the pops in unmarshall end with popShort at the same
        // position.
        pushShort(channel);
        // Runs after all pushes so that the returned bytes include the four fields.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9623f532dd9a6e45763f47b055c527ae", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9623f532dd9a6e45763f47b055c527ae", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Gives the data to the base class first, then reads uid, msgId, direction and channel in
        // marshall's sequence.
        super.unmarshall(data);
        uid = popInt64();
        msgId = popInt64();
        direction = popByte();
        channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6761153d35d45eb44ceb691da098b30", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6761153d35d45eb44ceb691da098b30", new Class[0], String.class);
        }
        // Prints fields in wire order; uid 1, msgId 99, direction 0 and channel 2 give
        // "PMsgDeleteReq{uid=1, msgId=99, direction=0, channel=2}".
        final StringBuilder sb = new StringBuilder("PMsgDeleteReq{");
        sb.append("uid=").append(uid);
        sb.append(", msgId=").append(msgId);
        sb.append(", direction=").append(direction);
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }
}
