/*
 * Encodes a public-account message ack with the fullest layout of the ack packets: device type,
 * uid and msgIds, then category and both timestamps, and finally mDeviceId.
 */
package com.sankuai.xm.base.proto.ack;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PPubAckMsgs extends PBaseAck {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3272144063263612791L);
    }

    @Override
    public byte[] marshall() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1859425)) {
            return (byte[]) PatchProxy.accessDispatch(params, this, redirect, 1859425);
        }
        pushByte(this.deviceType);
        pushInt64(this.uid);
        pushInt64Array(this.msgIds);
        // The category byte and the two timestamps come between msgIds and mDeviceId, so
        // msgCategory should be set before calling marshall.
        pushByte(this.msgCategory);
        pushInt64(this.timeReceived);
        pushInt64(this.timeAck);
        pushString16(this.mDeviceId);
        return super.marshall();
    }
}
