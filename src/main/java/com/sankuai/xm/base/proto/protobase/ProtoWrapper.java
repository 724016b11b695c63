/*
 * Lets a class act as a packet by passing each header, marshall, unmarshall, push and pop call to
 * the ProtoPacketBase that proto() returns. proto() is called afresh on every call. Pushed fields,
 * the header and the marshalled bytes therefore belong to one packet only if proto() returns the
 * same object each time.
 */
package com.sankuai.xm.base.proto.protobase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ProtoWrapper<T extends IProtoHeader> implements IProtoPacket<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No method here reads this field; all delegation goes through proto().
     */
    public ProtoPacketBase<T> mProto;

    /**
     * Must not return null, since every method here uses its result directly.
     */
    public abstract ProtoPacketBase<T> proto();

    @Override // com.sankuai.xm.base.proto.protobase.IProtoPacket
    public T header() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 6233912) ? (T) PatchProxy.accessDispatch(args, this, redirect, 6233912) : proto().header();
    }

    /** Marshalls the wrapped packet, with what was pushed through this wrapper. */
    @Override
    public byte[] marshall() {
        return proto().marshall();
    }

    /**
     * Fills the wrapped packet from data, so later pops read from that same packet.
     */
    @Override
    public void unmarshall(byte[] data) {
        proto().unmarshall(data);
    }

    // The wrapper pushes and pops through the wrapped packet.

    public void pushByte(byte b) {
        proto().pushByte(b);
    }

    public byte popByte() {
        return proto().popByte();
    }

    public void pushShort(short v) {
        proto().pushShort(v);
    }

    public short popShort() {
        return proto().popShort();
    }

    public void pushInt(int v) {
        proto().pushInt(v);
    }

    public int popInt() {
        return proto().popInt();
    }

    public void pushInt64(long v) {
        proto().pushInt64(v);
    }

    public long popInt64() {
        return proto().popInt64();
    }

    public void pushString16(String s) {
        proto().pushString16(s);
    }

    public String popString16() {
        return proto().popString16();
    }

    public void pushBytes(byte[] bytes) {
        proto().pushBytes(bytes);
    }

    public byte[] popBytes() {
        return proto().popBytes();
    }
}
