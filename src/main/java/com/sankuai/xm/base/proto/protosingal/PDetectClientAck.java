/*
 * Encodes and decodes a packet that carries a uid and a stamp as two 64-bit values. marshall sets
 * its URI, pushes uid and then stamp, and leaves the byte output to ProtoPacketV2. unmarshall runs
 * the base decoding first and then pops the same two fields in the same order.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PDetectClientAck extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4298403580295287415L);
    }

    public long uid;
    public long stamp;

    public PDetectClientAck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 125052)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 125052);
            return;
        }
        uid = 0;
        stamp = 0;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7341262)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7341262);
        }
        setUri(0x30078);
        // The uid must come before the stamp. Both are 64-bit, so swapping the pushes here or the
        // pops in unmarshall would exchange the two values without any error.
        pushInt64(uid);
        pushInt64(stamp);
        return super.marshall();
    }

    public void unmarshall(byte[] buff) {
        if (PatchProxy.isSupport(new Object[]{buff}, this, changeQuickRedirect, 959183)) {
            PatchProxy.accessDispatch(new Object[]{buff}, this, changeQuickRedirect, 959183);
            return;
        }
        super.unmarshall(buff);
        uid = popInt64();
        stamp = popInt64();
    }
}
