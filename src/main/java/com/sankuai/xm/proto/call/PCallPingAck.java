/*
 * Builds and parses the acknowledgement of a call keep-alive, carrying cts, a server timestamp sts
 * and a device type. marshall sets URI 786448 and pushes the three fields. unmarshall lets the
 * base class take the raw bytes and then pops the fields back in the same order. Compared with the
 * ping packet, sts sits between cts and deviceType, so the two layouts cannot be read with each
 * other's code even though both start with cts. The constructor, marshall, unmarshall, toString
 * and both timestamp setters first ask PatchProxy whether to dispatch through changeQuickRedirect,
 * and skip their own body when it does.
 */
package com.sankuai.xm.proto.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 通话保活Ack类
 */

public class PCallPingAck extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long cts;//Current time stamp
    private long sts;//Server time stamp
    private byte deviceType;

    public PCallPingAck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e87663698c2eb40db04b35108c92946", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e87663698c2eb40db04b35108c92946", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54429ef78cfee58c564776a07c3a333f", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54429ef78cfee58c564776a07c3a333f", new Class[0], byte[].class);
        }
        // The layout is cts, sts, deviceType; for cts=10, sts=20 and deviceType=1, the base class
        // receives the 64-bit values 10 and 20 followed by the byte 1.
        setUri(786448);
        pushInt64(getCts());
        pushInt64(getSts());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "bd63554ed97a4766dbd6f3e3e687d805", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "bd63554ed97a4766dbd6f3e3e687d805", new Class[]{byte[].class}, Void.TYPE);
            return;
        }

        // Fields are popped in marshall's order, after the base class has seen the bytes; adding a
        // field means adding it at the same position on both sides.
        super.unmarshall(data);
        setCts(popInt64());
        setSts(popInt64());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9ed3085774503bb300b85bfe3d17ad9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9ed3085774503bb300b85bfe3d17ad9", new Class[0], String.class);
        }
        // For cts=10, sts=20 and deviceType=1, this gives PCallPingAck{cts=10, sts=20,
        // deviceType=1}.
        final StringBuilder sb = new StringBuilder("PCallPingAck{");
        sb.append("cts=").append(this.getCts());
        sb.append(", sts=").append(this.getSts());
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
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "0876d1814c73a11d51d6ac2619390788", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "0876d1814c73a11d51d6ac2619390788", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public long getSts() {
        return sts;
    }

    public void setSts(long sts) {
        // A dispatched call leaves sts unchanged here; unmarshall stores the received value
        // through this setter, so the dispatch also governs parsing.
        if (PatchProxy.isSupport(new Object[]{new Long(sts)}, this, changeQuickRedirect, false, "7b71fcb80f597ac513912c836f2b1c18", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(sts)}, this, changeQuickRedirect, false, "7b71fcb80f597ac513912c836f2b1c18", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.sts = sts;
        }
    }
}
