/*
 * Builds an outgoing packet carrying one int status code. marshall sets the URI, writes resCode
 * and lets the base class produce the bytes. resCode starts at 0 and is changed through setResCode
 * before marshalling.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PTransDownAck extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 服务调用状态码
     */
    public int resCode;

    static {
        a.c(-2976343547889111666L);
    }

    public PTransDownAck() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11259386)) {
            PatchProxy.accessDispatch(args, this, redirect, 11259386);
            return;
        }
        this.resCode = 0;
    }

    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11762335)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 11762335);
        }
        // These calls are made through super explicitly, so any override of setUri or pushInt in a
        // subclass is bypassed here.
        super.setUri(1966080029);
        super.pushInt(this.resCode);
        return super.marshall();
    }

    public int getResCode() {
        return this.resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }
}
