/*
 * Encodes and decodes a sync-read record that, unlike the layout without it, also carries peerUid,
 * using the fields and setters of PSyncReadItem2. marshall sets its packet URI, pushes chatId,
 * stamp, type, peerUid, peerAppId, sts, channel and sid in that order, and returns the bytes built
 * by the base class. unmarshall hands the bytes to the base class and then pops the same sequence
 * back into the fields.
 */
package com.sankuai.xm.base.proto.syncread.v2;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PPubSyncReadItem2 extends PSyncReadItem2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2919473297556578611L);
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        // A registered patch redirect takes over the call, and its result is returned unchanged.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3773437)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3773437);
        }
        setUri(26869828);
        pushInt64(this.chatId);
        pushInt64(this.stamp);
        pushByte(this.type);
        // peerUid sits between type and peerAppId, so a reader expecting the layout without it
        // would misread every later field.
        pushInt64(this.peerUid);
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
        return PatchProxy.isSupport(args, this, redirect, 4615651) ? (String) PatchProxy.accessDispatch(args, this, redirect, 4615651) : "PPubSyncReadItem2{chatId=" + this.chatId + ", stamp=" + this.stamp + ", type=" + ((int) this.type) + ", peerUid=" + this.peerUid + ", peerAppId=" + ((int) this.peerAppId) + ", sts=" + this.sts + ", channel=" + ((int) this.channel) + ", sid=" + this.mSid + "}";
    }

    @Override
    public void unmarshall(byte[] data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13473901)) {
            PatchProxy.accessDispatch(args, this, redirect, 13473901);
            return;
        }
        // The pops mirror the pushes in marshall one for one. A new field must be added at the
        // same position on both sides, after the base class has consumed the bytes.
        super.unmarshall(data);
        this.chatId = popInt64();
        this.stamp = popInt64();
        this.type = popByte();
        this.peerUid = popInt64();
        this.peerAppId = popShort();
        this.sts = popInt64();
        this.channel = popShort();
        this.mSid = popString16();
    }
}
