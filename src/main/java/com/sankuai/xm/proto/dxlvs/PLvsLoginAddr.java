/*
 * Holds one login address as an int ip and a short port, and converts it to and from the
 * ProtoPacket format. marshall stamps the packet URI, pushes ip then port, and lets the base class
 * produce the bytes. Both unmarshall overloads let the base class read its part first, then pop ip
 * and port in that same order. PLvsWithAppkeyRes carries an array of these as its login address
 * list. The constructors, marshall, unmarshall and toString each first ask PatchProxy whether a
 * replacement is registered in changeQuickRedirect; if so, they run that replacement instead and
 * return.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.nio.ByteBuffer;

public class PLvsLoginAddr extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a raw int and never formatted as dotted text here, so toString prints its signed
     * decimal value.
     */
    private int ip;
    /**
     * Stored as a signed short, so ports above 32767 read back negative: 50000 cast to short is
     * 50000 - 65536 = -15536, and toString shows -15536.
     */
    private short port;

    public PLvsLoginAddr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cecacf5df72422719ff32ba925d712d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cecacf5df72422719ff32ba925d712d9", new Class[0], Void.TYPE);
            return;
        }
        this.ip = 0;
        this.port = (short) 0;
    }

    public PLvsLoginAddr(int ip, short port) {
        if (PatchProxy.isSupport(new Object[]{new Integer(ip), new Short(port)}, this, changeQuickRedirect, false, "ee30df61ce0edca57cfd0394c6d8fff1", 4611686018427387904L, new Class[]{Integer.TYPE, Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(ip), new Short(port)}, this, changeQuickRedirect, false, "ee30df61ce0edca57cfd0394c6d8fff1", new Class[]{Integer.TYPE, Short.TYPE}, Void.TYPE);
            return;
        }
        this.ip = ip;
        this.port = port;
    }

    public int getIp() {
        return this.ip;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public short getPort() {
        return this.port;
    }

    public void setPort(short port) {
        this.port = port;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3af16e89ceae1c1532144a54eb202d3e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3af16e89ceae1c1532144a54eb202d3e", new Class[0], byte[].class);
        }
        // The URI and both fields are set before the base class is asked for the bytes. Fields go
        // ip first and port second, which is the order both unmarshall overloads pop them.
        setUri(131088);
        pushInt(this.ip);
        pushShort(this.port);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "8df24b56eca38e8764669b3f4f116f13", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "8df24b56eca38e8764669b3f4f116f13", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bs);
        this.ip = popInt();
        this.port = popShort();
    }

    public void unmarshall(ByteBuffer byteBuffer) {
        if (PatchProxy.isSupport(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "2168f8d0ec5124292ffa0747efe3ab39", 4611686018427387904L, new Class[]{ByteBuffer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "2168f8d0ec5124292ffa0747efe3ab39", new Class[]{ByteBuffer.class}, Void.TYPE);
            return;
        }
        // Same as the byte[] overload but reads from a ByteBuffer, so a change to field order must
        // be made here, in the other overload and in marshall.
        super.unmarshall(byteBuffer);
        this.ip = popInt();
        this.port = popShort();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61f25fabec06aecbe3740cf7096fa37c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61f25fabec06aecbe3740cf7096fa37c", new Class[0], String.class);
        }
        // With ip=0 and port=0 this yields PLvsLoginAddr={ip=0, port=0}.
        StringBuilder stringBuilder = new StringBuilder("PLvsLoginAddr={");
        stringBuilder.append("ip=").append(this.ip);
        stringBuilder.append(", port=").append(this.port);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
