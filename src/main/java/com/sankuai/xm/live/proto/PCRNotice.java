/*
 * Encodes a notice of five fields: toUid, crId, type, data and cts. marshall sets
 * ProtoCRIds.URI_CR_NOTICE and pushes them in that order: the three long fields as 64-bit values,
 * type as an int and data as a String16. unmarshall reads them back in the same order after the
 * base class takes the bytes. Unlike the other packets here, it has no getters or setters, so
 * callers use the public fields directly.
 */
package com.sankuai.xm.live.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PCRNotice extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long crId;
    public long cts;
    public String data;
    public long toUid;
    public int type;

    static {
        a.c(3031033382789998090L);
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2130820)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 2130820);
        }
        setUri(27525220);
        // The order toUid, crId, type, data, cts is the wire layout. unmarshall pops in the same
        // sequence, so a change here must be made there too.
        pushInt64(this.toUid);
        pushInt64(this.crId);
        pushInt(this.type);
        pushString16(this.data);
        pushInt64(this.cts);
        return super.marshall();
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 11886364) ? (String) PatchProxy.accessDispatch(args, this, redirect, 11886364) : "PCRNotice{toUid=" + this.toUid + ", crId=" + this.crId + ", type=" + this.type + ", data=" + this.data + ", cts=" + this.cts + '}';
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10265737)) {
            PatchProxy.accessDispatch(args, this, redirect, 10265737);
            return;
        }
        super.unmarshall(bytes);
        // Reads mirror the pushes in marshall one for one; an extra or missing pop would shift
        // every later field.
        this.toUid = popInt64();
        this.crId = popInt64();
        this.type = popInt();
        this.data = popString16();
        this.cts = popInt64();
    }
}
