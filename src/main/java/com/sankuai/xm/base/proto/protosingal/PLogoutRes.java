/*
 * Decodes a logout response: unmarshall lets the base class consume the header from buf, then
 * reads uid as a 64-bit value followed by appid as a 16-bit value, in the order the sender wrote
 * them.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PLogoutRes extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;
    public short appid;

    static {
        a.c(-1131494420258920545L);
    }

    public void unmarshall(byte[] buf) {
        Object[] args = {buf};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10719209)) {
            PatchProxy.accessDispatch(args, this, redirect, 10719209);
            return;
        }
        super.unmarshall(buf);
        this.uid = popInt64();
        this.appid = popShort();
    }
}
