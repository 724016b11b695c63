/*
 * Decodes a response with two 64-bit timestamps: after the base class consumes the header,
 * unmarshall pops lstamp and then sstamp. Both stay 0 from the constructor until unmarshall runs.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PQrySrvTimestampRes extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long lstamp;
    public long sstamp;

    static {
        a.c(6421433864317680648L);
    }

    public PQrySrvTimestampRes() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7919777)) {
            PatchProxy.accessDispatch(args, this, redirect, 7919777);
            return;
        }
        this.lstamp = 0L;
        this.sstamp = 0L;
    }

    public void unmarshall(byte[] buf) {
        Object[] args = {buf};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10157603)) {
            PatchProxy.accessDispatch(args, this, redirect, 10157603);
            return;
        }
        // The first 64-bit value after the header is lstamp and the second is sstamp; swapping the
        // pops would silently exchange them.
        super.unmarshall(buf);
        this.lstamp = popInt64();
        this.sstamp = popInt64();
    }
}
