/*
 * Decodes a broadcast notification from bytes into public fields with plain accessors. After
 * ProtoPacket's own unmarshall, it pops fromUid, toAppId, msgId and delta in that order, so the
 * sender must write them in the same sequence. unmarshall and the fromUid and msgId setters check
 * PatchProxy for a redirect under their method id; when one is supported, they dispatch to it and
 * skip their own body.
 */
package com.sankuai.xm.base.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PPubBroadcastNotify extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long fromUid;
    public long msgId;
    public int delta;
    public short toAppId;

    static {
        a.c(2669482343650702542L);
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] params = new Object[]{bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A supported redirect does the full decode; returning here keeps the fields from being
        // popped a second time.
        if (PatchProxy.isSupport(params, this, redirect, 4617513)) {
            PatchProxy.accessDispatch(params, this, redirect, 4617513);
            return;
        }
        super.unmarshall(bytes);
        this.fromUid = this.popInt64();
        // On the wire, toAppId sits between fromUid and msgId, unlike the declaration order;
        // swapping these pops would misread msgId and delta.
        this.toAppId = this.popShort();
        this.msgId = this.popInt64();
        this.delta = this.popInt();
    }

    public int getDelta() {
        return this.delta;
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public short getToAppId() {
        return this.toAppId;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public void setFromUid(long fromUid) {
        // The argument is boxed for PatchProxy's Object[]; fromUid changes only when no redirect
        // handles the call.
        Object[] params = new Object[]{new Long(fromUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15921835)) {
            PatchProxy.accessDispatch(params, this, redirect, 15921835);
        } else {
            this.fromUid = fromUid;
        }
    }

    public void setMsgId(long msgId) {
        // Same routing as setFromUid: msgId is assigned only on the non-redirected path.
        Object[] params = new Object[]{new Long(msgId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 2655832)) {
            PatchProxy.accessDispatch(params, this, redirect, 2655832);
        } else {
            this.msgId = msgId;
        }
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }
}
