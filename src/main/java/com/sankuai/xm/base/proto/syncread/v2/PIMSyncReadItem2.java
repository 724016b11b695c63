/*
 * Serializes and parses one sync-read record as a fixed-order binary packet, using the fields and
 * accessors inherited from PSyncReadItem2. marshall sets the packet URI, pushes chatId, stamp,
 * type, peerAppId, sts, channel and sid, then lets the base class build the bytes. unmarshall lets
 * the base class load the bytes first and then pops the same fields in the same order. peerUid is
 * neither written nor read here, so it keeps whatever value the object already held.
 */
package com.sankuai.xm.base.proto.syncread.v2;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PIMSyncReadItem2 extends PSyncReadItem2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6189200276671984447L);
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        // When a patch redirect supports this method, its dispatched result is returned in place
        // of the normal encoding.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4866411)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4866411);
        }
        // Each layout in this package sets its own URI before pushing fields. The push order below
        // is the wire order and must stay in step with the pops in unmarshall.
        setUri(26279994);
        pushInt64(this.chatId);
        pushInt64(this.stamp);
        pushByte(this.type);
        pushShort(this.peerAppId);
        pushInt64(this.sts);
        pushShort(this.channel);
        pushString16(this.mSid);
        return super.marshall();
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 14357257) ? (String) PatchProxy.accessDispatch(args, this, redirect, 14357257) : "PIMSyncReadItem2{chatId=" + this.chatId + ", stamp=" + this.stamp + ", type=" + ((int) this.type) + ", peerAppId=" + ((int) this.peerAppId) + ", sts=" + this.sts + ", channel=" + ((int) this.channel) + ", sid=" + this.mSid + "}";
    }

    @Override
    public void unmarshall(byte[] data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9446147)) {
            PatchProxy.accessDispatch(args, this, redirect, 9446147);
            return;
        }
        // Base parsing runs first, so the pops below read fields in exactly the order marshall
        // pushed them. Reordering either side shifts every later field.
        super.unmarshall(data);
        this.chatId = popInt64();
        this.stamp = popInt64();
        this.type = popByte();
        this.peerAppId = popShort();
        this.sts = popInt64();
        this.channel = popShort();
        this.mSid = popString16();
    }
}
