/*
 * Encodes a message ack by pushing device type, uid, the msgIds array and mDeviceId in that order,
 * then returns the result of ProtoPacket's marshall.
 */
package com.sankuai.xm.base.proto.ack;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PIMAckMsgs extends PBaseAck {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6482187769064164765L);
    }

    @Override
    public byte[] marshall() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10467612)) {
            return (byte[]) PatchProxy.accessDispatch(params, this, redirect, 10467612);
        }
        pushByte(this.deviceType);
        pushInt64(this.uid);
        // This body matches PIMAckGroupMsgs exactly, so the two packets differ only in their
        // class.
        pushInt64Array(this.msgIds);
        pushString16(this.mDeviceId);
        return super.marshall();
    }
}
