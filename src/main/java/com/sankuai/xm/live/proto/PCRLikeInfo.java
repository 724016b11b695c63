/*
 * Sends a single int, times, as a like-message packet. marshall tags it with
 * ProtoCRIds.URI_CR_MSG_LIKE, pushes the int and returns the base encoding. unmarshall gives the
 * bytes to the base class, then pops the int. A PatchProxy check at the top of each override can
 * hand the call to a registered replacement instead.
 */
package com.sankuai.xm.live.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PCRLikeInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int times;

    static {
        a.c(-680429546423956852L);
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13406722)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 13406722);
        }
        // 27525132 equals ProtoCRIds.URI_CR_MSG_LIKE.
        setUri(27525132);
        pushInt(this.times);
        return super.marshall();
    }

    public int getTimes() {
        return this.times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 6418643) ? (String) PatchProxy.accessDispatch(args, this, redirect, 6418643) : "PCRLikeInfo{times=" + this.times + '}';
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1199162)) {
            PatchProxy.accessDispatch(args, this, redirect, 1199162);
        } else {
            super.unmarshall(bytes);
            // times is the only body field, so one popInt mirrors the one pushInt in marshall.
            this.times = popInt();
        }
    }
}
