/*
 * Builds and parses a packet whose only body field is a 64-bit stamp. marshall sets the packet's
 * URI, pushes the stamp, and then lets ProtoPacketV2 produce the bytes. unmarshall runs the base
 * decoding first and then pops the stamp back out.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PDetectClient extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4377631424438143676L);
    }

    public long stamp; // 时戳

    public PDetectClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11754830)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11754830);
            return;
        }
        stamp = 0;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3591834)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3591834);
        }
        // The URI is set before any field is pushed, and the stamp is written as a single 64-bit
        // value.
        setUri(0x30077);
        pushInt64(stamp);
        return super.marshall();
    }

    public void unmarshall(byte[] buff) {
        if (PatchProxy.isSupport(new Object[]{buff}, this, changeQuickRedirect, 818737)) {
            PatchProxy.accessDispatch(new Object[]{buff}, this, changeQuickRedirect, 818737);
            return;
        }
        super.unmarshall(buff);
        // This mirrors marshall: one 64-bit pop matches the single pushInt64.
        stamp = popInt64();
    }
}
