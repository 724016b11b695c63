/*
 * Decodes an incoming packet with the same layout as PKickoff, a 64-bit uid followed by two
 * shorts. Here the second short is read as deviceType instead of a reason. The ProtoPacketV2 base
 * unmarshall runs first, and then the fields are popped in the order the sender wrote them.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PKickoffWithSameDeviceId extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(9168207635197592977L);
    }

    public long uid;//用户id
    public short appId;//appid
    public short deviceType;//设备类型

    public PKickoffWithSameDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14595518)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14595518);
            return;
        }
        uid = 0;
        appId = 0;
        deviceType = 0;
    }

    public void unmarshall(byte[] buff) {
        if (PatchProxy.isSupport(new Object[]{buff}, this, changeQuickRedirect, 15938105)) {
            PatchProxy.accessDispatch(new Object[]{buff}, this, changeQuickRedirect, 15938105);
            return;
        }
        super.unmarshall(buff);
        uid = popInt64();
        // appId is read before deviceType. Both are 16-bit, so this order alone decides which
        // value lands in which field.
        appId = popShort();
        deviceType = popShort();
    }

}
