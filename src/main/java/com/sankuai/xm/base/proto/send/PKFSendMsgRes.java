/*
 * Decodes a send-message response. After PBaseSendMsgRes takes the bytes, unmarshall pops the
 * result code, message uuid, message id, cts and device type into inherited fields, and toString
 * prints them.
 */
package com.sankuai.xm.base.proto.send;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PKFSendMsgRes extends PBaseSendMsgRes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("772c7acb5a4c930bf47586f1fec25186");
    }

    @Override
    public void unmarshall(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgRes.changeQuickRedirect;
        // A registered Robust patch handles decoding and the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7fb40404ca890ee57c02cd238ce67c11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7fb40404ca890ee57c02cd238ce67c11");
            return;
        }
        // The base class sees the bytes before any of the pops below.
        super.unmarshall(bArr);
        this.rescode = popInt();
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.deviceType = popByte();
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgRes.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5b46b8e5815f05fae55769064d23d4a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5b46b8e5815f05fae55769064d23d4a");
        }
        // sessionSeqId is printed but not popped by this method.
        return "PKFSendMsgRes{msgUuid='" + this.msgUuid + "', msgId=" + this.msgId + ", cts=" + this.cts + ", rescode=" + this.rescode + ", deviceType=" + ((int) this.deviceType) + ", sessionSeqId=" + this.sessionSeqId + '}';
    }
}
