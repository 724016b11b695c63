/*
 * Wraps one opaque byte array as a packet that the base ProtoPacket writes and reads. marshall
 * tags the packet with the custom-message URI, pushes data and returns the base class encoding.
 * unmarshall hands the bytes to the base class, then pops data back. Each override first asks
 * PatchProxy whether a replacement is registered for its method id; if one is, that result is
 * returned and the body is skipped.
 */
package com.sankuai.xm.live.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.Arrays;

public class PCRCustomInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte[] data;

    static {
        a.c(8297171407453174573L);
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10868929)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 10868929);
        }
        // 27525170 equals ProtoCRIds.URI_CR_MSG_CUSTOM; keep the two in step if either changes.
        setUri(27525170);
        pushBytes(this.data);
        return super.marshall();
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 13563642) ? (String) PatchProxy.accessDispatch(args, this, redirect, 13563642) : "PCRCustomInfo{data=" + Arrays.toString(this.data) + '}';
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11588259)) {
            PatchProxy.accessDispatch(args, this, redirect, 11588259);
        } else {
            super.unmarshall(bytes);
            // data is the only body field, so this single pop mirrors the single pushBytes in
            // marshall.
            this.data = popBytes();
        }
    }
}
