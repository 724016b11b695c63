/*
 * Decodes an acknowledgement whose body ends in one int result code: construct it, pass the
 * received bytes to unmarshall, then read getResCode. The constructor and unmarshall first ask
 * PatchProxy whether a replacement is installed and, if so, hand the call to it instead of running
 * their own body.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PTransUpAck extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int resCode;

    static {
        a.c(-7453185047641623965L);
    }

    public PTransUpAck() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11162427)) {
            PatchProxy.accessDispatch(args, this, redirect, 11162427);
            return;
        }
        this.resCode = 0;
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15295398)) {
            PatchProxy.accessDispatch(args, this, redirect, 15295398);
            return;
        }
        // Parent decoding must come first so that popInt reads the int after whatever the parent
        // consumes; swapping these lines would change which bytes become resCode.
        super.unmarshall(bytes);
        this.resCode = popInt();
    }

    public int getResCode() {
        return this.resCode;
    }
}
