/*
 * Announces that a user joins a call session identified by sid. marshall stamps uri 0xc000d and
 * writes uid, sid and deviceType. unmarshall pops them in that order after the base decode. The
 * field layout is identical to PCallLeave, so only the uri tells the two packets apart. Each
 * method with a PatchProxy check runs the dispatched call instead of its body when a redirect is
 * registered against changeQuickRedirect.
 */
package com.sankuai.xm.proto.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PCallJoin extends ProtoPacket {

    /**
     * Static hook shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;
    private String sid;
    /**
     * Unset fields keep Java defaults, 0 for uid and deviceType and null for sid, and are
     * marshalled as such.
     */
    private byte deviceType;

    public PCallJoin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "372beed7d255ade9546c1a82e03ec0a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "372beed7d255ade9546c1a82e03ec0a7", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "035dda01c7e0eef5c4774f50fd0dcbaf", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "035dda01c7e0eef5c4774f50fd0dcbaf", new Class[0], byte[].class);
        }
        // The uri is the only thing separating this packet from PCallLeave, whose pushes are the
        // same.
        setUri(0xc000d);
        // The order uid, sid, deviceType must match the pops in unmarshall.
        pushInt64(getUid());
        pushString16(getSid());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "5ebc436a079e28e21da89404f70b8a45", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "5ebc436a079e28e21da89404f70b8a45", new Class[]{byte[].class}, Void.TYPE);
            // Without this return, the base decode and pops would run after the redirected decode.
            return;
        }
        // The base decode must come first, then the pops in push order.
        super.unmarshall(body);
        setUid(popInt64());
        setSid(popString16());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa55237780d272fa64411cf9684e05d3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa55237780d272fa64411cf9684e05d3", new Class[0], String.class);
        }
        // Prints the same three fields in wire order.
        final StringBuilder sb = new StringBuilder("PCallJoin{");
        sb.append("uid=").append(getUid());
        sb.append(", sid=").append(getSid());
        sb.append(", deviceType=").append(getDeviceType());
        sb.append('}');
        return sb.toString();
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getUid() {
        return uid;
    }

    /**
     * When redirected, the dispatched call runs and uid is not assigned here. The other setters in
     * this class assign directly.
     */
    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "5925a944af9cf46adb806f58b19bb987", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "5925a944af9cf46adb806f58b19bb987", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }
}
