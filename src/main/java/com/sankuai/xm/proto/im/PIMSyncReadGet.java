/*
 * Packs a device type byte, a uid and a stamp into a packet and reads them back. marshall sets the
 * packet uri, pushes deviceType, uid and stamp in that order, and returns super.marshall();
 * unmarshall passes the input to the superclass and pops the same three values in the same order.
 * This wire order differs from PIMSyncRead, which writes uid before deviceType, so the two layouts
 * cannot be read with the same code. Guarded methods defer to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect in the static changeQuickRedirect.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PIMSyncReadGet extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared and written first; as a Java byte it holds values from -128 to 127.
     */
    private byte deviceType;
    //用户uid
    private long uid;
    //chat stamp
    private long stamp;

    public PIMSyncReadGet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e40fe1d78e1e1bc7af09758962ddff01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e40fe1d78e1e1bc7af09758962ddff01", new Class[0], Void.TYPE);
        }
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    /**
     * Unlike setUid and setStamp, this setter makes no redirect check, so the value is always
     * stored.
     */
    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // On the redirected path the method returns without storing; the boxed Long is only handed
        // to the redirect.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "59066e25f62c1701933bde9230d6c090", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "59066e25f62c1701933bde9230d6c090", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getStamp() {
        return this.stamp;
    }

    public void setStamp(long stamp) {
        // Any long is accepted, including zero and negative values; nothing here checks the range.
        if (PatchProxy.isSupport(new Object[]{new Long(stamp)}, this, changeQuickRedirect, false, "f572841919260f0e7f7f11f8ea83e40a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(stamp)}, this, changeQuickRedirect, false, "f572841919260f0e7f7f11f8ea83e40a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.stamp = stamp;
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b294cf1613c0851b9b44da20ce33fc50", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b294cf1613c0851b9b44da20ce33fc50", new Class[0], byte[].class);
        }
        // The push order must match the pop order in unmarshall; swapping uid and stamp on one
        // side would still parse without error but would exchange the two values, since both are
        // read by popInt64.
        setUri(26279961);
        pushByte(this.deviceType);
        pushInt64(this.uid);
        pushInt64(this.stamp);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "7f77f5eaafe653166437daf002428c07", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "7f77f5eaafe653166437daf002428c07", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The superclass must take the bytes before the three pops, which read from the data it
        // was given.
        super.unmarshall(bs);
        this.deviceType = popByte();
        this.uid = popInt64();
        this.stamp = popInt64();
    }

    @Override // java.lang.Object
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f82805f71bb3fdb30621f47881a014f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f82805f71bb3fdb30621f47881a014f", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PIMSyncReadGet{");
        // All three fields are numbers, so no quotes appear; for example deviceType 1, uid 42 and
        // stamp 0 give PIMSyncReadGet{deviceType=1, uid=42, stamp=0}.
        sb.append("deviceType=").append(this.deviceType);
        sb.append(", uid=").append(this.uid);
        sb.append(", stamp=").append(this.stamp);
        sb.append('}');
        return sb.toString();
    }
}
