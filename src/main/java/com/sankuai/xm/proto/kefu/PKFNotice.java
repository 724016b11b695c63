/*
 * Holds a notice addressed to a user id, with an int type, a string payload, a long cts value and
 * a short channel, all behind getters and setters. marshall sets uri 27197449 and pushes toUid,
 * type, data, cts and channel in that order. unmarshall gives the bytes to the base class and pops
 * the same five fields in the same order. The constructor, setToUid, setCts, marshall, unmarshall
 * and toString check PatchProxy first and forward to accessDispatch when a redirect is set. The
 * other getters and setters have no such check.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFNotice extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PKFNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0de12b3edcc9f77ba9f6af6de377c54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0de12b3edcc9f77ba9f6af6de377c54", new Class[0], Void.TYPE);
        }
    }

    /**
     * The fields are private, yet marshall and unmarshall read and write them directly, bypassing
     * the setters. A redirect installed on setToUid or setCts therefore does not apply to decoded
     * values.
     */
    private long toUid; // 接收方
    private int type;
    private String data;
    private long cts;
    private short channel;

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        // new Long boxes the primitive argument for the Object[] that PatchProxy takes. When the
        // redirect handles the call, this.toUid is not assigned here.
        if (PatchProxy.isSupport(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "0004451cc0bed4803b84e0b609cd7b4c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "0004451cc0bed4803b84e0b609cd7b4c", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toUid = toUid;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        // setCts follows the same pattern as setToUid: the field is assigned only when no redirect
        // takes the call.
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "e7b64bac4b208671f98cdabc95702a33", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "e7b64bac4b208671f98cdabc95702a33", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c251353df5d05e0103a8a1c0d90b236", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c251353df5d05e0103a8a1c0d90b236", new Class[0], byte[].class);
        }
        setUri(27197449);
        // toUid and cts use 64-bit pushInt64, type uses 32-bit pushInt, and channel uses 16-bit
        // pushShort. unmarshall must pop the same widths in the same order, or every later field
        // would be read from the wrong bytes.
        pushInt64(toUid);
        pushInt(type);
        pushString16(data);
        pushInt64(cts);
        pushShort(channel);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "99f8c461f3ea06739a147e911f206747", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "99f8c461f3ea06739a147e911f206747", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        toUid = popInt64();
        type = popInt();
        // this. is required because the byte[] parameter named data hides the field. Without it,
        // the String would be assigned to the parameter and the code would not compile.
        this.data = popString16();
        cts = popInt64();
        channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45f6e939284b22682d33473b9471550c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45f6e939284b22682d33473b9471550c", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFNotice{");
        sb.append("toUid=").append(toUid);
        sb.append(", type=").append(type);
        // data is the only field printed in quotes. The numeric fields print bare, for example
        // cts=0 when cts was never set.
        sb.append(", data='").append(data).append('\'');
        sb.append(", cts=").append(cts);
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }
}
