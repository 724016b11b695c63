/*
 * Decodes an incoming packet made of a 64-bit user id followed by two 16-bit values, appid and
 * reason. Only unmarshall is defined here: the ProtoPacketV2 base reads its own part first, and
 * then the three fields are popped in wire order.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PKickoff extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8524368704734748496L);
    }

    public long uid;          //用户id
    public short appid;       //appid
    public short reason;      //被踢的原因

    public PKickoff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2894079)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2894079);
            return;
        }
        uid = 0;
        appid = 0;
        reason = 0;
    }

    public void unmarshall(byte[] buff) {
        if (PatchProxy.isSupport(new Object[]{buff}, this, changeQuickRedirect, 4690)) {
            PatchProxy.accessDispatch(new Object[]{buff}, this, changeQuickRedirect, 4690);
            return;
        }
        super.unmarshall(buff);
        uid = popInt64();
        // Because appid and reason are both shorts, their order is the only thing that separates
        // them on the wire. Popping them the other way round would return swapped values with no
        // error.
        appid = popShort();
        reason = popShort();
    }
}
