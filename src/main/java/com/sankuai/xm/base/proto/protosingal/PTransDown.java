/*
 * Holds an inbound packet whose payload is an opaque byte array. unmarshall consumes the base
 * header, then pops uid, dt, serverMid, buf and traceId in that order, and the getters and setters
 * expose those fields. The class overrides only unmarshall, so the setters change only the
 * in-memory object.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PTransDown extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;
    public byte dt;
    public long serverMid;
    public byte[] buf;
    public long traceId;

    static {
        a.c(5195898706436911459L);
    }

    public PTransDown() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4025750)) {
            PatchProxy.accessDispatch(args, this, redirect, 4025750);
            return;
        }
        // buf stays null until unmarshall or setBuf assigns it, so getBuf can return null.
        this.uid = 0L;
        this.buf = null;
    }

    public void unmarshall(byte[] data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4982998)) {
            PatchProxy.accessDispatch(args, this, redirect, 4982998);
            return;
        }
        // The pops must match the sender's order exactly: uid (64-bit), dt (one byte), serverMid
        // (64-bit), buf, then traceId (64-bit) after the variable-length buf.
        super.unmarshall(data);
        this.uid = popInt64();
        this.dt = popByte();
        this.serverMid = popInt64();
        this.buf = popBytes();
        this.traceId = popInt64();
    }

    public long getUid() {
        return this.uid;
    }

    public byte getDT() {
        return this.dt;
    }

    public long getServerMid() {
        return this.serverMid;
    }

    public byte[] getBuf() {
        return this.buf;
    }

    public long getTraceId() {
        return this.traceId;
    }

    public void setTraceId(long traceId) {
        // The long is boxed into the args array so that the patch hook can receive it; when a
        // patch handles the call, the field is not written.
        Object[] args = {new Long(traceId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13715392)) {
            PatchProxy.accessDispatch(args, this, redirect, 13715392);
            return;
        }
        this.traceId = traceId;
    }

    public void setUid(long uid) {
        Object[] args = {new Long(uid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9401694)) {
            PatchProxy.accessDispatch(args, this, redirect, 9401694);
            return;
        }
        this.uid = uid;
    }

    /**
     * Unlike setUid, setTraceId and setServerMid, both setDT and setBuf skip the patch check and
     * assign directly.
     */
    public void setDT(byte dt) {
        this.dt = dt;
    }

    public void setServerMid(long serverMid) {
        Object[] args = {new Long(serverMid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15571964)) {
            PatchProxy.accessDispatch(args, this, redirect, 15571964);
            return;
        }
        this.serverMid = serverMid;
    }

    public void setBuf(byte[] buf) {
        this.buf = buf;
    }
}
