/*
 * Builds an outgoing login request keyed by a numeric uid and a cookie instead of a passport and
 * password. marshall sets its URI and writes the id fields first. From deviceType onward it pushes
 * the same fields, in the same order, as PLoginByPassport, and then ProtoPacketV2 turns the pushed
 * values into bytes. Only encoding is defined here.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PLoginByUid extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6651555051622012215L);
    }

    public long uid;
    public short os;
    public int sdkversion;
    public String cookie;
    public String deviceId;
    public String version;
    public short deviceType;
    public String push_token;//推送sdk用的token
    public String deviceData;//上报的手机设备信息。
    public boolean supportMultiDevices;//多端同登功能
    public long traceId;
    public String swimlane;
    public String region;

    public PLoginByUid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7937103)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7937103);
            return;
        }
        // region starts as the empty string, while the other strings start as null. traceId and
        // swimlane are not set here, so they hold 0 and null until a caller sets them.
        uid = 0;
        os = 0;
        sdkversion = 0;
        cookie = null;
        deviceId = null;
        version = null;
        deviceType = 0;
        push_token = null;
        deviceData = null;
        supportMultiDevices = false;
        region = "";
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12491071)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12491071);
        }
        setUri(0x3006F);
        pushInt64(uid);
        // Unlike in PLoginByPassport, os and sdkversion come right after uid instead of after
        // version. The two requests therefore differ in layout before deviceType, not only in
        // their id fields.
        pushShort(os);
        pushInt(sdkversion);
        pushString16(cookie);
        pushString16(deviceId);
        pushString16(version);
        pushShort(deviceType);
        pushString16(push_token);
        pushString16(deviceData);
        pushBool(supportMultiDevices);
        pushInt64(traceId);
        pushString16(swimlane);
        pushString16(region);

        return super.marshall();
    }
}
