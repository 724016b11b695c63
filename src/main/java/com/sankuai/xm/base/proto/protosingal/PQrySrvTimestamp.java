/*
 * Builds a request carrying a single 64-bit value, lstamp, which starts at 0. marshall sets the
 * URI, pushes lstamp and hands off to the base class for the final bytes. PQrySrvTimestampRes in
 * the same package decodes lstamp followed by sstamp.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PQrySrvTimestamp extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long lstamp;

    static {
        a.c(4156904897321975296L);
    }

    public PQrySrvTimestamp() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a patch handles the constructor, it returns early and lstamp is not zeroed.
        if (PatchProxy.isSupport(args, this, redirect, 5392395)) {
            PatchProxy.accessDispatch(args, this, redirect, 5392395);
            return;
        }
        this.lstamp = 0L;
    }

    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8591606)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 8591606);
        }
        setUri(196725);
        pushInt64(this.lstamp);
        return super.marshall();
    }
}
