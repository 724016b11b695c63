/*
 * Builds and parses a call keep-alive packet holding a timestamp and a device type. marshall sets
 * URI 786447, pushes cts and then deviceType, and returns the bytes built by the base class.
 * unmarshall passes the bytes to the base class and pops the same two fields in the same order.
 * The constructor, marshall, unmarshall, toString and setCts first check PatchProxy with
 * changeQuickRedirect and, when it is supported, use the dispatched result instead of running
 * their own body.
 */
package com.sankuai.xm.proto.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 通话保活类
 */
public class PCallPing extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Nothing in this class fills the timestamp in, so the caller must set it before marshall, or
     * it goes out as the long default 0.
     */
    private long cts;//Current time stamp
    private byte deviceType;

    public PCallPing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "489ae071bb209140369a05227f050008", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "489ae071bb209140369a05227f050008", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "915be51328063f79ad6a1de4daa1ec9b", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "915be51328063f79ad6a1de4daa1ec9b", new Class[0], byte[].class);
        }

        // Two fields in a fixed order, cts then deviceType; unmarshall must pop them in that same
        // order.
        setUri(786447);
        pushInt64(getCts());
        pushByte(getDeviceType());

        // The base class builds the returned byte array only after both fields have been pushed.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "88e81bcaf25825615cee254d604bb426", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "88e81bcaf25825615cee254d604bb426", new Class[]{byte[].class}, Void.TYPE);
            return;
        }

        super.unmarshall(data);
        // Popped in push order; swapping these two lines would make popByte take the first byte of
        // the timestamp.
        setCts(popInt64());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb23d6032c288ad5d5fa46fc4f9a08da", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb23d6032c288ad5d5fa46fc4f9a08da", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PCallPing{");
        sb.append("cts=").append(this.getCts());
        sb.append(", deviceType=").append(this.getDeviceType());
        sb.append('}');
        return sb.toString();
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        // A dispatched call skips the assignment, and because unmarshall stores the received
        // timestamp through this setter, the dispatch also decides what a parsed packet holds.
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "3e0791756f3a6c6842ee56c6de130b32", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "3e0791756f3a6c6842ee56c6de130b32", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }
}
