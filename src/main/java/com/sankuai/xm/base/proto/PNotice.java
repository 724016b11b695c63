/*
 * Decodes a notice packet from raw bytes into public fields and offers plain getters and setters
 * for them. unmarshall lets ProtoPacket handle the bytes first, then pops toUid, type, data, cts
 * and channel in that fixed order, so this sequence must match the sender's byte layout.
 * unmarshall and the two long setters first ask PatchProxy whether a redirect is registered under
 * their method id; if so, they dispatch to it and skip their own body.
 */
package com.sankuai.xm.base.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PNotice extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public short channel;

    public long toUid;

    public int type;

    public String data;

    public long cts;

    static {
        a.c(-5706263841993323661L);
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] params = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a redirect is supported, it handles the whole decode, and the return keeps the pops
        // below from also running on the same bytes.
        if (PatchProxy.isSupport(params, this, redirect, 1114865)) {
            PatchProxy.accessDispatch(params, this, redirect, 1114865);
            return;
        }
        // The base decode runs before any pop, so the reads below continue from wherever
        // ProtoPacket leaves the buffer.
        super.unmarshall(bytes);
        this.toUid = popInt64();
        this.type = popInt();
        this.data = popString16();
        this.cts = popInt64();
        // channel is read last even though it is declared first; the pop order, not the field
        // order, defines the layout, and moving a pop changes every value read after it.
        this.channel = popShort();
    }

    public short getChannel() {
        return this.channel;
    }

    public long getCts() {
        return this.cts;
    }

    public String getData() {
        return this.data;
    }

    public long getToUid() {
        return this.toUid;
    }

    public int getType() {
        return this.type;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public void setCts(long cts) {
        // The long is boxed so it fits the Object[] handed to PatchProxy; the field is assigned
        // only when no redirect takes the call.
        Object[] params = {new Long(cts)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 16202115)) {
            PatchProxy.accessDispatch(params, this, redirect, 16202115);
        } else {
            this.cts = cts;
        }
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setToUid(long toUid) {
        Object[] params = {new Long(toUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11619041)) {
            PatchProxy.accessDispatch(params, this, redirect, 11619041);
        } else {
            this.toUid = toUid;
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
