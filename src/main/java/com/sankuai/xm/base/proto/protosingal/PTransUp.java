/*
 * Builds an outgoing packet that wraps an opaque byte payload. The setters fill svid, uid, buf,
 * traceId and swimlane, and marshall sets the URI, then writes these fields together with the
 * inherited mDeviceId in a fixed order before the base class produces the bytes. The getters
 * return the same fields.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PTransUp extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;
    public short svid;
    public byte[] buf;
    public long traceId;
    public String swimlane;

    static {
        a.c(191613353190971372L);
    }

    public PTransUp() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13938741)) {
            PatchProxy.accessDispatch(args, this, redirect, 13938741);
            return;
        }
        this.svid = 0;
        this.uid = 0L;
        // traceId and swimlane get no explicit default here, so swimlane is null until setSwimlane
        // runs.
        this.buf = null;
    }

    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5041258)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 5041258);
        }
        setUri(1966080026);
        // The wire order is svid, uid, buf, device id, traceId, swimlane. mDeviceId is read from
        // the base class state at marshall time, not from this class's fields.
        pushShort(this.svid);
        pushInt64(this.uid);
        pushBytes(this.buf);
        pushString16(this.mDeviceId);
        pushInt64(this.traceId);
        pushString16(this.swimlane);
        return super.marshall();
    }

    public short getSvid() {
        return this.svid;
    }

    public long getUid() {
        return this.uid;
    }

    public byte[] getBuf() {
        return this.buf;
    }

    public String getSwimlane() {
        return this.swimlane;
    }

    public long getTraceId() {
        return this.traceId;
    }

    public void setTraceId(long traceId) {
        Object[] args = {new Long(traceId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13071936)) {
            PatchProxy.accessDispatch(args, this, redirect, 13071936);
            return;
        }
        this.traceId = traceId;
    }

    public void setSvid(short svid) {
        this.svid = svid;
    }

    public void setUid(long uid) {
        Object[] args = {new Long(uid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4311553)) {
            PatchProxy.accessDispatch(args, this, redirect, 4311553);
            return;
        }
        this.uid = uid;
    }

    /**
     * Only the array reference is stored, so later changes to the caller's array appear in the
     * next marshall.
     */
    public void setBuf(byte[] buf) {
        this.buf = buf;
    }

    public void setSwimlane(String swimlane) {
        this.swimlane = swimlane;
    }
}
