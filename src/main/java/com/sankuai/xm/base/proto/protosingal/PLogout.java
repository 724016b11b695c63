/*
 * Builds the outgoing logout packet: marshall stamps the packet URI, then writes uid, traceId and
 * swimlane in that fixed order before the base class produces the bytes. That push order is the
 * wire layout, so a receiver must read the fields back in the same sequence.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PLogout extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;//用户uid
    public long traceId;
    public String swimlane;

    static {
        a.c(2596564160697404194L);
    }

    public PLogout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is installed for this constructor, the patch runs instead and the reset of
        // uid to 0 is skipped; the else branch has the same effect as an early return.
        if (PatchProxy.isSupport(args, this, redirect, 5003317)) {
            PatchProxy.accessDispatch(args, this, redirect, 5003317);
        } else {
            this.uid = 0L;
        }
    }

    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13278761)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 13278761);
        }
        setUri(196724);
        pushInt64(this.uid);
        pushInt64(this.traceId);
        pushString16(this.swimlane);
        return super.marshall();
    }
}
