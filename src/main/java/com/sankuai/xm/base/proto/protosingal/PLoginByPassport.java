/*
 * Builds an outgoing login request that carries a passport and password, encoded as one
 * ProtoPacketV2 body. marshall sets the URI, then pushes every field in a fixed order: strings
 * through pushString16, two shorts, an int, a bool and a 64-bit trace id. The base class then
 * produces the bytes. The push order is the wire layout, so adding, removing or reordering a push
 * changes what the receiver reads. Only encoding is defined here.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PLoginByPassport extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4895442072529814828L);
    }

    public String passport;
    public String password;
    public String device_id;
    public String version;
    public short os;
    public int sdkversion;
    public short deviceType;
    public String push_token;//推送sdk用的token
    public String deviceData;//上报的手机设备信息。
    public boolean supportMultiDevices;//支持多端同登功能。
    public long traceId;
    public String swimlane;
    public String region;

    public PLoginByPassport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8141270)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8141270);
            return;
        }
        // Most strings start as null and are passed to pushString16 that way unless a caller sets
        // them. Only region starts as the empty string. traceId and swimlane are not set here, so
        // they keep the Java defaults of 0 and null.
        passport = null;
        password = null;
        device_id = null;
        version = null;
        os = 0;
        sdkversion = 0;
        deviceType = 0;
        push_token = null;
        deviceData = null;
        supportMultiDevices = false;
        region = "";
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9709126)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9709126);
        }
        setUri(0x30071);
        pushString16(passport);
        pushString16(password);
        pushString16(device_id);
        pushString16(version);
        pushShort(os);
        pushInt(sdkversion);
        pushShort(deviceType);
        pushString16(push_token);
        pushString16(deviceData);
        // The fields from supportMultiDevices through region are written in the same order as the
        // matching tail of the uid-based login request.
        pushBool(supportMultiDevices);
        pushInt64(traceId);
        pushString16(swimlane);
        pushString16(region);
        return super.marshall();
    }
}
