/*
 * Decodes a response holding a result code, a counted list of addresses, an array of domain
 * strings and a second address array, then tags each address with a sceneType. The constructor
 * must create both lists, because unmarshall only appends to them.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.ArrayList;

public class PLvsRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int rescode;
    public ArrayList<PAddr> addrs;
    public String[] domains;
    public ArrayList<PAddr> crAddrs;

    static {
        a.c(-7938359348786490449L);
    }

    public PLvsRes() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12080175)) {
            PatchProxy.accessDispatch(args, this, redirect, 12080175);
            return;
        }
        this.addrs = new ArrayList<>();
        this.crAddrs = new ArrayList<>();
    }

    public void unmarshall(byte[] buf) {
        Object[] args = {buf};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15330987)) {
            PatchProxy.accessDispatch(args, this, redirect, 15330987);
            return;
        }
        super.unmarshall(buf);
        this.rescode = popInt();
        // popShort yields a signed 16-bit value widened to int, so a count above 32767 on the wire
        // becomes negative and the loop runs zero times.
        int count = popShort();
        for (int i = 0; i < count; i++) {
            PAddr addr = new PAddr();
            addr.unmarshall(getBuffer());
            this.addrs.add(addr);
        }
        this.domains = popString16Array();
        final PAddr[] crAddrsArr = popMarshallArray(PAddr.class);
        // This runs only when the second array is non-empty. Every entry in it gets sceneType 1,
        // and each address in addrs gets 1 if crAddrs holds an equal entry (by PAddr.equals), else
        // 0. For example, addrs [A,B] with crAddrs [B] gives A=0 and B=1. When the array is empty,
        // addrs keep their sceneType untouched.
        if (crAddrsArr != null && crAddrsArr.length > 0) {
            for (final PAddr entity : crAddrsArr) {
                entity.sceneType = 1;
                this.crAddrs.add(entity);
            }
            for (PAddr addr : this.addrs) {
                addr.sceneType = this.crAddrs.contains(addr) ? 1 : 0;
            }
        }
    }
}
