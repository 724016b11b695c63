/*
 * Decodes a send-message response. After the base class takes the bytes, unmarshall pops the
 * result code, message uuid, message id, cts and device type into inherited fields, and toString
 * renders them.
 */
package com.sankuai.xm.base.proto.send;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PKFSendMsgKFRes extends PBaseSendMsgRes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("0c3706eef68e9bf5076589a82510d35f");
    }

    @Override
    public void unmarshall(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgKFRes.changeQuickRedirect;
        // With a Robust patch present, decoding is dispatched to the patch and these pops are
        // skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "179285932f58878b9091ff6e9b138c0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "179285932f58878b9091ff6e9b138c0c");
            return;
        }
        super.unmarshall(bArr);
        // These are the same five fields in the same order as PKFSendMsgRes, so the two wire
        // layouts match.
        this.rescode = popInt();
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.deviceType = popByte();
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgKFRes.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da17e159b151d696405bec8f135f0e33", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da17e159b151d696405bec8f135f0e33");
        }
        // sessionSeqId is not popped here, so it prints whatever the inherited field holds.
        return "PKFSendMsgKFRes{msgUuid='" + this.msgUuid + "', msgId=" + this.msgId + ", cts=" + this.cts + ", rescode=" + this.rescode + ", deviceType=" + ((int) this.deviceType) + ", sessionSeqId=" + this.sessionSeqId + '}';
    }
}
