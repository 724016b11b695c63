/*
 * Builds a request carrying the client's identity, device and network details. marshall sets the
 * URI and writes eleven fields in a fixed order (count, uid, deviceType, provider, clientIp,
 * loginType, os, osVersion, deviceModel, supportCr, region), then the base class produces the
 * bytes.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PLvsReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int count;
    public long uid;
    public short deviceType;
    public int provider;
    public String clientIp;
    public short loginType;
    public short os;
    public String osVersion;
    public String deviceModel;
    public boolean supportCr;
    public String region;

    static {
        a.c(-368685369732832590L);
    }

    public PLvsReq() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8310589)) {
            PatchProxy.accessDispatch(args, this, redirect, 8310589);
            return;
        }
        // clientIp and region start as empty strings rather than null, while osVersion and
        // deviceModel get no default and stay null until assigned.
        this.count = 0;
        this.uid = 0L;
        this.deviceType = 0;
        this.provider = 0;
        this.clientIp = "";
        this.region = "";
    }

    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3972215)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 3972215);
        }
        // The receiver reads these values by position, so inserting or reordering a push shifts
        // every later field.
        setUri(131093);
        pushInt(this.count);
        pushInt64(this.uid);
        pushShort(this.deviceType);
        pushInt(this.provider);
        pushString16(this.clientIp);
        pushShort(this.loginType);
        pushShort(this.os);
        pushString16(this.osVersion);
        pushString16(this.deviceModel);
        pushBool(this.supportCr);
        pushString16(this.region);
        return super.marshall();
    }
}
