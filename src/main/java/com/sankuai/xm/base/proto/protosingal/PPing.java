/*
 * Ping packet used in both directions: marshall sets the URI and writes uid and then lstamp as
 * 64-bit values, and unmarshall reads the same two fields back in the same order after the base
 * header. Both fields start at 0.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PPing extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;
    public long lstamp;

    static {
        a.c(-8544171531232507299L);
    }

    public PPing() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5854382)) {
            PatchProxy.accessDispatch(args, this, redirect, 5854382);
            return;
        }
        this.uid = 0L;
        this.lstamp = 0L;
    }

    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5471249)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 5471249);
        }
        setUri(196723);
        pushInt64(this.uid);
        pushInt64(this.lstamp);
        return super.marshall();
    }

    public void unmarshall(byte[] buf) {
        Object[] args = {buf};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 757645)) {
            PatchProxy.accessDispatch(args, this, redirect, 757645);
            return;
        }
        // super.unmarshall runs first so that the header is consumed before uid and lstamp are
        // popped; popping them in the other order would swap the two values.
        super.unmarshall(buf);
        this.uid = popInt64();
        this.lstamp = popInt64();
    }
}
