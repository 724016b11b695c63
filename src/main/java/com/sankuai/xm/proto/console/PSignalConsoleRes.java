/*
 * Carries a short type code and a result string as a packet. marshall sets URI 65548, pushes type
 * with pushShort and result with pushString16, and returns the superclass's bytes. The byte-array
 * and ByteBuffer unmarshall overloads each hand the input to the superclass, then pop type before
 * result. The constructor, marshall, both unmarshall overloads and toString first check PatchProxy
 * and, if a redirect is registered, return through accessDispatch.
 */
package com.sankuai.xm.proto.console;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.nio.ByteBuffer;

/**
 * signal console response packet
 */

public class PSignalConsoleRes extends ProtoPacket {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written with pushShort and read with popShort, so it round-trips as a 16-bit value.
     */
    private short type;
    private String result;

    public PSignalConsoleRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "786da4ded00dd9ea1d2c2c5096e68a18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "786da4ded00dd9ea1d2c2c5096e68a18", new Class[0], Void.TYPE);
        }
    }

    public void setType(short type) {
        this.type = type;
    }

    public short getType() {
        return type;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30d7f276b469648b8f6f8a97ea40649d", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30d7f276b469648b8f6f8a97ea40649d", new Class[0], byte[].class);
        }
        setUri(65548);
        // type goes first; swapping these two pushes would misalign both unmarshall overloads,
        // which pop type before result.
        pushShort(type);
        pushString16(result);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9c26efb2cacbaf49a34c122ae0f6da86", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9c26efb2cacbaf49a34c122ae0f6da86", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Fields are read only after the superclass has taken the input, in the order marshall
        // wrote them.
        super.unmarshall(data);
        type = popShort();
        result = popString16();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(ByteBuffer byteBuffer) {
        if (PatchProxy.isSupport(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "e67855e6e74c3e65ba2a48266e60ffc0", 4611686018427387904L, new Class[]{ByteBuffer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "e67855e6e74c3e65ba2a48266e60ffc0", new Class[]{ByteBuffer.class}, Void.TYPE);
            return;
        }
        // Same sequence as the byte-array overload; keep the two in step when the format changes.
        super.unmarshall(byteBuffer);
        type = popShort();
        result = popString16();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eaa3cee9aaef9bee7417258f7f0eaa2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eaa3cee9aaef9bee7417258f7f0eaa2", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PSignalConsoleRes{");
        // Values are appended with no separator, so type 1 and result ok print as
        // PSignalConsoleRes{type=1result=ok}.
        sb.append("type=").append(type);
        sb.append("result=").append(result);
        sb.append('}');
        return sb.toString();
    }
}
