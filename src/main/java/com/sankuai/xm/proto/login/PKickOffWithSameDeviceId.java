/*
 * Carries a kick-off notice as a protocol packet holding a user id, an app id and a device value
 * named dt. marshall tags the packet with its uri and pushes uid, appid and dt in that order, then
 * hands off to ProtoPacket.marshall. unmarshall gives the bytes to ProtoPacket.unmarshall and pops
 * the same three fields back in the same order. The uid setter, the constructor and the three
 * overrides first ask PatchProxy whether changeQuickRedirect should run them and, if so, return
 * its result instead of running their own body.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKickOffWithSameDeviceId extends ProtoPacket {
    /**
     * One static hook shared by every instance. Each guarded method passes it to
     * PatchProxy.isSupport and runs its own body only when that call returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private short appid;

    //被踢设备信息
    private short dt;
    public short getDt() {
        return dt;
    }

    public void setDt(short dt) {
        this.dt = dt;
    }




    //kick off uid
    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
    // When the patch check succeeds, the method returns before assigning, so uid changes only if
    // the dispatched code sets it.
    if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "6b5598a70893d2ab78a012a1dfe99d48", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "6b5598a70893d2ab78a012a1dfe99d48", new Class[]{long.class}, Void.TYPE);
      return;
    }
        this.uid = uid;
    }

    //kick off appid

    public void setAppid(short appid) {
        this.appid = appid;
    }

    public short getAppid() {
        return appid;
    }

    /**
     * The constructor has no body beyond the patch check, so uid, appid and dt start at 0 until
     * set or decoded.
     */
    public PKickOffWithSameDeviceId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b54518d369fc7b813bd3039406d8272b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b54518d369fc7b813bd3039406d8272b", new Class[0], Void.TYPE);
      return;
    }
    }

    @Override
    public byte[] marshall() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dadc23fc1e0669d56075ac07154af7ab", 4611686018427387904L, new Class[0], byte[].class)) {
      return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dadc23fc1e0669d56075ac07154af7ab", new Class[0], byte[].class);
    }
        /* uri */
        setUri(196714);
        // The uri is set inside marshall, so every call tags the packet again before the fields go
        // in. The push order uid, appid, dt is the layout that unmarshall reads back.
        pushInt64(uid);
        pushShort(appid);
        pushShort(dt);
        // The parent marshall runs last, after every field has been pushed, so it works on the
        // complete body.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bts) {
    if (PatchProxy.isSupport(new Object[]{bts}, this, changeQuickRedirect, false, "a996060b0632681712b17cfe06e9ea5a", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bts}, this, changeQuickRedirect, false, "a996060b0632681712b17cfe06e9ea5a", new Class[]{byte[].class}, Void.TYPE);
      return;
    }
        // The parent call must come first, because the pop calls take no argument and can only
        // read the bytes handed to super.unmarshall.
        super.unmarshall(bts);
        // These pops mirror marshall exactly: a long, then two shorts. Reordering either side
        // shifts every field after the change.
        uid = popInt64();
        appid = popShort();
        dt = popShort();
    }

    @Override
    public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "323412ba7f4b72fa081d07c9837237a9", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "323412ba7f4b72fa081d07c9837237a9", new Class[0], String.class);
    }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("PKickOffWithSameDeviced={");
        strBuilder.append("uid=").append(uid);
        strBuilder.append(", appid=").append(appid);
        strBuilder.append(", dt=").append(dt);
        strBuilder.append("}");
        return strBuilder.toString();
    }
}
