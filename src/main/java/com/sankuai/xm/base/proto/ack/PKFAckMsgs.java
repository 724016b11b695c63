/*
 * Serializes an acknowledgement for a list of message ids. marshall pushes the device type, uid
 * and id array inherited from PBaseAck in a fixed order, then returns the bytes the base marshall
 * builds.
 */
package com.sankuai.xm.base.proto.ack;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PKFAckMsgs extends PBaseAck {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("1554c770a1b28c6bb8cb99ea697f4911");
    }

    @Override
    public byte[] marshall() {
        ChangeQuickRedirect changeQuickRedirect = PKFAckMsgs.changeQuickRedirect;
        // When a Robust patch is registered for this method, the patch produces the bytes and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd422d4ac540accba94ada2f516f942e", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd422d4ac540accba94ada2f516f942e");
        }
        // This is the wire order, device type, uid, then the id array, so a decoder must pop in
        // the same order.
        pushByte(this.deviceType);
        pushInt64(this.uid);
        super.pushInt64Array(this.msgIds);
        return super.marshall();
    }
}
