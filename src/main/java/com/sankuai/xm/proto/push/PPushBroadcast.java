/*
 * Writes a sender uid, a short app id, an opaque message body and three numbers named cts, msgId
 * and delta into a packet under URI 19726343, and unmarshall reads them back in the order they
 * were pushed. Setters for the long fields go through the PatchProxy check, as do the constructor,
 * marshall, unmarshall and toString. setToAppId, setMessage, setDelta and the getters act
 * directly.
 */
package com.sankuai.xm.proto.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PPushBroadcast extends ProtoPacket {
    /**
     * Because this field is static, all PPushBroadcast instances see one value, and it is passed
     * to every isSupport and accessDispatch call in the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long fromUid;
    /**
     * A short holds -32768 to 32767, so an app id of 40000 cast to short is stored as -25536.
     */
    private short toAppId;
    private byte[] message;
    private long cts;
    private long msgId;
    /**
     * delta is the only 32-bit number. It is pushed last with pushInt and popped last with popInt.
     */
    private int delta;

    public PPushBroadcast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f712b317870e35738b0e36622ef0f903", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f712b317870e35738b0e36622ef0f903", new Class[0], Void.TYPE);
        }
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public void setFromUid(long fromUid) {
        // The uid is boxed into a Long because isSupport and accessDispatch take their arguments
        // as an Object array, with Long.TYPE naming the primitive parameter type.
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "98cfcc967e87699cc8f8d6a225ec1d48", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "98cfcc967e87699cc8f8d6a225ec1d48", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    public short getToAppId() {
        return this.toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public byte[] getMessage() {
        return this.message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "9facdbf97ba87c22fa536e14e5e0b40f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "9facdbf97ba87c22fa536e14e5e0b40f", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "df3ca2acc4081af0ea62f49513ffa11f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "df3ca2acc4081af0ea62f49513ffa11f", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public int getDelta() {
        return this.delta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    @Override
    public byte[] marshall() {
        byte[] bs;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80630be64f3e425a13f28986ffdec574", 4611686018427387904L, new Class[0], byte[].class)) {
            bs = (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80630be64f3e425a13f28986ffdec574", new Class[0], byte[].class);
        } else {
            setUri(19726343);
            pushInt64(this.fromUid);
            pushShort(this.toAppId);
            // The message goes between the short app id and the three numbers that follow it.
            // unmarshall pops fromUid, toAppId, message, cts, msgId and delta in this order, so
            // moving a push without moving the matching pop shifts every later field.
            pushBytes(this.message);
            pushInt64(this.cts);
            pushInt64(this.msgId);
            pushInt(this.delta);
            bs = super.marshall();
        }
        return bs;
    }

    @Override
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "bd1b46ce9551a306357a2f444034d10e", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "bd1b46ce9551a306357a2f444034d10e", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // When PatchProxy takes the call, the early return leaves all six fields as they were.
        super.unmarshall(bs);
        this.fromUid = popInt64();
        this.toAppId = popShort();
        this.message = popBytes();
        this.cts = popInt64();
        this.msgId = popInt64();
        this.delta = popInt();
    }

    @Override
    public String toString() {
        String s;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6597054e4e0c7e444e31aad3b2839958", 4611686018427387904L, new Class[0], String.class)) {
            s = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6597054e4e0c7e444e31aad3b2839958", new Class[0], String.class);
        } else {
            StringBuilder builder = new StringBuilder("PPushBroadcast{");
            builder.append("fromUid=").append(this.fromUid);
            builder.append(", toAppId=").append(this.toAppId);
            // A null message prints as message=null, and an empty one prints as message=[].
            builder.append(", message=").append(Arrays.toString(this.message));
            builder.append(", cts=").append(this.cts);
            builder.append(", msgId=").append(this.msgId);
            builder.append(", delta=").append(this.delta);
            builder.append('}');
            s = builder.toString();
        }
        return s;
    }
}
