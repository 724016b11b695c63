/*
 * Batches read marks for one uid and device type, with markReads carrying several byte arrays as
 * one field. marshall sets a fixed URI and pushes uid, deviceType and markReads in that order
 * before returning the bytes from super.marshall(). unmarshall reads the same three fields back
 * after super.unmarshall(buffer). The inner arrays are opaque here and hold whatever the caller
 * puts in them. setUid is the only setter checked through PatchProxy; the packet methods and
 * constructor are checked too.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

/**
 * 信息是否已读的标志
 */
public class PIMMarkReads extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private byte deviceType;
    /**
     * A two-dimensional array in which each row is a separate byte sequence. getMarkReads and
     * setMarkReads hand over the array reference itself, so later changes by the caller show up in
     * this packet.
     */
    private byte[][] markReads;

    public PIMMarkReads() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6525453120f588e7a70c4e467dd4bb22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6525453120f588e7a70c4e467dd4bb22", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "340e674fb20f635e807e5f7d9cc89efa", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "340e674fb20f635e807e5f7d9cc89efa", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte[][] getMarkReads() {
        return this.markReads;
    }

    public void setMarkReads(byte[][] markReads) {
        this.markReads = markReads;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3d44d8d238fff6b802f842fb4d57086", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3d44d8d238fff6b802f842fb4d57086", new Class[0], byte[].class);
        }
        setUri(26279972);
        pushInt64(this.uid);
        pushByte(this.deviceType);
        // pushBytesArray writes all the rows as one field, and popBytesArray in unmarshall reads
        // them back.
        pushBytesArray(this.markReads);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "03245a37ae5cd994dca9667f16b31adf", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "03245a37ae5cd994dca9667f16b31adf", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(buffer);
        this.uid = popInt64();
        this.deviceType = popByte();
        this.markReads = popBytesArray();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "109dd9dde5a087a8bfe0a9ebaf4961d0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "109dd9dde5a087a8bfe0a9ebaf4961d0", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PIMMarkReads{");
        sb.append("uid=").append(this.uid);
        sb.append(", deviceType=").append(this.deviceType);
        // Arrays.toString formats only the outer array. For example uid=4, deviceType=1 and a null
        // markReads give PIMMarkReads{uid=4, deviceType=1, markReads=null}.
        sb.append(", markReads=").append(Arrays.toString(this.markReads));
        sb.append('}');
        return sb.toString();
    }
}
