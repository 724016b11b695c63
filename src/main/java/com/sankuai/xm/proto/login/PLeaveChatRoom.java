/*
 * Encodes and decodes a request to leave a chat room, holding a user id, a device type and the
 * room id crId. marshall sets the packet uri and pushes uid, deviceType and crId in that order,
 * then returns the bytes from ProtoPacket.marshall. unmarshall hands the bytes to
 * ProtoPacket.unmarshall and pops the fields back in the same order. The uid and crId setters, the
 * constructor and the three overrides each defer to PatchProxy when it reports support for them.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLeaveChatRoom extends ProtoPacket {
    /**
     * Shared by all instances. The guarded methods pass it to PatchProxy.isSupport and run their
     * own body only when that call returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;

    //设备类型
    private short deviceType;
    /**
     * Chat room id. It is encoded after deviceType, so it is the last long in the body.
     */
    private long crId;

    public long getCrId() {
        return crId;
    }

    public void setCrId(long crId) {
    // If PatchProxy takes over, the method returns without assigning, so crId keeps its old value
    // unless the dispatched code sets it.
    if (PatchProxy.isSupport(new Object[]{new Long(crId)}, this, changeQuickRedirect, false, "955be53f73e5bd1372c49f3f0c9c92c2", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(crId)}, this, changeQuickRedirect, false, "955be53f73e5bd1372c49f3f0c9c92c2", new Class[]{long.class}, Void.TYPE);
      return;
    }
        this.crId = crId;
    }

    public short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    //用户uid
    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
    if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "486c929f1f8e661b1b264b7ab066195d", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "486c929f1f8e661b1b264b7ab066195d", new Class[]{long.class}, Void.TYPE);
      return;
    }
        this.uid = uid;
    }

    /**
     * Apart from the patch check nothing runs here, so all three fields stay at 0 until set. An
     * unset crId therefore marshals as 0.
     */
    public PLeaveChatRoom() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c98fab1b134e3753c256d5eb63ff75c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c98fab1b134e3753c256d5eb63ff75c1", new Class[0], Void.TYPE);
      return;
    }
    }
    @Override
    public byte[] marshall() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2df2c6a3a71ec81379cb576cb3fd48c3", 4611686018427387904L, new Class[0], byte[].class)) {
      return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2df2c6a3a71ec81379cb576cb3fd48c3", new Class[0], byte[].class);
    }
        /* uri */
        setUri(196627);
        // The order uid, deviceType, crId defines the layout. The short sits between the two
        // longs, so unmarshall must pop long, short, long in the same sequence.
        pushInt64(uid);
        pushShort(deviceType);
        pushInt64(crId);
        // The parent marshall is called only after all three pushes, so the body it wraps is
        // complete.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bts) {
    if (PatchProxy.isSupport(new Object[]{bts}, this, changeQuickRedirect, false, "72f057c0b82f7bae9d02d72de99db1e0", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bts}, this, changeQuickRedirect, false, "72f057c0b82f7bae9d02d72de99db1e0", new Class[]{byte[].class}, Void.TYPE);
      return;
    }
        // super.unmarshall runs first so that the pops below read from bts.
        super.unmarshall(bts);
        uid = popInt64();
        deviceType = popShort();
        // crId is popped last, matching its last place in marshall. Swapping it with uid would
        // silently exchange the two ids, because both are longs.
        crId = popInt64();
    }

    @Override
    public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d7ab8a0d2d8fc0313a63e164da3f8b1", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d7ab8a0d2d8fc0313a63e164da3f8b1", new Class[0], String.class);
    }
        final StringBuilder sb = new StringBuilder("PLeaveChatRoom{");
        sb.append(", uid=").append(uid);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", crId=").append(crId);
        sb.append('}');
        return sb.toString();
    }
}
